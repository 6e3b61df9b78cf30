/*
 * Binds MediaState items to the compact island row: the small icon with a formatted time on the
 * left, and on the right either the large icon or the first word of the body. MediaStyle rows
 * replace the left icon and time with a waves animation that plays or pauses with
 * PlaybackState.isPlaying. Each bind also writes the row's state and position into the
 * accessibility service reached through serviceHolder and attaches that service's touch listener,
 * so the service's selection ends at the most recently bound row. The context must be a
 * DIAccessibilityService, because the bind casts it to read the text color and the time format.
 */
package app.island.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;

import java.util.ArrayList;

import app.island.listeners.ServiceHolder;
import app.island.model.MediaState;
import app.island.util.PlaybackState;

public final class NotificationIconAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList<MediaState> items;
    /**
     * Holds the most recently bound holder; the bind writes through it, so it equals the holder
     * being bound at that moment.
     */
    public NotificationIconViewHolder lastBoundRow;
    public ViewGroup parent;

    /**
     * Must be assigned before the first bind, because onBindViewHolder dereferences it without a
     * null check.
     */
    public ServiceHolder serviceHolder;

    public NotificationIconAdapter(Context context, ArrayList<MediaState> items) {
        this.context = context;
        this.items = items;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationIconViewHolder row = (NotificationIconViewHolder) viewHolder;
        this.lastBoundRow = row;
        // Long click is turned off; touches on the row go through the service's touch listener
        // attached below.
        row.itemView.setOnLongClickListener(null);
        lastBoundRow.itemView.setLongClickable(false);
        // Both texts take the color held by the service's row text helper, reapplied on each bind
        // so that reused holders pick up the current value.
        this.lastBoundRow.leftText.setTextColor(((DIAccessibilityService) context).rowTextHelper.textColor);
        this.lastBoundRow.rightText.setTextColor(((DIAccessibilityService) context).rowTextHelper.textColor);
        MediaState mediaState = this.items.get(this.lastBoundRow.getBindingAdapterPosition());
        // Without a small icon the time text is cleared as well, leaving the left side empty.
        if (mediaState.icon != null) {
            this.lastBoundRow.leftIcon.setImageBitmap(mediaState.icon);
            this.lastBoundRow.leftIcon.setColorFilter(-1);
            lastBoundRow.leftText.setText(((DIAccessibilityService) context).rowTextHelper.formatTime(mediaState.timestamp));
        } else {
            this.lastBoundRow.leftIcon.setImageBitmap(null);
            this.lastBoundRow.leftText.setText(null);
        }
        // The large icon takes precedence, and only without it does the body show, limited to its
        // first space-separated word. Example: the body "Meeting at noon" shows "Meeting", while a
        // null or empty body hides the text.
        if (mediaState.largeIcon != null) {
            this.lastBoundRow.rightIcon.setVisibility(View.VISIBLE);
            this.lastBoundRow.rightText.setVisibility(View.GONE);
            this.lastBoundRow.rightIcon.setImageBitmap(mediaState.largeIcon);
        } else {
            // Resource id 0 clears whatever image a reused holder still shows.
            this.lastBoundRow.rightIcon.setImageResource(0);
            this.lastBoundRow.rightIcon.setVisibility(View.GONE);
            CharSequence body = mediaState.body;
            if (body == null || body.length() <= 0) {
                this.lastBoundRow.rightText.setVisibility(View.GONE);
            } else {
                this.lastBoundRow.rightText.setVisibility(View.VISIBLE);
                this.lastBoundRow.rightText.setText(mediaState.body.toString().split(" ")[0]);
            }
        }
        ServiceHolder holder = this.serviceHolder;
        // These read the holder's own position, which matches position during a normal bind. Every
        // bind overwrites the service's selected state, so the last bound row wins.
        MediaState selected = this.items.get(this.lastBoundRow.getBindingAdapterPosition());
        int selectedPosition = this.lastBoundRow.getBindingAdapterPosition();
        View itemView = this.lastBoundRow.itemView;
        DIAccessibilityService service = holder.service;
        service.selectedNotification = selected;
        service.selectedPosition = selectedPosition;
        // The same touch listener instance from the service is shared by all rows.
        itemView.setOnTouchListener(service.touchListener);
        String style = mediaState.style;
        // A null style counts as a non-media row.
        if (style == null || !style.contains("MediaStyle")) {
            lastBoundRow.leftIcon.setVisibility(View.VISIBLE);
            lastBoundRow.leftText.setVisibility(View.VISIBLE);
            lastBoundRow.wavesAnimation.setVisibility(View.GONE);
        } else {
            Log.e("TAG", "MediaStyleHaha: " + PlaybackState.isPlaying);
            lastBoundRow.leftIcon.setVisibility(View.INVISIBLE);
            lastBoundRow.leftText.setVisibility(View.INVISIBLE);
            lastBoundRow.wavesAnimation.setVisibility(View.VISIBLE);
            boolean isPlaying = PlaybackState.isPlaying;
            Log.e("TAG", "isPlayingMedia: " + isPlaying);
            // The animation follows the global playback flag, not a per-item state.
            if (isPlaying) {
                this.lastBoundRow.wavesAnimation.playAnimation();
            } else {
                this.lastBoundRow.wavesAnimation.pauseAnimation();
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the RecyclerView without being attached to it, so the item root keeps
        // the layout params from its XML.
        NotificationIconViewHolder holder = new NotificationIconViewHolder(LayoutInflater.from(this.context).inflate(R.layout.notification_icon_item, viewGroup, false));
        this.parent = viewGroup;
        return holder;
    }

    /**
     * Clears any view animation still running when the holder is recycled.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ((NotificationIconViewHolder) viewHolder).rootView.clearAnimation();
    }

    public static final class NotificationIconViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final ImageView leftIcon;
        public final TextView leftText;
        public final ImageView rightIcon;
        public final TextView rightText;

        public final LottieAnimationView wavesAnimation;

        /**
         * Looks up the child views once per holder; an id missing from notification_icon_item
         * leaves its field null.
         */
        public NotificationIconViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.leftIcon = view.findViewById(R.id.island_small_left_iv);
            this.leftText = view.findViewById(R.id.island_small_text_left);
            this.rightIcon = view.findViewById(R.id.island_small_image_right);
            this.rightText = view.findViewById(R.id.island_small_text_right);
            this.wavesAnimation = view.findViewById(R.id.lottiWavesAnimation);
        }
    }
}
