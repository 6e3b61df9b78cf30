package app.island.ui;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorneTia.dynamicisland.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.core.content.ContextCompat;
import app.island.listeners.IslandListener;
import app.island.model.MediaState;
import app.ui.AppPreferences;
import app.ui.DisplayUtils;
import app.island.util.PlaybackState;

/**
 * Adapter for the expanded notification list. Each row is bound from one MediaState. myView always
 * points at the most recently bound holder, so anything that later uses myView (updatePlaying)
 * acts on that row only.
 */
public final class NotificationAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList<MediaState> items;
    public ViewGroup parent;

    public final AppPreferences preferences;

    public final IslandListener listener;
    public NotificationViewHolder myView;
    /**
     * Loop counter for addActionButton, kept as a field. It is reset to 0 on every call, so
     * between calls it holds the action count of the last row built.
     */
    public int notification_actions = 0;

    /**
     * Looks up the child views of notification_list_items once per inflated row, so binding does
     * not repeat findViewById.
     */
    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final ImageView arrowImage;
        public final LinearLayout closeButton;
        public final TextView bodyText;
        public final View rootView;
        public final Chronometer chronometer;
        public final View dividerLine;
        public final LinearLayout actionContainer;
        public final LottieAnimationView appIconAnimation;
        public final RelativeLayout replyContainer;
        public final ImageView appIcon;
        public final TextView subText;
        public final TextView titleText;
        public CircleImageView senderIcon;
        public ImageView senderIcon2;
        public final ImageView picture;
        public final LinearLayout groupParent;
        public final TextView elapsedTimeText;
        public final TextView totalTimeText;
        public final LinearLayout seekbarContainer;
        public final AppCompatSeekBar seekbar;

        public NotificationViewHolder(View view) {
            super(view);
            rootView = view;
            this.seekbarContainer = view.findViewById(R.id.llSeekbarMedia);
            this.seekbar = this.rootView.findViewById(R.id.seekbarMedia);
            this.totalTimeText = this.rootView.findViewById(R.id.txtTotalTime);
            this.elapsedTimeText = this.rootView.findViewById(R.id.txtElapsedTime);
            this.closeButton = this.rootView.findViewById(R.id.llClose);
            this.chronometer = this.rootView.findViewById(R.id.chronometer);
            this.appIcon = this.rootView.findViewById(R.id.iv_app_icon);
            this.appIconAnimation = this.rootView.findViewById(R.id.iv_app_icon_animation);
            this.titleText = this.rootView.findViewById(R.id.tv_app_title);
            this.bodyText = this.rootView.findViewById(R.id.tv_text);
            this.dividerLine = this.rootView.findViewById(R.id.divider_line);
            this.senderIcon = this.rootView.findViewById(R.id.civ_senderIcon);
            this.actionContainer = this.rootView.findViewById(R.id.notification_action_container);
            this.replyContainer = this.rootView.findViewById(R.id.notification_material_reply_container);
            this.arrowImage = this.rootView.findViewById(R.id.arrow_iv);
            this.subText = this.rootView.findViewById(R.id.sub_tv_text);
            this.picture = this.rootView.findViewById(R.id.notification_picture);
            this.groupParent = this.rootView.findViewById(R.id.group_message_parent);
            this.senderIcon2 = this.rootView.findViewById(R.id.civ_senderIcon2);
        }
    }

    /**
     * Appends one TextView per entry in mediaState.actions to linearLayout and returns at once
     * when actions is null. It only adds views, so callers clear the container first.
     * mediaState.style must be non-null.
     */
    public final void addActionButton(MediaState mediaState, LinearLayout linearLayout) {
        Log.e("NOVA1", "addViewToActionContainer");
        if (mediaState.actions == null) {
            return;
        }
        this.notification_actions = 0;
        Log.e("TAG", "notification_actions: " + mediaState.actions.size());
        while (this.notification_actions < mediaState.actions.size()) {
            Log.e("TAG", "notification_actions_count: " + this.notification_actions);
            TextView textView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.notification_action_item, (ViewGroup) null);
            Resources resources = this.context.getResources();
            // Fallback icon, kept when the action's own icon cannot be loaded from the posting
            // package.
            Drawable drawable = resources.getDrawable(R.drawable.ic_bright, (Resources.Theme) null);
            try {
                // createPackageContext throws for a package that is not installed. The catch below
                // keeps the fallback drawable, and the button is still added.
                Context packageContext = this.context.createPackageContext(mediaState.packageName, 0);
                int iconRes = mediaState.actions.get(this.notification_actions).icon;
                drawable = ContextCompat.getDrawable(packageContext, iconRes);
                Log.e("NOVA1", "addViewToActionContainer: " + mediaState.actions.get(this.notification_actions).icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView.setText(mediaState.actions.get(this.notification_actions).title);
            textView.setTextColor(-1);
            // MediaStyle buttons show only the icon, tinted white (-1 is opaque white), so the
            // title set above is cleared. Other styles show the title with no icon.
            if (mediaState.style.contains("MediaStyle")) {
                drawable.setTint(-1);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                textView.setText("");
            }
            // Only buttons after the first get the 50px left gap, so the first button sits flush
            // with the container edge.
            if (this.notification_actions > 0) {
                textView.setPadding(50, 5, 5, 5);
            }
            textView.setOnClickListener(new ReplyPostClickListener(this, textView, linearLayout, mediaState));
            linearLayout.addView(textView);
            this.notification_actions++;
        }
    }

    /**
     * Adds a message row for each child, in the map's key order. When there is a single child
     * whose text equals the parent's text, that child is skipped so the line is not shown twice.
     * With two or more children, every child is shown.
     */
    public final void addChildrens(MediaState mediaState, LinearLayout linearLayout) {
        Iterator<String> it = mediaState.children.keySet().iterator();
        while (it.hasNext()) {
            MediaState child = mediaState.children.get(it.next());
            if (mediaState.children.size() != 1 || !mediaState.text.equals(child.text)) {
                linearLayout.addView(createMessageRow(child.body, child.text));
            }
        }
    }

    /**
     * Builds one row with charSequence in item_text_a and charSequence2 in item_text_b. Both must
     * be non-null. An empty value hides its TextView (GONE). When the first value is empty, the
     * second gets 5dp padding on every side except the left, so it starts at the row edge.
     */
    public final View createMessageRow(CharSequence charSequence, CharSequence charSequence2) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.notification_min_row_item, (ViewGroup) null);
        int padding = (int) DisplayUtils.dpToPx(5.0f, this.context);
        if (charSequence.toString().isEmpty()) {
            linearLayout.findViewById(R.id.item_text_a).setVisibility(8);
            linearLayout.findViewById(R.id.item_text_b).setPadding(0, padding, padding, padding);
        } else {
            ((TextView) linearLayout.findViewById(R.id.item_text_a)).setText(charSequence.toString());
        }
        if (charSequence2.toString().isEmpty()) {
            linearLayout.findViewById(R.id.item_text_b).setVisibility(8);
        } else {
            ((TextView) linearLayout.findViewById(R.id.item_text_b)).setText(charSequence2.toString());
        }
        return linearLayout;
    }

    /**
     * Applies the playing state to the animation in myView, which is the last bound row. That is
     * not necessarily the media row.
     */
    public final void updatePlaying(boolean z) {
        Log.e("TAG", "isPlayingMedia: " + z);
        if (z) {
            this.myView.appIconAnimation.playAnimation();
        } else {
            this.myView.appIconAnimation.pauseAnimation();
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        ArrayList<MediaState> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
        this.myView = notificationViewHolder;
        notificationViewHolder.itemView.setOnLongClickListener(null);
        this.myView.itemView.setLongClickable(false);
        MediaState mediaState = this.items.get(this.myView.getBindingAdapterPosition());
        // The picture is shown only for notifications without children. Otherwise the bitmap is
        // set to null so a recycled row drops its old image.
        if (mediaState.picture != null && mediaState.children.size() == 0) {
            this.myView.picture.setImageBitmap(mediaState.picture);
        } else {
            this.myView.picture.setImageBitmap(null);
        }
        this.myView.titleText.setText(mediaState.title);
        this.myView.titleText.setTag(Boolean.valueOf(mediaState.dismissible));
        this.myView.bodyText.setText(mediaState.body);
        if (TextUtils.isEmpty(mediaState.body)) {
            this.myView.bodyText.setVisibility(8);
        } else {
            this.myView.bodyText.setVisibility(0);
        }
        // text and bigText must be non-null. subText is hidden only when both are empty.
        if (TextUtils.isEmpty(mediaState.text.toString()) && TextUtils.isEmpty(mediaState.bigText.toString())) {
            this.myView.subText.setVisibility(8);
        } else {
            this.myView.subText.setVisibility(0);
        }
        // Only navigation rows that are not media build their actions here. Every other row has
        // the container hidden at this point, but MediaStyle rows get it shown again further down.
        if (mediaState.category == null || !mediaState.category.equalsIgnoreCase("navigation")) {
            this.myView.actionContainer.setVisibility(8);
        } else {
            this.myView.bodyText.setText(mediaState.subject);
            this.myView.subText.setText(mediaState.text);
            if (mediaState.dismissible) {
                this.myView.actionContainer.setVisibility(8);
            } else {
                if (!mediaState.bigText.toString().isEmpty()) {
                    this.myView.subText.setText(mediaState.bigText.toString());
                }
                this.myView.arrowImage.setVisibility(4);
                this.myView.actionContainer.setVisibility(0);
                this.myView.actionContainer.removeAllViews();
                if (mediaState.icon != null) {
                    this.myView.appIcon.setVisibility(0);
                    this.myView.appIcon.setImageBitmap(mediaState.icon);
                }
                if (mediaState.largeIcon != null) {
                    this.myView.senderIcon2.setVisibility(4);
                    this.myView.senderIcon.setVisibility(0);
                    this.myView.senderIcon.setImageBitmap(mediaState.largeIcon);
                    this.myView.senderIcon.setColorFilter(null);
                } else {
                    this.myView.senderIcon2.setImageBitmap(mediaState.icon);
                    this.myView.senderIcon2.setColorFilter(-1);
                    this.myView.senderIcon2.setVisibility(0);
                    this.myView.senderIcon.setVisibility(4);
                    this.myView.appIcon.setVisibility(4);
                }
                this.myView.appIconAnimation.setVisibility(8);
                if (mediaState.isPlaying) {
                    this.myView.chronometer.setVisibility(0);
                    this.myView.chronometer.start();
                } else {
                    this.myView.chronometer.setVisibility(8);
                    // Resetting the base to now makes the chronometer start from zero the next
                    // time it is shown.
                    this.myView.chronometer.setBase(SystemClock.elapsedRealtime());
                    this.myView.chronometer.stop();
                }
                if (mediaState.actions != null) {
                    this.myView.actionContainer.setVisibility(0);
                    addActionButton(mediaState, this.myView.actionContainer);
                    this.myView.actionContainer.setPadding(0, (int) DisplayUtils.dpToPx(10.0f, this.context), 0, (int) DisplayUtils.dpToPx(5.0f, this.context));
                }
            }
        }
        // Close-button visibility changes only when deleteType is 1; otherwise the view keeps its
        // recycled state. In that mode, only media rows that are not MediaStyle show the button.
        if (this.preferences.prefs.getInt("deleteType", 0) == 1) {
            if (mediaState.dismissible) {
                String str = mediaState.style;
                if (str == null || !str.contains("MediaStyle")) {
                    this.myView.closeButton.setVisibility(0);
                } else {
                    this.myView.closeButton.setVisibility(8);
                }
            } else {
                this.myView.closeButton.setVisibility(8);
            }
        }
        this.myView.closeButton.setOnClickListener(new SettingsClickListener(this, mediaState, 0));
        // Navigation rows set their own text above, and keep the big text that they may show.
        if (mediaState.category == null || !mediaState.category.equalsIgnoreCase("navigation")) {
            this.myView.subText.setText(mediaState.text.toString());
        }
        this.myView.groupParent.removeAllViews();
        addChildrens(mediaState, this.myView.groupParent);
        this.myView.replyContainer.setVisibility(8);
        if (mediaState.icon != null) {
            this.myView.appIcon.setVisibility(0);
            this.myView.appIcon.setImageBitmap(mediaState.icon);
        }
        // With a large icon, it goes uncoloured into the circular view. Without one, the small
        // icon is tinted white in the second view, and the app icon is hidden so the same icon is
        // not shown twice.
        if (mediaState.largeIcon != null) {
            this.myView.senderIcon2.setVisibility(4);
            this.myView.senderIcon.setVisibility(0);
            this.myView.senderIcon.setImageBitmap(mediaState.largeIcon);
            this.myView.senderIcon.setColorFilter(null);
        } else {
            this.myView.senderIcon2.setImageBitmap(mediaState.icon);
            this.myView.senderIcon2.setColorFilter(-1);
            this.myView.senderIcon2.setVisibility(0);
            this.myView.senderIcon.setVisibility(4);
            this.myView.appIcon.setVisibility(4);
        }
        // A null style leaves the seekbar container as it was. The style.contains checks further
        // down have no null guard, so style must be non-null by then.
        String str2 = mediaState.style;
        if (str2 != null) {
            if (str2.contains("MediaStyle")) {
                Log.e("TAG", "onBindProgress: " + mediaState.progress);
                this.myView.seekbarContainer.setVisibility(0);
                this.myView.seekbar.setProgress(mediaState.progress);
                this.myView.elapsedTimeText.setText(mediaState.elapsedTime);
                this.myView.totalTimeText.setText(mediaState.remainingTime);
                updatePlaying(PlaybackState.isPlaying);
            } else {
                this.myView.seekbarContainer.setVisibility(8);
            }
        }
        this.myView.itemView.setOnClickListener(new PendingIntentClickListener(this, mediaState));
        // The arrow appears only when there is something to expand: children, a bigText that
        // differs from text, or actions. Navigation rows that are not media drop it entirely
        // (GONE). Rows with nothing to expand keep its space (INVISIBLE).
        if (mediaState.children.size() > 0 || ((!mediaState.bigText.toString().isEmpty() && !mediaState.bigText.toString().equals(mediaState.text.toString())) || mediaState.actions != null)) {
            this.myView.arrowImage.setVisibility(0);
            if (mediaState.category == null || !mediaState.category.equalsIgnoreCase("navigation") || mediaState.dismissible) {
                this.myView.arrowImage.setImageResource(R.drawable.arrow_down);
            } else {
                this.myView.arrowImage.setVisibility(8);
            }
        } else {
            this.myView.arrowImage.setVisibility(4);
        }
        // MediaStyle rows always show their buttons inline instead of the arrow. The container is
        // cleared first because addActionButton only appends.
        if (mediaState.style.contains("MediaStyle")) {
            this.myView.arrowImage.setVisibility(4);
            this.myView.actionContainer.setVisibility(0);
            this.myView.actionContainer.removeAllViews();
            addActionButton(mediaState, this.myView.actionContainer);
        }
        this.myView.arrowImage.setOnClickListener(new NotificationClickListener(this, mediaState, 0));
        this.myView.itemView.setOnLongClickListener(NoOpLongClickListener.INSTANCE);
        // MediaStyle swaps the static app icon for the animation, driven by the shared
        // PlaybackState flag.
        if (mediaState.style.contains("MediaStyle")) {
            this.myView.appIcon.setVisibility(4);
            this.myView.appIconAnimation.setVisibility(0);
            updatePlaying(PlaybackState.isPlaying);
        } else {
            this.myView.appIconAnimation.setVisibility(4);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NotificationViewHolder notificationViewHolder = new NotificationViewHolder(LayoutInflater.from(this.context).inflate(R.layout.notification_list_items, viewGroup, false));
        // parent records only the last viewGroup a row was created for.
        this.parent = viewGroup;
        return notificationViewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ((NotificationViewHolder) viewHolder).rootView.clearAnimation();
    }

    /**
     * items may be null; getItemCount then reports zero.
     */
    public NotificationAdapter(Context context, ArrayList<MediaState> arrayList, IslandListener islandListener) {
        this.context = context;
        this.preferences = AppPreferences.Companion.getInstance(context);
        this.items = arrayList;
        this.listener = islandListener;
        new Rect(this.preferences.getInt("bdRectLeft", 0), this.preferences.getInt("bdRectTop", 0), this.preferences.getInt("bdRectRight", 0), this.preferences.getInt("bdRectBottom", 0));
    }

    /**
     * Sends an inline reply. reply is stored under remoteInput's result key, results for all
     * remoteInputs are attached to a fresh intent, and pendingIntent is fired with that intent.
     * 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
     */
    public final void sendRemoteInput(PendingIntent pendingIntent, RemoteInput[] remoteInputs, RemoteInput remoteInput, String reply) {
        Bundle bundle = new Bundle();
        bundle.putString(remoteInput.getResultKey(), reply);
        Intent intent = new Intent().addFlags(268435456);
        RemoteInput.addResultsToIntent(remoteInputs, intent, bundle);
        // Tell the receiving app whether the reply was typed or picked from choices
        if (Build.VERSION.SDK_INT >= 28) {
            if (remoteInput.getAllowFreeFormInput()) {
                RemoteInput.setResultsSource(intent, 0);
            } else {
                RemoteInput.setResultsSource(intent, 1);
            }
        }
        // A canceled PendingIntent is only logged, and the reply is dropped.
        try {
            pendingIntent.send(this.context, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
