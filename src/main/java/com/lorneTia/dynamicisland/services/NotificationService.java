/*
 * Receives every status-bar notification and posts new keys and reposts to the main-thread handler
 * as add or update runnables. Accepted notifications become MediaState objects sent in broadcasts
 * limited to this package, while removals go out as a key alone. Group children are folded into
 * their summary and MessagingStyle messages become per-message children, so the island gets one
 * entry per group or conversation. A media-session listener registered on connect drives playback
 * updates, and disconnecting unregisters it and every per-package callback.
 */
package com.lorneTia.dynamicisland.services;

import android.app.Notification;
import android.app.Person;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.island.listeners.ActiveSessionsListener;
import app.island.listeners.MediaSessionCallback;
import app.island.listeners.NotificationAction;
import app.island.listeners.NotificationAddRunnable;
import app.island.listeners.NotificationUpdateRunnable;
import app.island.model.MediaState;
import app.ui.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Listens to the status bar. Every posted notification that passes the filters (own package,
 * blocked apps, switchNotifications) is turned into a MediaState and broadcast to
 * DIAccessibilityService; removals and player pause/resume are broadcast too. Active media sessions
 * are watched through ActiveSessionsListener, one MediaSessionCallback per package in sessionCallbacks.
 */
public class NotificationService extends NotificationListenerService {
    /**
     * These actions and extras are the protocol that DIAccessibilityService's receiver filters on;
     * both sides must use these constants.
     */
    public static final String ACTION_POSTED = "com.lorneTia.dynamicisland.ACTION_NOTIFICATION_POSTED";
    public static final String ACTION_REMOVED = "com.lorneTia.dynamicisland.ACTION_NOTIFICATION_REMOVED";
    public static final String ACTION_PLAYER_PAUSED = "com.lorneTia.dynamicisland.ACTION_PLAYER_PAUSED";
    public static final String ACTION_PLAYER_RESUMED = "com.lorneTia.dynamicisland.ACTION_PLAYER_RESUMED";
    public static final String EXTRA_STATE = "state", EXTRA_ANNOUNCE = "announce", EXTRA_KEY = "key";
    /**
     * Largest side in pixels a bitmap may keep inside a broadcast MediaState; see fit.
     */
    public static final int MAX_BITMAP_SIDE = 400;

    public MediaController mediaController;
    /**
     * One callback per package; onListenerDisconnected unregisters each one and stops its position
     * poller before clearing the map.
     */
    public final HashMap<String, MediaSessionCallback> sessionCallbacks = new HashMap<>();
    public final MediaState mediaState = new MediaState();
    /**
     * Keys seen and not yet removed; add returning false marks a repost, which is routed as an
     * update.
     */
    public final HashSet<String> keys = new HashSet<>();
    public Handler handler = new Handler(Looper.getMainLooper());
    public ActiveSessionsListener sessionsListener;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        MediaSessionManager manager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
        ComponentName componentName = new ComponentName(this, NotificationService.class);
        this.sessionsListener = new ActiveSessionsListener(this, this.mediaState);
        // The current sessions are fed in once by hand, because the listener is called only on
        // later changes; using this component needs the notification-access grant.
        manager.addOnActiveSessionsChangedListener(this.sessionsListener, componentName);
        this.sessionsListener.onActiveSessionsChanged(manager.getActiveSessions(componentName));
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        if (this.sessionsListener != null) {
            ((MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE)).removeOnActiveSessionsChangedListener(this.sessionsListener);
            this.sessionsListener = null;
        }
        for (MediaSessionCallback callback : this.sessionCallbacks.values()) {
            callback.controller.unregisterCallback(callback);
            callback.handler.removeCallbacks(callback.positionPoller);
        }
        this.sessionCallbacks.clear();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notifications from this package, including the island's own foreground notification, are
        // never shown on the island.
        if (sbn.getPackageName().equals(getPackageName())) {
            return;
        }
        // Both paths post to the same main-thread handler, so adds and updates run in arrival
        // order.
        if (this.keys.add(sbn.getKey())) {
            this.handler.post(new NotificationAddRunnable(this, sbn));
        } else {
            this.handler.post(new NotificationUpdateRunnable(this, sbn));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removal broadcasts carry only the key and are sent even for notifications that were
        // filtered out when posted; setPackage keeps every broadcast inside this app.
        this.keys.remove(sbn.getKey());
        sendBroadcast(new Intent(ACTION_REMOVED).setPackage(getPackageName()).putExtra(EXTRA_KEY, sbn.getKey()));
    }

