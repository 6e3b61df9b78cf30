/*
 * Runs the island overlay. onCreate inflates layout_island, adds it to the WindowManager and wires
 * two RecyclerViews over the shared notifications list. It also registers IslandReceiver for
 * NotificationService broadcasts and screen events. Incoming entries go through addNotification or
 * removeNotification, which change the list and refresh both adapters before showIsland or
 * hideIsland sets visibility and touchability. IslandTouchListener turns taps, swipes and
 * long-press drags into expandIsland, performGesture or new window coordinates, and IslandResizer
 * switches the window between compact and expanded sizes. Everything shares layoutParams, the list
 * and the main-thread handler, and needs onCreate to have finished first.
 */
package com.lorneTia.dynamicisland.services;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;

import java.util.ArrayList;

import app.island.device.AppUtils;
import app.island.listeners.DeleteNotificationTask;
import app.island.listeners.DisplayModeCheckRunnable;
import app.island.listeners.IslandListener;
import app.island.listeners.LayoutUpdateRunnable;
import app.island.listeners.LongPressRunnable;
import app.island.listeners.MediaSessionCallback;
import app.island.listeners.PrefsChangeListener;
import app.island.listeners.ResetTouchRunnable;
import app.island.listeners.RestoreIslandRunnable;
import app.island.listeners.ServiceHolder;
import app.island.listeners.SystemUiListener;
import app.island.model.MediaState;
import app.island.ui.NotificationAdapter;
import app.island.ui.NotificationIconAdapter;
import app.island.util.RowTextHelper;
import app.island.util.PlaybackState;
import app.settings.listeners.ClickHandler;
import app.ui.AppPreferences;

/**
 * The island: a small overlay window at the top of the screen that shows the notifications
 * NotificationService sends it. Started as a foreground service by the settings screens; when the
 * user also enables it as an accessibility service, its window becomes an accessibility overlay
 * and the swipe gestures can perform global actions.
 */
public class DIAccessibilityService extends AccessibilityService implements IslandListener {
    /**
     * Content URI of the secure setting that lists the enabled accessibility services; computed
     * once when the class loads.
     */
    public static Uri enabledServicesUri = Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

    /** How long a new notification pops the island up in display mode 1. */
    public static final long POPUP_DURATION = 5000L;
    /** Global action of each gesture_list entry, by index (see the comment on that array). */
    public static final int[] GESTURE_ACTIONS = {0, GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_RECENTS,
            GLOBAL_ACTION_NOTIFICATIONS, GLOBAL_ACTION_QUICK_SETTINGS, GLOBAL_ACTION_POWER_DIALOG,
            GLOBAL_ACTION_LOCK_SCREEN, GLOBAL_ACTION_TAKE_SCREENSHOT};
    /**
     * Channel for the ongoing foreground notification, created with IMPORTANCE_MIN in
     * onStartCommand.
     */
    private static final String CHANNEL_ID = "dynamic_island";

    /**
     * The single list both adapters share, with the newest entry at index 0. Every change must be
     * followed by notifying both adapters, or their rows go stale.
     */
    public final ArrayList<MediaState> notifications = new ArrayList<>();
    /**
     * Main-thread handler for the popup timer, long-press detection and layout follow-ups;
     * onDestroy clears all of its pending callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Key handed to DeleteNotificationTask through this field, set just before that task runs.
     */
    public String currentKey;
    /**
     * The entry most recently added, or the first one left after a removal; null once the list is
     * empty.
     */
    public MediaState currentNotification;
    public MediaState selectedNotification;
    /**
     * Row the expanded list scrolls to on expand; previousIndex saves its value at that moment.
     */
    public int selectedPosition;
    public int previousIndex;
    /**
     * islandPrefs and settingsManager name the same AppPreferences instance, because onCreate
     * assigns one to the other.
     */
    public AppPreferences islandPrefs;
    public AppPreferences settingsManager;
    public RowTextHelper rowTextHelper;
    public Context appContext;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public LinearLayout statusBarParent;
    public LinearLayout islandParentLayout;
    public RecyclerView smallRecyclerView;
    public RecyclerView expandedRecyclerView;
    public View closeView;
    public NotificationIconAdapter smallAdapter;
    public NotificationAdapter expandedAdapter;
    public IslandTouchListener touchListener;
    public IslandResizer islandResizer;
    public PrefsChangeListener prefsChangeListener;
    public IslandReceiver receiver;
    public DisplayModeCheckRunnable displayModeCheck;
    /**
     * Compact height in scaled-pixel units read from ISLAND_HEIGHT; collapsedPx converts it to
     * pixels.
     */
    public int collapsedHeight;
    /**
     * While true, a held finger moves the window in ACTION_MOVE and ACTION_UP does not expand the
     * island.
     */
    public boolean isDragging;
    /**
     * True between expandIsland and resetToSmallLayout; hideIsland collapses first while it is
     * set.
     */
    public boolean isExpanded;

