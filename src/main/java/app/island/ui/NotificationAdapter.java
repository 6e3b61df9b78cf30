/*
 * Renders the expanded island's notification list with one row per MediaState, and builds the
 * action buttons, grouped child lines and inline-reply sends that those rows use. onBindViewHolder
 * sets the visibility of every part of the row from the state's category, style, dismissible flag,
 * icons and children. Navigation rows get subject and text lines plus action buttons. MediaStyle
 * rows get a seekbar, a play animation and icon-only buttons, and other rows show title, body and
 * sub text. Click, close and arrow taps go to listener objects that are given this adapter and the
 * state. The play animation follows the shared PlaybackState.isPlaying flag, while the chronometer
 * follows the state's own isPlaying.
 */
package app.island.ui;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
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
 * Adapter for the expanded notification list. Each row is bound from one MediaState. lastBoundRow always
 * points at the most recently bound holder, so anything that later uses lastBoundRow (updatePlaying)
 * acts on that row only.
 */
public final class NotificationAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList<MediaState> items;
    /**
     * Set to the ViewGroup passed to the latest onCreateViewHolder call.
     */
    public ViewGroup parent;

    public final AppPreferences preferences;

    public final IslandListener listener;
    public NotificationViewHolder lastBoundRow;
    /**
     * Loop counter for addActionButton, kept as a field and reset to 0 at the start of each call;
     * after the loop it equals the number of actions in the state.
     */
    public int actionIndex = 0;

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

        /**
         * Looks up every child once per holder so that binding does not search the view tree on
         * each bind; an id that is absent from notification_list_items leaves its field null.
         */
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
     * Appends one TextView for each entry in mediaState.actions to linearLayout without clearing
     * the container first; both callers call removeAllViews just before. Each button tries to load
     * its icon from the posting app's own resources and falls back to ic_bright when that package
     * or icon can't be loaded. MediaStyle buttons show only the white-tinted icon with no text,
     * and other buttons show only their title in white.
     */
    public final void addActionButton(MediaState mediaState, LinearLayout linearLayout) {
        Log.e("NOVA1", "addViewToActionContainer");
        if (mediaState.actions == null) {
            return;
        }
        this.actionIndex = 0;
        Log.e("TAG", "notification_actions: " + mediaState.actions.size());
        while (this.actionIndex < mediaState.actions.size()) {
            Log.e("TAG", "notification_actions_count: " + this.actionIndex);
            // Inflated without a parent, so the root's layout params from the XML are dropped and
            // addView later gives it default ones.
            TextView textView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.notification_action_item, null);
            Resources resources = this.context.getResources();
            Drawable drawable = resources.getDrawable(R.drawable.ic_bright, null);
            try {
                // The flags value 0 requests a plain context for the notifying package;
                // ContextCompat.getDrawable then resolves iconRes in that package's resources,
                // where the id belongs. Any failure leaves the ic_bright fallback in place.
                Context packageContext = this.context.createPackageContext(mediaState.packageName, 0);
                int iconRes = mediaState.actions.get(this.actionIndex).icon;
                drawable = ContextCompat.getDrawable(packageContext, iconRes);
                Log.e("NOVA1", "addViewToActionContainer: " + mediaState.actions.get(this.actionIndex).icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView.setText(mediaState.actions.get(this.actionIndex).title);
            textView.setTextColor(-1);
            if (mediaState.style.contains("MediaStyle")) {
                drawable.setTint(-1);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                textView.setText("");
            }
            // Every button after the first gets 50px of left padding as spacing, since buttons are
            // added with default params and no margins.
            if (this.actionIndex > 0) {
                textView.setPadding(50, 5, 5, 5);
            }
            textView.setOnClickListener(new ActionButtonClickListener(this, textView, linearLayout, mediaState));
            linearLayout.addView(textView);
            this.actionIndex++;
        }
    }

    /**
     * Adds one message row per child, in the key set's iteration order, built from the child's
     * body and text.
     */
    public final void addChildRows(MediaState mediaState, LinearLayout linearLayout) {
        Iterator<String> it = mediaState.children.keySet().iterator();
        while (it.hasNext()) {
            MediaState child = mediaState.children.get(it.next());
            // A single child whose text equals the parent's text is skipped, because it would only
            // duplicate the parent's sub text. Example: parent text "Hi" with one child whose text
            // is "Hi" adds nothing, while two children always add two rows.
            if (mediaState.children.size() != 1 || !mediaState.text.equals(child.text)) {
                linearLayout.addView(createMessageRow(child.body, child.text));
            }
        }
    }

    /**
     * Builds one row with body in item_text_a and text in item_text_b. Both must
     * be non-null. An empty value hides its TextView (GONE). When the first value is empty, the
     * second gets 5dp padding on every side except the left, so it starts at the row edge.
     */
    public final View createMessageRow(CharSequence body, CharSequence text) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.notification_min_row_item, null);
        int padding = (int) DisplayUtils.dpToPx(5.0f, this.context);
        if (body.toString().isEmpty()) {
            linearLayout.findViewById(R.id.item_text_a).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.item_text_b).setPadding(0, padding, padding, padding);
        } else {
            ((TextView) linearLayout.findViewById(R.id.item_text_a)).setText(body.toString());
        }
        if (text.toString().isEmpty()) {
            linearLayout.findViewById(R.id.item_text_b).setVisibility(View.GONE);
        } else {
            ((TextView) linearLayout.findViewById(R.id.item_text_b)).setText(text.toString());
        }
        return linearLayout;
    }

    /**
     * Applies the playing state to the animation in lastBoundRow, which is the last bound row. That is
     * not necessarily the media row.
     */
    public final void updatePlaying(boolean isPlaying) {
        Log.e("TAG", "isPlayingMedia: " + isPlaying);
        if (isPlaying) {
            // Needs at least one earlier bind, because lastBoundRow is null until onBindViewHolder
            // has run.
            this.lastBoundRow.appIconAnimation.playAnimation();
        } else {
            this.lastBoundRow.appIconAnimation.pauseAnimation();
        }
    }

    @Override
    public final int getItemCount() {
        // A null items list counts as empty, so the list shows no rows.
        ArrayList<MediaState> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Rebinds every part of the row from scratch, because holders are reused and each branch sets
     * only the visibility it needs. The steps run in this order: picture, title and body,
     * navigation block, close button, sub text, child rows, icons, media seekbar, row click,
     * arrow, media buttons and animation. Later steps override earlier ones; for example, the
     * MediaStyle step near the end forces the arrow to INVISIBLE even when the arrow step made it
     * VISIBLE.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
        // Stored first so that updatePlaying, which acts on lastBoundRow, targets this holder
        // during the bind.
        this.lastBoundRow = holder;
        // The long-click listener is cleared here and attached again near the end, after all other
        // listeners are set.
        holder.itemView.setOnLongClickListener(null);
        this.lastBoundRow.itemView.setLongClickable(false);
        // Uses the holder's own adapter position rather than the position argument; the two match
        // during a normal bind.
        MediaState mediaState = this.items.get(this.lastBoundRow.getBindingAdapterPosition());
        // A picture is shown only for a state with no children, and other rows set it to null so
        // that a reused holder drops its old bitmap.
        if (mediaState.picture != null && mediaState.children.size() == 0) {
            this.lastBoundRow.picture.setImageBitmap(mediaState.picture);
        } else {
            this.lastBoundRow.picture.setImageBitmap(null);
        }
        this.lastBoundRow.titleText.setText(mediaState.title);
        this.lastBoundRow.titleText.setTag(Boolean.valueOf(mediaState.dismissible));
        this.lastBoundRow.bodyText.setText(mediaState.body);
        if (TextUtils.isEmpty(mediaState.body)) {
            this.lastBoundRow.bodyText.setVisibility(View.GONE);
        } else {
            this.lastBoundRow.bodyText.setVisibility(View.VISIBLE);
        }
        // Sub text is hidden only when both text and bigText are empty, and either one keeps it
        // visible; both must be non-null because toString is called on them.
        if (TextUtils.isEmpty(mediaState.text.toString()) && TextUtils.isEmpty(mediaState.bigText.toString())) {
            this.lastBoundRow.subText.setVisibility(View.GONE);
        } else {
            this.lastBoundRow.subText.setVisibility(View.VISIBLE);
        }
        // Only navigation rows can keep the action container from this step; other rows hide it
        // here, though the MediaStyle step below shows it again for media rows.
        if (mediaState.category == null || !mediaState.category.equalsIgnoreCase("navigation")) {
            this.lastBoundRow.actionContainer.setVisibility(View.GONE);
        } else {
            // Navigation rows use subject as the main line and text as the sub line, which is why
            // the later text assignment skips them.
            this.lastBoundRow.bodyText.setText(mediaState.subject);
            this.lastBoundRow.subText.setText(mediaState.text);
            // A dismissible navigation row shows no actions. A persistent one shows bigText when
            // it is present, hides the arrow and rebuilds its action buttons.
            if (mediaState.dismissible) {
                this.lastBoundRow.actionContainer.setVisibility(View.GONE);
            } else {
                if (!mediaState.bigText.toString().isEmpty()) {
                    this.lastBoundRow.subText.setText(mediaState.bigText.toString());
                }
                this.lastBoundRow.arrowImage.setVisibility(View.INVISIBLE);
                this.lastBoundRow.actionContainer.setVisibility(View.VISIBLE);
                // Cleared before addActionButton, which only appends, so a rebind does not
                // duplicate buttons.
                this.lastBoundRow.actionContainer.removeAllViews();
                if (mediaState.icon != null) {
                    this.lastBoundRow.appIcon.setVisibility(View.VISIBLE);
                    this.lastBoundRow.appIcon.setImageBitmap(mediaState.icon);
                }
                if (mediaState.largeIcon != null) {
                    this.lastBoundRow.senderIcon2.setVisibility(View.INVISIBLE);
                    this.lastBoundRow.senderIcon.setVisibility(View.VISIBLE);
                    this.lastBoundRow.senderIcon.setImageBitmap(mediaState.largeIcon);
                    this.lastBoundRow.senderIcon.setColorFilter(null);
                } else {
                    this.lastBoundRow.senderIcon2.setImageBitmap(mediaState.icon);
                    this.lastBoundRow.senderIcon2.setColorFilter(-1);
                    this.lastBoundRow.senderIcon2.setVisibility(View.VISIBLE);
                    this.lastBoundRow.senderIcon.setVisibility(View.INVISIBLE);
                    this.lastBoundRow.appIcon.setVisibility(View.INVISIBLE);
                }
                this.lastBoundRow.appIconAnimation.setVisibility(View.GONE);
                // While the state is playing, the chronometer runs from its current base. When it
                // is not playing, the base is reset to now, so the display reads zero until the
                // next start.
                if (mediaState.isPlaying) {
                    this.lastBoundRow.chronometer.setVisibility(View.VISIBLE);
                    this.lastBoundRow.chronometer.start();
                } else {
                    this.lastBoundRow.chronometer.setVisibility(View.GONE);
                    this.lastBoundRow.chronometer.setBase(SystemClock.elapsedRealtime());
                    this.lastBoundRow.chronometer.stop();
                }
                if (mediaState.actions != null) {
                    this.lastBoundRow.actionContainer.setVisibility(View.VISIBLE);
                    addActionButton(mediaState, this.lastBoundRow.actionContainer);
                    // Applies 10dp of top padding and 5dp of bottom padding, converted to pixels
                    // for the current density.
                    this.lastBoundRow.actionContainer.setPadding(0, (int) DisplayUtils.dpToPx(10.0f, this.context), 0, (int) DisplayUtils.dpToPx(5.0f, this.context));
                }
            }
        }
        // Close-button visibility is changed only when deleteType is 1, and then only dismissible,
        // non-media rows show the button. With any other value, including the default 0, the
        // button keeps whatever the layout or an earlier bind left.
        if (this.preferences.prefs.getInt("deleteType", 0) == 1) {
            if (mediaState.dismissible) {
                String style = mediaState.style;
                if (style == null || !style.contains("MediaStyle")) {
                    this.lastBoundRow.closeButton.setVisibility(View.VISIBLE);
                } else {
                    this.lastBoundRow.closeButton.setVisibility(View.GONE);
                }
            } else {
                this.lastBoundRow.closeButton.setVisibility(View.GONE);
            }
        }
        // The close listener is attached whether or not the button is visible.
        this.lastBoundRow.closeButton.setOnClickListener(new SettingsClickListener(this, mediaState, 0));
        // Navigation rows set their own text above, and keep the big text that they may show.
        if (mediaState.category == null || !mediaState.category.equalsIgnoreCase("navigation")) {
            this.lastBoundRow.subText.setText(mediaState.text.toString());
        }
        // Cleared before addChildRows for the same reason as the action container: addChildRows
        // only appends.
        this.lastBoundRow.groupParent.removeAllViews();
        addChildRows(mediaState, this.lastBoundRow.groupParent);
        this.lastBoundRow.replyContainer.setVisibility(View.GONE);
        // Runs for every row, so navigation rows apply the same icon rules twice. A large icon
        // goes in senderIcon; without one, the small icon is shown white-tinted in senderIcon2 and
        // appIcon is hidden.
        if (mediaState.icon != null) {
            this.lastBoundRow.appIcon.setVisibility(View.VISIBLE);
            this.lastBoundRow.appIcon.setImageBitmap(mediaState.icon);
        }
        if (mediaState.largeIcon != null) {
            this.lastBoundRow.senderIcon2.setVisibility(View.INVISIBLE);
            this.lastBoundRow.senderIcon.setVisibility(View.VISIBLE);
            this.lastBoundRow.senderIcon.setImageBitmap(mediaState.largeIcon);
            this.lastBoundRow.senderIcon.setColorFilter(null);
        } else {
            this.lastBoundRow.senderIcon2.setImageBitmap(mediaState.icon);
            this.lastBoundRow.senderIcon2.setColorFilter(-1);
            this.lastBoundRow.senderIcon2.setVisibility(View.VISIBLE);
            this.lastBoundRow.senderIcon.setVisibility(View.INVISIBLE);
            this.lastBoundRow.appIcon.setVisibility(View.INVISIBLE);
        }
        String style = mediaState.style;
        if (style != null) {
            // MediaStyle rows show progress, elapsed time and remaining time, the last in
            // totalTimeText, and sync the animation with PlaybackState.isPlaying.
            if (style.contains("MediaStyle")) {
                Log.e("TAG", "onBindProgress: " + mediaState.progress);
                this.lastBoundRow.seekbarContainer.setVisibility(View.VISIBLE);
                this.lastBoundRow.seekbar.setProgress(mediaState.progress);
                this.lastBoundRow.elapsedTimeText.setText(mediaState.elapsedTime);
                this.lastBoundRow.totalTimeText.setText(mediaState.remainingTime);
                updatePlaying(PlaybackState.isPlaying);
            } else {
                this.lastBoundRow.seekbarContainer.setVisibility(View.GONE);
            }
        }
        this.lastBoundRow.itemView.setOnClickListener(new PendingIntentClickListener(this, mediaState));
        // The arrow is shown when the row has more to expand: any children, a bigText that differs
        // from text, or any actions. Example: text "Hi" with bigText "Hi there" shows it, while
        // bigText "Hi" with no children or actions hides it as INVISIBLE, which keeps its space. A
        // persistent navigation row removes it with GONE instead.
        if (mediaState.children.size() > 0 || ((!mediaState.bigText.toString().isEmpty() && !mediaState.bigText.toString().equals(mediaState.text.toString())) || mediaState.actions != null)) {
            this.lastBoundRow.arrowImage.setVisibility(View.VISIBLE);
            if (mediaState.category == null || !mediaState.category.equalsIgnoreCase("navigation") || mediaState.dismissible) {
                this.lastBoundRow.arrowImage.setImageResource(R.drawable.arrow_down);
            } else {
                this.lastBoundRow.arrowImage.setVisibility(View.GONE);
            }
        } else {
            this.lastBoundRow.arrowImage.setVisibility(View.INVISIBLE);
        }
        // Media rows always end with the arrow hidden and freshly built icon buttons, overriding
        // the arrow and container states set above.
        if (mediaState.style.contains("MediaStyle")) {
            this.lastBoundRow.arrowImage.setVisibility(View.INVISIBLE);
            this.lastBoundRow.actionContainer.setVisibility(View.VISIBLE);
            this.lastBoundRow.actionContainer.removeAllViews();
            addActionButton(mediaState, this.lastBoundRow.actionContainer);
        }
        this.lastBoundRow.arrowImage.setOnClickListener(new NotificationClickListener(this, mediaState, 0));
        this.lastBoundRow.itemView.setOnLongClickListener(NoOpLongClickListener.INSTANCE);
        // On media rows the animation replaces the app icon; updatePlaying acts on this holder
        // because lastBoundRow was set at the start of the bind.
        if (mediaState.style.contains("MediaStyle")) {
            this.lastBoundRow.appIcon.setVisibility(View.INVISIBLE);
            this.lastBoundRow.appIconAnimation.setVisibility(View.VISIBLE);
            updatePlaying(PlaybackState.isPlaying);
        } else {
            this.lastBoundRow.appIconAnimation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the RecyclerView without being attached to it, so the item root keeps
        // the layout params from its XML.
        NotificationViewHolder holder = new NotificationViewHolder(LayoutInflater.from(this.context).inflate(R.layout.notification_list_items, viewGroup, false));
        this.parent = viewGroup;
        return holder;
    }

    /**
     * Stops any view animation still running on the row before its holder is reused.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ((NotificationViewHolder) viewHolder).rootView.clearAnimation();
    }

    public NotificationAdapter(Context context, ArrayList<MediaState> items, IslandListener listener) {
        this.context = context;
        // Preferences come from the shared AppPreferences instance, and the bind reads deleteType
        // from it for every row.
        this.preferences = AppPreferences.Companion.getInstance(context);
        this.items = items;
        this.listener = listener;
    }

    /**
     * Sends an inline reply. reply is stored under remoteInput's result key, results for all
     * remoteInputs are attached to a fresh intent, and pendingIntent is fired with that intent.
     */
    public final void sendRemoteInput(PendingIntent pendingIntent, RemoteInput[] remoteInputs, RemoteInput remoteInput, String reply) {
        Bundle bundle = new Bundle();
        bundle.putString(remoteInput.getResultKey(), reply);
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // addResultsToIntent packs the bundle's values into the intent in the form that
        // RemoteInput.getResultsFromIntent reads back.
        RemoteInput.addResultsToIntent(remoteInputs, intent, bundle);
        // Tell the receiving app whether the reply was typed or picked from choices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // setResultsSource exists only from API 28 onward, so older devices send the reply
            // without a source.
            if (remoteInput.getAllowFreeFormInput()) {
                RemoteInput.setResultsSource(intent, RemoteInput.SOURCE_FREE_FORM_INPUT);
            } else {
                RemoteInput.setResultsSource(intent, RemoteInput.SOURCE_CHOICE);
            }
        }
        try {
            // When the PendingIntent has been cancelled, the reply is not delivered and only a
            // stack trace is printed.
            pendingIntent.send(this.context, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
