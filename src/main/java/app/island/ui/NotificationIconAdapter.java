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

/**
 * Adapter for the compact island row. The left side shows the small icon and a time label. The
 * right side shows the large icon, or else the first word of the body. context must be a
 * DIAccessibilityService, because binding casts it.
 */
public final class NotificationIconAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList<MediaState> items;
    public NotificationIconViewHolder myView;
    public ViewGroup parent;

    /**
     * Must be set before the first bind; onBindViewHolder reads holder.service without a null
     * check.
     */
    public ServiceHolder serviceHolder;

    public NotificationIconAdapter(Context context, ArrayList<MediaState> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationIconViewHolder notificationIconViewHolder = (NotificationIconViewHolder) viewHolder;
        this.myView = notificationIconViewHolder;
        notificationIconViewHolder.itemView.setOnLongClickListener(null);
        myView.itemView.setLongClickable(false);
        this.myView.leftText.setTextColor(((DIAccessibilityService) context).rowTextHelper.textColor);
        this.myView.rightText.setTextColor(((DIAccessibilityService) context).rowTextHelper.textColor);
        MediaState mediaState = this.items.get(this.myView.getBindingAdapterPosition());
        if (mediaState.icon != null) {
            this.myView.leftIcon.setImageBitmap(mediaState.icon);
            this.myView.leftIcon.setColorFilter(-1);
            myView.leftText.setText(((DIAccessibilityService) context).rowTextHelper.formatTime(mediaState.timestamp));
        } else {
            this.myView.leftIcon.setImageBitmap(null);
            this.myView.leftText.setText(null);
        }
        if (mediaState.largeIcon != null) {
            this.myView.rightIcon.setVisibility(0);
            this.myView.rightText.setVisibility(8);
            this.myView.rightIcon.setImageBitmap(mediaState.largeIcon);
        } else {
            // Resource 0 clears the image, so a recycled view drops the previous large icon.
            this.myView.rightIcon.setImageResource(0);
            this.myView.rightIcon.setVisibility(8);
            CharSequence charSequence = mediaState.body;
            if (charSequence == null || charSequence.length() <= 0) {
                this.myView.rightText.setVisibility(8);
            } else {
                this.myView.rightText.setVisibility(0);
                // Only text before the first space is shown; a body of "Hello there" shows
                // "Hello".
                this.myView.rightText.setText(mediaState.body.toString().split(" ")[0]);
            }
        }
        // Every bind writes its own item and position into the service as the selection. After a
        // pass, the service holds whichever row was bound last. All rows share the service's touch
        // listener.
        ServiceHolder holder = this.serviceHolder;
        MediaState selected = this.items.get(this.myView.getBindingAdapterPosition());
        int selectedPosition = this.myView.getBindingAdapterPosition();
        View itemView = this.myView.itemView;
        DIAccessibilityService service = holder.service;
        service.selectedNotification = selected;
        service.selectedPosition = selectedPosition;
        itemView.setOnTouchListener(service.touchListener);
        String str = mediaState.style;
        // MediaStyle rows hide the icon and time (INVISIBLE, keeping their space) and show the
        // waves animation, driven by the shared PlaybackState flag.
        if (str == null || !str.contains("MediaStyle")) {
            myView.leftIcon.setVisibility(0);
            myView.leftText.setVisibility(0);
            myView.wavesAnimation.setVisibility(8);
        } else {
            Log.e("TAG", "MediaStyleHaha: " + PlaybackState.isPlaying);
            myView.leftIcon.setVisibility(4);
            myView.leftText.setVisibility(4);
            myView.wavesAnimation.setVisibility(0);
            boolean z = PlaybackState.isPlaying;
            Log.e("TAG", "isPlayingMedia: " + z);
            if (z) {
                NotificationIconAdapter.this.myView.wavesAnimation.playAnimation();
            } else {
                NotificationIconAdapter.this.myView.wavesAnimation.pauseAnimation();
            }
        }
    }

    @Override
    public final int getItemCount() {
        // items must be non-null here, unlike in NotificationAdapter.
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NotificationIconViewHolder notificationIconViewHolder = new NotificationIconViewHolder(LayoutInflater.from(this.context).inflate(R.layout.notification_icon_item, viewGroup, false));
        this.parent = viewGroup;
        return notificationIconViewHolder;
    }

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