    public void sendPlayerPaused() {
        sendBroadcast(new Intent(ACTION_PLAYER_PAUSED).setPackage(getPackageName()));
    }

    public void sendPlayerResumed() {
        sendBroadcast(new Intent(ACTION_PLAYER_RESUMED).setPackage(getPackageName()));
    }

    /**
     * Nothing is sent while switchNotifications is off or while the package is in appPackages;
     * active notifications are queried only for grouped ones.
     */
    public void broadcastNotification(StatusBarNotification sbn, boolean announce) {
        AppPreferences preferences = AppPreferences.Companion.getInstance(this);
        if (!preferences.prefs.getBoolean("switchNotifications", true) || preferences.getAppPackages().contains(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        StatusBarNotification[] active = null;
        if (notification.getGroup() != null) {
            active = getActiveNotifications();
        }
        // A child of a group whose summary is showing is delivered as part of that summary
        if (active != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
            for (StatusBarNotification other : active) {
                // For example, a child posted while its group's summary is active is replaced by
                // that summary, so the summary with all its children is sent again.
                if (other.getGroupKey().equals(sbn.getGroupKey()) && (other.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                    sbn = other;
                    break;
                }
            }
        }
        MediaState state = toMediaState(sbn);
        // Every other active member of the group becomes a child under its own key, which lets
        // addNotification drop rows already shown for them.
        if (active != null && (sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            for (StatusBarNotification other : active) {
                if (other.getGroupKey().equals(sbn.getGroupKey()) && !other.getKey().equals(sbn.getKey())) {
                    state.children.put(other.getKey(), toMediaState(other));
                }
            }
        }
        // The whole MediaState, bitmaps included, is parcelled into the intent, which is why fit
        // bounds every image.
        sendBroadcast(new Intent(ACTION_POSTED).setPackage(getPackageName()).putExtra(EXTRA_STATE, state).putExtra(EXTRA_ANNOUNCE, announce));
    }

    public MediaState toMediaState(StatusBarNotification sbn) {
        // The title is the app label, the body is the notification's title and text is its text;
        // missing text extras become empty rather than null.
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        MediaState state = new MediaState();
        state.key = sbn.getKey();
        state.packageName = sbn.getPackageName();
        state.timestamp = sbn.getPostTime();
        state.title = getAppLabel(sbn.getPackageName());
        state.body = charSequence(extras, Notification.EXTRA_TITLE);
        state.text = charSequence(extras, Notification.EXTRA_TEXT);
        state.bigText = charSequence(extras, Notification.EXTRA_BIG_TEXT);
        state.subject = charSequence(extras, Notification.EXTRA_SUB_TEXT);
        state.category = notification.category;
        // EXTRA_TEMPLATE holds the style's class name, which the island tests with
        // contains("MediaStyle").
        state.style = extras.getString(Notification.EXTRA_TEMPLATE, "");
        state.dismissible = sbn.isClearable();
        state.pendingIntent = notification.contentIntent;
        state.isPlaying = extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER);
        state.icon = toBitmap(notification.getSmallIcon());
        state.largeIcon = toBitmap(notification.getLargeIcon());
        // Big-picture art may be a Bitmap under EXTRA_PICTURE or an Icon under EXTRA_PICTURE_ICON;
        // anything else yields null.
        Parcelable picture = extras.getParcelable(Notification.EXTRA_PICTURE);
        if (picture == null) {
            picture = extras.getParcelable(Notification.EXTRA_PICTURE_ICON);
        }
        state.picture = picture instanceof Bitmap ? fit((Bitmap) picture) : toBitmap(picture instanceof Icon ? (Icon) picture : null);
        // actions stays null when there are none. Each action's icon is kept only as a resource
        // id, taken from a resource-type Icon or else from the action's icon field.
        if (notification.actions != null && notification.actions.length > 0) {
            state.actions = new ArrayList<>();
            for (Notification.Action action : notification.actions) {
                Icon icon = action.getIcon();
                int iconRes = icon != null && icon.getType() == Icon.TYPE_RESOURCE ? icon.getResId() : action.icon;
                // showsUserInterface is read from the action extras under the support-library key
                // and defaults to true.
                state.actions.add(new NotificationAction(action.title, action.actionIntent, action.getExtras(), action.getRemoteInputs(),
                        action.getAllowGeneratedReplies(), action.getSemanticAction(),
                        action.getExtras().getBoolean("android.support.action.showsUserInterface", true), iconRes));
            }
        }
        // Each message of a MessagingStyle notification becomes a child: sender as body, message as text
        Parcelable[] messages = extras.getParcelableArray(Notification.EXTRA_MESSAGES);
        // A message without a sender is the user's own: labelled with the style's user
        Person user = extras.getParcelable(Notification.EXTRA_MESSAGING_PERSON);
        CharSequence self = user != null ? user.getName() : extras.getCharSequence(Notification.EXTRA_SELF_DISPLAY_NAME);
        if (messages != null) {
            // Non-Bundle entries are skipped but still use up an index, so a key stays tied to its
            // array position: the third message is key|2 whatever precedes it.
            for (int i = 0; i < messages.length; i++) {
                if (!(messages[i] instanceof Bundle)) continue;
                Bundle message = (Bundle) messages[i];
                MediaState child = new MediaState();
                child.key = state.key + "|" + i;
                child.packageName = state.packageName;
                // Fields are read from each message Bundle by its key names time, sender_person,
                // sender and text.
                child.timestamp = message.getLong("time");
                child.title = state.title;
                Person person = message.getParcelable("sender_person");
                CharSequence sender = person != null ? person.getName() : message.getCharSequence("sender");
                // The sender falls back to the style's user, then to the notification title, so a
                // message with neither sender nor user is labelled with state.body.
                child.body = sender != null ? sender : self != null ? self : state.body;
                child.text = message.getCharSequence("text", "");
                child.style = state.style;
                child.dismissible = state.dismissible;
                child.pendingIntent = state.pendingIntent;
                child.icon = state.icon;
                // A sender with an icon gets that icon as its large icon; other messages reuse the
                // notification's.
                child.largeIcon = person != null && person.getIcon() != null ? toBitmap(person.getIcon()) : state.largeIcon;
                state.children.put(child.key, child);
            }
        }
        return state;
    }

    /**
     * A package the PackageManager cannot find is labelled with its package name.
     */
    public CharSequence getAppLabel(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public Bitmap toBitmap(Icon icon) {
        // A null icon, or one whose drawable fails to load, gives null.
        if (icon == null) {
            return null;
        }
        Drawable drawable = icon.loadDrawable(this);
        if (drawable == null) {
            Log.e("TAG", "toBitmap: no drawable for " + icon);
            return null;
        }
        // Bitmap-backed drawables reuse their bitmap. Others are drawn onto a new ARGB canvas at
        // their intrinsic size, or 96 by 96 when that size is unknown, as for a colour drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return fit(((BitmapDrawable) drawable).getBitmap());
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return fit(bitmap);
    }

    /** The state travels in a broadcast (binder transaction of at most 1 MB): large art is scaled down. */
    public static Bitmap fit(Bitmap bitmap) {
        // Bitmaps within bounds are returned as they are. Larger ones are scaled so the longer
        // side becomes exactly MAX_BITMAP_SIDE, keeping the aspect ratio: 1200×800 gives a scale
        // of 1/3 and 400×267.
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_BITMAP_SIDE) {
            return bitmap;
        }
        float scale = MAX_BITMAP_SIDE / (float) side;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static CharSequence charSequence(Bundle extras, String key) {
        CharSequence value = extras.getCharSequence(key);
        return value != null ? value : "";
    }
}