    /**
     * The order is fixed. Preferences and helpers come first, then the inflated views, then the
     * touch listener and resizer that the lists and window need. Only then is the window added and
     * positioned and the preference and broadcast listeners started, and ONOFF_DI finally decides
     * whether the island starts visible.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(R.style.AppTheme);
        // Published so MediaSessionCallback can reach the island.
        MediaSessionCallback.activeService = this;
        appContext = getApplicationContext();
        islandPrefs = AppPreferences.Companion.getInstance(this);
        settingsManager = islandPrefs;
        // RowTextHelper receives default_color, falling back to opaque white.
        rowTextHelper = new RowTextHelper(this, islandPrefs.prefs.getInt("default_color", Color.parseColor("#ffffff")));
        collapsedHeight = islandPrefs.prefs.getInt("ISLAND_HEIGHT", getResources().getInteger(R.integer.di_height_default));
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        statusBarParent = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_island, null);
        islandParentLayout = statusBarParent.findViewById(R.id.island_parent);
        smallRecyclerView = statusBarParent.findViewById(R.id.island_small_list);
        expandedRecyclerView = statusBarParent.findViewById(R.id.island_expanded_list);
        closeView = statusBarParent.findViewById(R.id.island_close);
        closeView.setOnClickListener(new ClickHandler(this, 2));
        // Created before setupRecyclerViews, which attaches it to the compact list; creating it
        // later would attach null.
        touchListener = new IslandTouchListener(this);
        islandResizer = new IslandResizer(this);
        // Starts as an application overlay, WRAP_CONTENT wide and the compact height tall. Being
        // not focusable, it leaves key input and the keyboard with the app below, and the layout
        // flags let it extend beyond the normal screen bounds over the status bar area.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, collapsedPx(),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // From Android P, short-edge cutout mode lets the window occupy the display cutout at the
        // top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setupRecyclerViews();
        // Added before setIslandPosition, because that method calls updateViewLayout, which throws
        // for a view not attached to the window manager.
        windowManager.addView(statusBarParent, layoutParams);
        setIslandPosition();
        statusBarParent.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        prefsChangeListener = new PrefsChangeListener(this);
        // SharedPreferences holds registered listeners only weakly, so keeping prefsChangeListener
        // in a field keeps it alive.
        islandPrefs.prefs.registerOnSharedPreferenceChangeListener(prefsChangeListener);
        receiver = new IslandReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationService.ACTION_POSTED);
        filter.addAction(NotificationService.ACTION_REMOVED);
        filter.addAction(NotificationService.ACTION_PLAYER_PAUSED);
        filter.addAction(NotificationService.ACTION_PLAYER_RESUMED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Android 13 and later require an explicit export flag. A not-exported receiver still gets
        // system broadcasts such as screen on and off, and this app's own package-targeted
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Runs last so the initial show or hide sees the list, window and flags already set up.
        setControlsEnabled(islandPrefs.getBoolean("ONOFF_DI", true));
    }

    /**
     * Each start creates the channel (creating an existing channel again does not duplicate it)
     * and posts the ongoing notification with id 1 so the service runs in the foreground.
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        startForeground(1, new Notification.Builder(this, CHANNEL_ID).setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getString(R.string.app_name)).setOngoing(true).build());
        return START_STICKY;
    }

    /** Bound as an accessibility service: the window becomes an accessibility overlay. */
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // A window's type cannot change once it is added, so the view is removed and added again
        // with the new type; the same layoutParams keep size, position and flags.
        windowManager.removeView(statusBarParent);
        layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        windowManager.addView(statusBarParent, layoutParams);
    }

    /**
     * Events are ignored; the binding serves the overlay window type and performGlobalAction.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * Tears down in the reverse order of onCreate. Pending callbacks go first so none runs against
     * a removed view, then the receiver, the preference listener and the window.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        islandPrefs.prefs.unregisterOnSharedPreferenceChangeListener(prefsChangeListener);
        windowManager.removeView(statusBarParent);
        // Another instance may have replaced the static reference since onCreate, and clearing it
        // then would cut that instance off.
        if (MediaSessionCallback.activeService == this) {
            MediaSessionCallback.activeService = null;
        }
        super.onDestroy();
    }

    /**
     * ISLAND_WIDTH is in dp: 200 at density 2.75 gives 550 px, with any fraction truncated.
     */
    private int islandWidthPx() {
        int width = islandPrefs.prefs.getInt("ISLAND_WIDTH", getResources().getInteger(R.integer.di_width_default));
        return (int) (width * getResources().getDisplayMetrics().density);
    }

    /**
     * Uses scaledDensity, so the compact height also follows the font-size setting: 30 at
     * scaledDensity 3.3 gives 99 px.
     */
    private int collapsedPx() {
        return (int) (collapsedHeight * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Every change to layoutParams must go through here to reach the window, and the view must be
     * attached at that point.
     */
    private void updateWindow() {
        windowManager.updateViewLayout(statusBarParent, layoutParams);
    }

    /** (Re)creates both adapters over the one notifications list. */
    public void setupRecyclerViews() {
        // Both adapters get the same list object, so a change to notifications shows in either one
        // once it is notified.
        smallAdapter = new NotificationIconAdapter(this, notifications);
        smallAdapter.serviceHolder = new ServiceHolder(this);
        smallRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        smallRecyclerView.setAdapter(smallAdapter);
        // The touch listener sits on the compact list only; the expanded list keeps its own
        // scrolling and row clicks.
        smallRecyclerView.setOnTouchListener(touchListener);
        expandedAdapter = new NotificationAdapter(this, notifications, this);
        expandedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        expandedRecyclerView.setAdapter(expandedAdapter);
    }

    /** Width from ISLAND_WIDTH; at the top centre, or at the saved place when moving is allowed. */
    public void setIslandPosition() {
        // With TOP|CENTER_HORIZONTAL gravity, x and y are offsets from the top centre. So 0,0 sits
        // centred on the top edge and a negative X_POS moves the island left.
        layoutParams.width = islandWidthPx();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        boolean allowMove = islandPrefs.prefs.getBoolean("ALLOW_MOVE", false);
        layoutParams.x = allowMove ? islandPrefs.prefs.getInt("X_POS", 0) : 0;
        layoutParams.y = allowMove ? islandPrefs.prefs.getInt("Y_POS", 0) : 0;
        updateWindow();
    }

    /**
     * Applies X_POS without checking ALLOW_MOVE, unlike setIslandPosition; applyYPosition does the
     * same for Y_POS.
     */
    public void applyXPosition() {
        layoutParams.x = islandPrefs.prefs.getInt("X_POS", 0);
        updateWindow();
    }

    public void applyYPosition() {
        layoutParams.y = islandPrefs.prefs.getInt("Y_POS", 0);
        updateWindow();
    }

    public void setControlsEnabled(boolean enabled) {
        if (enabled) {
            showIsland();
        } else {
            hideIsland();
        }
    }

    /**
     * Shows the island unless it is switched off, display mode 1 has nothing to show, or the screen
     * is locked and showOnLock is "Off" (stored 1; "On" is stored 0).
     */
    public void showIsland() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Each condition reads its preference fresh, so a change takes effect on the next call.
        // For example, displayMode 1 with an empty list hides the island even while ONOFF_DI is
        // true.
        if (!islandPrefs.getBoolean("ONOFF_DI", true)
                || (islandPrefs.getInt("displayMode", 0) == 1 && notifications.isEmpty())
                || (keyguardManager.isKeyguardLocked() && islandPrefs.getInt("showOnLock", 0) == 1)) {
            hideIsland();
            return;
        }
        statusBarParent.setVisibility(View.VISIBLE);
        // Lets the window receive touches again after hideIsland made them pass through.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        updateWindow();
    }

    /** Collapses and hides the island; the hidden window lets touches through. */
    public void hideIsland() {
        // Collapsing first returns the window to its compact, non-focusable form, so a later show
        // never reappears expanded.
        if (isExpanded) {
            resetToSmallLayout();
        }
        statusBarParent.setVisibility(View.GONE);
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        updateWindow();
    }

    /** Back from fullscreen: size and place again, then show. */
    public void updateIslandLayout() {
        // The position is set first so showIsland's update pushes the refreshed size as well.
        // RestoreIslandRunnable runs on a later turn of the main loop, after this layout pass.
        setIslandPosition();
        showIsland();
        handler.post(new RestoreIslandRunnable(this));
    }

    /** A tap on the compact island: the notification list, scrolled to the row under the finger. */
    public void expandIsland() {
        // With no entries there is no row to show, so the tap is ignored.
        if (notifications.isEmpty()) {
            return;
        }
        previousIndex = selectedPosition;
        isExpanded = true;
        smallRecyclerView.setVisibility(View.GONE);
        expandedRecyclerView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        // The expanded list is refreshed before scrolling so scrollToPosition targets current
        // data. islandResizer.expand then widens the window and makes it focusable.
        expandedAdapter.notifyDataSetChanged();
        expandedRecyclerView.scrollToPosition(selectedPosition);
        islandResizer.expand();
    }

    /** Back to the compact island; with nothing left to show in display mode 1 it hides. */
    public void resetToSmallLayout() {
        // Cleared first, because hideIsland calls back into this method only while isExpanded is
        // true; clearing it ends that recursion.
        isExpanded = false;
        expandedRecyclerView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        smallRecyclerView.setVisibility(View.VISIBLE);
        smallAdapter.notifyDataSetChanged();
        islandResizer.collapse();
        if (notifications.isEmpty() && islandPrefs.getInt("displayMode", 0) == 1) {
            hideIsland();
        }
    }

    /**
     * index must be valid for notifications or ArrayList.remove throws. Emptying the list also
     * collapses the island, which hides it in display mode 1.
     */
    public void removeItem(int index) {
        notifications.remove(index);
        smallAdapter.notifyDataSetChanged();
        expandedAdapter.notifyDataSetChanged();
        currentNotification = notifications.isEmpty() ? null : notifications.get(0);
        if (notifications.isEmpty()) {
            resetToSmallLayout();
        }
    }

    /** A posted or updated notification: replaces the entry with its key, else goes first; its children's own rows go. */
    public void addNotification(MediaState state, boolean announce) {
        // Drops rows whose keys are now children of this state, for example a group child shown
        // alone before its summary arrived.
        notifications.removeIf(other -> state.children.containsKey(other.key));
        int index = -1;
        // The loop has no break, so with duplicate keys the last match is the one replaced.
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).key.equals(state.key)) {
                index = i;
            }
        }
        // An update keeps its place in the list, while a new key goes to index 0; the compact list
        // is then scrolled to its start.
        if (index >= 0) {
            notifications.set(index, state);
        } else {
            notifications.add(0, state);
        }
        smallAdapter.notifyDataSetChanged();
        expandedAdapter.notifyDataSetChanged();
        smallRecyclerView.scrollToPosition(0);
        currentNotification = state;
        // With announce false the list is refreshed without popping up the island. In display mode
        // 1, a non-media post cancels any pending check and schedules a new
        // DisplayModeCheckRunnable 5000 ms later, so each post restarts the timer; media entries
        // never get this timer.
        if (announce) {
            showIsland();
            if (islandPrefs.getInt("displayMode", 0) == 1 && !state.style.contains("MediaStyle")) {
                handler.removeCallbacks(displayModeCheck);
                displayModeCheck = new DisplayModeCheckRunnable(this);
                handler.postDelayed(displayModeCheck, POPUP_DURATION);
            }
        }
    }

    /** The system removed a notification: gone at once with delete type Automatic (0); Manual keeps it. */
    public void removeNotification(String key) {
        // currentKey must be set before run(), since DeleteNotificationTask is given only the
        // service; run() executes here synchronously, not through the handler.
        if (islandPrefs.getInt("deleteType", 0) == 0) {
            currentKey = key;
            new DeleteNotificationTask(this).run();
        }
    }

    /** Media progress, every second while playing: copied into the media row, which is redrawn. */
    public void updateExpandedItem(MediaState info) {
        // Only the first matching MediaStyle row is updated. A null packageName in info matches
        // any media row; otherwise, with two players and info for the second package, the first
        // row fails the package check and the second is updated.
        for (int i = 0; i < notifications.size(); i++) {
            MediaState state = notifications.get(i);
            if (state.style.contains("MediaStyle") && (info.packageName == null || info.packageName.equals(state.packageName))) {
                state.progress = info.progress;
                state.elapsedTime = info.elapsedTime;
                state.remainingTime = info.remainingTime;
                expandedAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /** A swipe with gestures on: the action chosen for that side (0 left, 1 right). */
    public void performGesture(int side) {
        if (!islandPrefs.getBoolean("gestureStatus", false)) {
            return;
        }
        // The value from AppUtils.getGesture is shifted down by one to index GESTURE_ACTIONS, so 3
        // becomes index 2, GLOBAL_ACTION_HOME. A value of 0, an out-of-range value or the 0 entry
        // at index 0 performs nothing.
        int index = AppUtils.getGesture(this, side) - 1;
        if (index >= 0 && index < GESTURE_ACTIONS.length && GESTURE_ACTIONS[index] != 0) {
            performGlobalAction(GESTURE_ACTIONS[index]);
        }
    }

    /** A row was opened: collapse. */
    @Override
    public void onDismiss() {
        resetToSmallLayout();
        isExpanded = false;
    }

    /** The close button of a row (delete type Manual): remove it. */
    @Override
    public void onRowClosed(int position) {
        removeItem(position);
    }

    /** NotificationService's broadcasts (see its ACTION_ constants) and the screen/lock changes. */
    public final class IslandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("TAG", "islandReceive: " + action);
            if (NotificationService.ACTION_POSTED.equals(action)) {
                // announce defaults to true when the intent lacks that extra.
                addNotification(intent.getParcelableExtra(NotificationService.EXTRA_STATE),
                        intent.getBooleanExtra(NotificationService.EXTRA_ANNOUNCE, true));
            } else if (NotificationService.ACTION_REMOVED.equals(action)) {
                removeNotification(intent.getStringExtra(NotificationService.EXTRA_KEY));
            } else if (NotificationService.ACTION_PLAYER_PAUSED.equals(action) || NotificationService.ACTION_PLAYER_RESUMED.equals(action)) {
                // Both adapters are refreshed so their rows redraw with the new shared playback
                // flag.
                PlaybackState.isPlaying = NotificationService.ACTION_PLAYER_RESUMED.equals(action);
                smallAdapter.notifyDataSetChanged();
                expandedAdapter.notifyDataSetChanged();
            } else {
                // The remaining actions are screen on, screen off and user present; showIsland
                // re-evaluates the lock-screen rule for each of them.
                showIsland();
            }
        }
    }

    /** Sizes the island between its compact and expanded forms. */
    public static final class IslandResizer {
        public final DIAccessibilityService service;

        public IslandResizer(DIAccessibilityService service) {
            this.service = service;
        }

        /** Full width, as tall as the list; focusable so the reply box can take the keyboard. */
        public final void expand() {
            // The cast holds only while island_parent sits inside a LinearLayout. The inner layout
            // and the window both change size, so the window grows to fit the list.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) service.islandParentLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            service.islandParentLayout.setLayoutParams(params);
            service.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            service.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            service.layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            service.updateWindow();
        }

        /** Back to the compact window; the inner layout follows in LayoutUpdateRunnable. */
        public final void collapse() {
            // ISLAND_WIDTH and collapsedHeight are read afresh, so a width change made while
            // expanded applies on collapse.
            service.layoutParams.width = service.islandWidthPx();
            service.layoutParams.height = service.collapsedPx();
            service.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            service.updateWindow();
            // Posted so it runs after this window update, on a later turn of the main loop.
            service.handler.post(new LayoutUpdateRunnable(this));
        }
    }

    /**
     * The island's touches: a tap expands it, a horizontal swipe performs the side's gesture, and a
     * long press then a drag moves it when moving is allowed.
     */
    public static final class IslandTouchListener implements View.OnTouchListener {
        public final DIAccessibilityService service;
        /**
         * isHoldActive starts false on every ACTION_DOWN and separates a hold-and-drag from a tap
         * or swipe. startIslandX/Y and startRawX/Y are the window and finger origins of a drag.
         */
        public boolean isHoldActive;
        public int startIslandX;
        public int startIslandY;
        public float startRawX;
        public float startRawY;
        public MotionEvent lastEvent;
        public LongPressRunnable longPress;
        public float downRawX;
        public float downRawY;

        public IslandTouchListener(DIAccessibilityService service) {
            this.service = service;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // Read on every event, so a change to ALLOW_MOVE applies in the middle of a gesture.
            int touchSlop = ViewConfiguration.get(service).getScaledTouchSlop();
            boolean allowMove = service.islandPrefs.prefs.getBoolean("ALLOW_MOVE", false);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The previous copy is recycled before being replaced. obtain makes a copy
                    // because the event passed in is reused after dispatch and must not be kept.
                    if (lastEvent != null) {
                        lastEvent.recycle();
                    }
                    lastEvent = MotionEvent.obtain(event);
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    isHoldActive = false;
                    if (view.getParent() != null) {
                        // Stops an enclosing view from taking the gesture over as its own scroll.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Any pending long press from an earlier touch is cancelled before a new one
                    // is timed to the system long-press timeout.
                    service.handler.removeCallbacks(longPress);
                    longPress = new LongPressRunnable(this);
                    service.handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isHoldActive && service.isDragging && allowMove) {
                        // The new position is the origin plus the finger's travel: an island at x
                        // 100 with the finger moved from rawX 300 to 340 lands at x 140.
                        service.layoutParams.x = startIslandX + (int) (event.getRawX() - startRawX);
                        service.layoutParams.y = startIslandY + (int) (event.getRawY() - startRawY);
                        service.updateWindow();
                    } else if (Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop) {
                        service.handler.removeCallbacks(longPress);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    service.handler.removeCallbacks(longPress);
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // Ending a hold saves the dropped position when moving is allowed and
                    // schedules ResetTouchRunnable 300 ms later; it never counts as a tap or
                    // swipe.
                    if (isHoldActive) {
                        isHoldActive = false;
                        if (allowMove) {
                            service.islandPrefs.prefs.edit().putInt("X_POS", service.layoutParams.x).putInt("Y_POS", service.layoutParams.y).apply();
                        }
                        service.handler.postDelayed(new ResetTouchRunnable(this), 300L);
                    } else if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        service.performGesture(dx < 0 ? 0 : 1);
                    } else if (!service.isDragging && Math.abs(dy) <= touchSlop) {
                        service.expandIsland();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture performs no swipe or tap; a hold's position is not saved
                    // and the reset runs at once instead of after 300 ms.
                    service.handler.removeCallbacks(longPress);
                    if (isHoldActive) {
                        isHoldActive = false;
                        service.handler.post(new ResetTouchRunnable(this));
                    }
                    break;
                default:
                    break;
            }
            // Returning true consumes every event. The RecyclerView's own onTouchEvent never runs,
            // and returning true on ACTION_DOWN is what keeps MOVE and UP arriving here.
            return true;
        }
    }
}
