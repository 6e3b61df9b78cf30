/*
 * Drives the island accessibility service and the notification service together under Robolectric,
 * checking what the user sees: whether the overlay window is shown, its size, place and flags, and
 * the rows it lists. start() builds both services and keeps their controllers so tearDown can
 * destroy them. Notifications reach the island only through NotificationService callbacks, and
 * taps and swipes go straight to the island's touch listener. Each test sets preferences first,
 * since the service reads them on creation and also reacts at once to later commits. Runs of the
 * main looper (idle, idleFor) let posted work and timers finish before each assertion.
 */
package com.lorneTia.dynamicisland.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.provider.Settings;
import android.os.Process;
import android.os.Vibrator;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.activities.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.island.listeners.SystemUiListener;
import app.ui.AppPreferences;

/** Jobs 12, 14, 15, 19, 20, 21: the island service, fed the way NotificationService feeds it. */
@RunWith(RobolectricTestRunner.class)
public class IslandJobsTest {
    /**
     * Posting package for every fake notification, so their keys differ only by id.
     */
    private static final String PKG = "com.example.chat";
    private Application app;
    private SharedPreferences prefs;
    /**
     * Every service built by start(), destroyed in tearDown; a test that restarts midway empties
     * this list itself so nothing is destroyed twice.
     */
    private final List<ServiceController<?>> controllers = new ArrayList<>();
    private NotificationService ns;
    private DIAccessibilityService di;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The preferences object whose committed changes the running island reacts to at once, as
        // the job21 tests show.
        prefs = AppPreferences.Companion.getInstance(app).prefs;
        // Every test starts from empty preferences, so the service's defaults apply unless a test
        // sets a key before start().
        clearPrefs();
    }

    /** Key by key: clear() would call the listeners with a null key. */
    private void clearPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            editor.remove(key);
        }
        // commit() writes synchronously on this thread, so change listeners have run before the
        // caller's next line.
        editor.commit();
    }

    @After
    public void tearDown() {
        // Destroys every service start() built, in the order they were created.
        for (ServiceController<?> controller : controllers) {
            controller.destroy();
        }
    }

    private DIAccessibilityService start() {
        // startCommand(0, 1) runs onStartCommand once with start id 1, as a real start would;
        // job12 later calls it again with id 2.
        Intent intent = new Intent(app, DIAccessibilityService.class).putExtra("com.lorneTia.dynamicisland.services.DIccessibilityService", 0);
        ServiceController<DIAccessibilityService> controller = Robolectric.buildService(DIAccessibilityService.class, intent).create().startCommand(0, 1);
        controllers.add(controller);
        // The notification service is only created, not started; post() and the tests call its
        // onNotificationPosted and onNotificationRemoved directly.
        ServiceController<NotificationService> nsController = Robolectric.buildService(NotificationService.class).create();
        controllers.add(nsController);
        ns = nsController.get();
        di = controller.get();
        // Runs the work both services posted to the main looper while starting, so the overlay is
        // attached and shown before the test looks.
        idle();
        return di;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void idleFor(long millis) {
        // Moves the paused main looper's clock forward by the given time, firing delayed runnables
        // due within it, such as the long-press check or the popup timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private long vibrated() {
        // Total vibration time recorded by the shadow vibrator; 0 when nothing vibrated.
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private StatusBarNotification sbn(int id, String title, String text, String bigText) {
        // The explicit package keeps the broadcast inside this app, so a test receiver can catch
        // it when the island opens the row.
        Intent open = new Intent("island.test.OPEN").setPackage(app.getPackageName());
        // The request code is the id, so each notification gets its own PendingIntent instead of
        // sharing one built from an equal intent.
        Notification.Builder builder = new Notification.Builder(app, "chat")
                .setSmallIcon(Icon.createWithBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
                .setContentTitle(title).setContentText(text)
                .setContentIntent(PendingIntent.getBroadcast(app, id, open, PendingIntent.FLAG_IMMUTABLE));
        // Only the big-text test needs a style; otherwise the notification has a title and text
        // only.
        if (bigText != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(bigText));
        }
        // Fixed uid 10001 and post time 1000; with package and user also fixed, the key changes
        // only with id, so sbn(9, ...) gives a key that was never posted.
        return new StatusBarNotification(PKG, PKG, id, null, 10001, 0, builder.build(), Process.myUserHandle(), null, 1000L);
    }

    private StatusBarNotification post(int id, String title, String text) {
        StatusBarNotification sbn = sbn(id, title, text, null);
        ns.onNotificationPosted(sbn);
        idle();
        return sbn;
    }

    private boolean shown() {
        // Visibility of the overlay's root view, which is what every show and hide rule in these
        // tests changes.
        return di.statusBarParent.getVisibility() == View.VISIBLE;
    }

    /** Lays the overlay out at a fixed size so the lists create their rows. */
    private void layout() {
        idle();
        // Exactly 1080 px wide and at most 1800 px tall, enough for every row these tests post to
        // be laid out, so getChildAt(i) is adapter position i.
        di.statusBarParent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        di.statusBarParent.layout(0, 0, 1080, di.statusBarParent.getMeasuredHeight());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the event is passed straight to the listener with
        // the compact list as its view, bypassing normal view dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        di.touchListener.onTouch(di.smallRecyclerView, event);
        event.recycle();
    }

    private void tap() {
        // Down and up at one point, with no move and no wait, reads as a tap, well inside the
        // long-press timeout.
        touch(MotionEvent.ACTION_DOWN, 100, 20);
        touch(MotionEvent.ACTION_UP, 100, 20);
    }

    private void swipe(float dx, float dy) {
        // Down at (300, 20), one move halfway, up at the full offset; swipe(-200, 10) passes (200,
        // 25) and ends at (100, 30), a mostly horizontal leftward swipe.
        touch(MotionEvent.ACTION_DOWN, 300, 20);
        touch(MotionEvent.ACTION_MOVE, 300 + dx / 2, 20 + dy / 2);
        touch(MotionEvent.ACTION_UP, 300 + dx, 20 + dy);
    }

    private List<Integer> globalActions() {
        // Global actions the service requested, in order, as recorded by Robolectric's
        // accessibility-service shadow.
        return ((ShadowAccessibilityService) Shadow.extract(di)).getGlobalActionsPerformed();
    }

    // Job 12

    @Test
    public void job12_islandStartsInForegroundWithOverlaySizedFromPrefs() {
        // The expected pixels multiply width by density but height by scaledDensity; at a density
        // of 2 for both, the window would be 400 by 80 px.
        prefs.edit().putInt("ISLAND_WIDTH", 200).putInt("ISLAND_HEIGHT", 40).commit();
        start();
        // Foreground state is checked through the notification handed to startForeground.
        assertNotNull(shadowOf(di).getLastForegroundNotification());
        WindowManager wm = (WindowManager) di.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(di.statusBarParent));
        float density = di.getResources().getDisplayMetrics().density;
        float scaled = di.getResources().getDisplayMetrics().scaledDensity;
        assertEquals((int) (200 * density), di.layoutParams.width);
        assertEquals((int) (40 * scaled), di.layoutParams.height);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, di.layoutParams.type);
        // x starts at 0 because ALLOW_MOVE is unset, so no saved place is applied.
        assertEquals(0, di.layoutParams.x);
        assertTrue(shown());
        // Once bound as an accessibility service the same window becomes an accessibility overlay
        di.onServiceConnected();
        // The window type changes on connection, but the view count stays 1, so the same overlay
        // is updated rather than a second one added.
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, di.layoutParams.type);
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size());
    }

    @Test
    public void job12_defaultsSavedPlaceAndSecondStart() {
        prefs.edit().putBoolean("ALLOW_MOVE", true).putInt("X_POS", 30).putInt("Y_POS", 70).commit();
        start();
        // No size is stored, so width is the resource default times density, while collapsedHeight
        // keeps the raw default and is scaled only when applied to the window.
        assertEquals((int) (di.getResources().getInteger(R.integer.di_width_default) * di.getResources().getDisplayMetrics().density), di.layoutParams.width);
        assertEquals(di.getResources().getInteger(R.integer.di_height_default), di.collapsedHeight);
        // With ALLOW_MOVE on, the saved X_POS and Y_POS are used unchanged as the window offsets.
        assertEquals(30, di.layoutParams.x);
        assertEquals(70, di.layoutParams.y);
        // The settings screens start it again on every resume: still one overlay, still in the foreground
        di.onStartCommand(new Intent(app, DIAccessibilityService.class), 0, 2);
        WindowManager wm = (WindowManager) di.getSystemService(Context.WINDOW_SERVICE);
        // A second onStartCommand, start id 2, still leaves exactly one attached view.
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size());
        assertNotNull(shadowOf(di).getLastForegroundNotification());
    }

    @Test
    public void job12_savedPlaceIgnoredWhenMovingNotAllowed() {
        // Same saved place as the test above but ALLOW_MOVE absent, which counts as off, so both
        // offsets stay 0.
        prefs.edit().putInt("X_POS", 30).putInt("Y_POS", 70).commit();
        start();
        assertEquals(0, di.layoutParams.x);
        assertEquals(0, di.layoutParams.y);
    }

    @Test
    public void job12_startsHiddenWhenSwitchedOffOrNothingToShowInMode1() {
        prefs.edit().putBoolean("ONOFF_DI", false).commit();
        start();
        assertFalse(shown());
        // While hidden, the window also lets touches pass through via FLAG_NOT_TOUCHABLE.
        assertTrue((di.layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // The second half needs a fresh start: tearDown destroys the first pair, the list is
        // emptied so @After does not destroy them again, and prefs are cleared so ONOFF_DI=false
        // does not carry over.
        tearDown();
        controllers.clear();
        clearPrefs();
        // Display mode 1 with no notifications keeps it hidden from the start as well.
        prefs.edit().putInt("displayMode", 1).commit();
        start();
        assertFalse(shown());
    }

    // Job 14

    @Test
    public void job14_automaticRemovalFollowsTheStatusBar() {
        start();
        // post() returns the StatusBarNotification so the same key can be removed later.
        StatusBarNotification first = post(1, "John Smith", "Hi");
        post(2, "Ann", "Hello");
        assertEquals(2, di.notifications.size());
        // New rows go first, so the first post sits at index 1 once a second one arrives.
        assertEquals(first.getKey(), di.notifications.get(1).key);
        ns.onNotificationRemoved(first);
        idle();
        // After the removal, the remaining row also becomes the current notification.
        assertEquals(1, di.notifications.size());
        assertEquals("Ann", di.notifications.get(0).body.toString());
        assertEquals(di.notifications.get(0), di.currentNotification);
        // A key the island never showed changes nothing
        ns.onNotificationRemoved(sbn(9, "x", "y", null));
        idle();
        assertEquals(1, di.notifications.size());
    }

    @Test
    public void job14_manualKeepsTheRowWithACloseButtonThatRemovesIt() {
        // With deleteType 1, a removal from the status bar keeps the row; unset, as in the test
        // above, the row is dropped.
        prefs.edit().putInt("deleteType", 1).commit();
        start();
        // Posting ids 3, 1, 2 gives rows for ids 2, 1, 3 from the top, since new rows go first.
        post(3, "Ola", "Bye");
        StatusBarNotification sbn = post(1, "John Smith", "Hi");
        post(2, "Piotr", "Hey");
        ns.onNotificationRemoved(sbn);
        idle();
        assertEquals(3, di.notifications.size());
        // The tap expands the island; layout() then creates the expanded rows so their close
        // buttons exist.
        tap();
        layout();
        // The middle row's close button removes that row only
        View row = di.expandedRecyclerView.getChildAt(1);
        View close = row.findViewById(R.id.llClose);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Closes position 1 (id 1), leaving ids 2 and 3 in that order.
        close.performClick();
        idle();
        assertEquals(2, di.notifications.size());
        assertEquals("Piotr", di.notifications.get(0).body.toString());
        assertEquals("Ola", di.notifications.get(1).body.toString());
        layout();
        // Both remaining close buttons are pressed, bottom row first, with no layout in between;
        // the asserts show that emptying the list this way also clears the current notification
        // and collapses the island.
        di.expandedRecyclerView.getChildAt(1).findViewById(R.id.llClose).performClick();
        di.expandedRecyclerView.getChildAt(0).findViewById(R.id.llClose).performClick();
        idle();
        assertTrue(di.notifications.isEmpty());
        assertNull(di.currentNotification);
        assertFalse(di.isExpanded);
    }

    // Job 15

    @Test
    public void job15_tapExpandsArrowShowsBigTextCloseCollapses() {
        start();
        post(3, "Ola", "Bye");
        // This middle notification is the only one with big text, so its row is the one whose
        // arrow changes the shown text.
        ns.onNotificationPosted(sbn(1, "John Smith", "Hi", "Hi, are we still on for lunch tomorrow?"));
        idle();
        post(2, "Piotr", "Hey");
        tap();
        assertTrue(di.isExpanded);
        assertEquals(View.VISIBLE, di.expandedRecyclerView.getVisibility());
        assertEquals(View.GONE, di.smallRecyclerView.getVisibility());
        // Expanded, the window height is WRAP_CONTENT and FLAG_NOT_FOCUSABLE is cleared;
        // collapsing restores both.
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, di.layoutParams.height);
        assertEquals(0, di.layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        layout();
        View row = di.expandedRecyclerView.getChildAt(1);
        android.widget.TextView sub = row.findViewById(R.id.sub_tv_text);
        assertEquals("Hi", sub.getText().toString());
        // The arrow swaps the short text for the big text and shows the action container; the
        // second press below restores the short text.
        row.findViewById(R.id.arrow_iv).performClick();
        assertEquals("Hi, are we still on for lunch tomorrow?", sub.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.notification_action_container).getVisibility());
        // Only the touched row opened
        for (int i : new int[] {0, 2}) {
            View other = di.expandedRecyclerView.getChildAt(i);
            assertEquals(View.GONE, other.findViewById(R.id.notification_action_container).getVisibility());
            // The other rows keep their own short text, taken from the list at the same index.
            assertEquals(di.notifications.get(i).text.toString(), ((android.widget.TextView) other.findViewById(R.id.sub_tv_text)).getText().toString());
        }
        row.findViewById(R.id.arrow_iv).performClick();
        assertEquals("Hi", sub.getText().toString());
        di.closeView.performClick();
        idle();
        assertFalse(di.isExpanded);
        assertEquals(View.VISIBLE, di.smallRecyclerView.getVisibility());
        // The collapsed height in px is the stored height times scaledDensity; the window and the
        // inner island layout both get this value back.
        int collapsedPx = (int) (di.collapsedHeight * di.getResources().getDisplayMetrics().scaledDensity);
        assertEquals(collapsedPx, di.layoutParams.height);
        assertEquals(collapsedPx, di.islandParentLayout.getLayoutParams().height);
        assertTrue((di.layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
    }

    @Test
    public void job15_openingARowSendsItAndCollapses() {
        // Display mode 1 lets the test also check that the island hides once its last row is gone.
        prefs.edit().putInt("displayMode", 1).commit();
        start();
        post(1, "John Smith", "Hi");
        assertTrue(shown());
        List<Intent> sent = new ArrayList<>();
        // Records the content-intent broadcast sent when the row is opened; not exported, so only
        // this app's own broadcasts arrive.
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new android.content.IntentFilter("island.test.OPEN"), Context.RECEIVER_NOT_EXPORTED);
        tap();
        layout();
        // Clicking the row itself, not one of its buttons, opens it.
        di.expandedRecyclerView.getChildAt(0).performClick();
        idle();
        // One broadcast shows the content intent fired once; the row then leaves the list and the
        // island collapses.
        assertEquals(1, sent.size());
        assertFalse(di.isExpanded);
        assertTrue(di.notifications.isEmpty());
        // Display mode 1 with nothing left: hidden
        assertFalse(shown());
    }

    @Test
    public void job15_tapWithoutNotificationsDoesNotExpand() {
        start();
        // With no rows, a tap leaves the expanded list GONE.
        tap();
        assertFalse(di.isExpanded);
        assertEquals(View.GONE, di.expandedRecyclerView.getVisibility());
    }

    // Job 19

    @Test
    public void job19_longPressThenDragMovesSavesAndReapplies() {
        prefs.edit().putBoolean("ALLOW_MOVE", true).commit();
        start();
        touch(MotionEvent.ACTION_DOWN, 100, 20);
        // Waits just past the long-press timeout with the finger still down, so the delayed
        // long-press check fires and dragging starts.
        idleFor(ViewConfiguration.getLongPressTimeout() + 10);
        assertTrue(di.isDragging);
        // The long press vibrates once, for 50 ms.
        assertEquals(50, vibrated());
        // Moves by (+40, +60) from the down point (100, 20) to (140, 80); from a start of 0, 0
        // this gives x 40 and y 60, and the same numbers are saved.
        touch(MotionEvent.ACTION_MOVE, 140, 80);
        touch(MotionEvent.ACTION_UP, 140, 80);
        assertEquals(40, di.layoutParams.x);
        assertEquals(60, di.layoutParams.y);
        assertEquals(40, prefs.getInt("X_POS", 0));
        assertEquals(60, prefs.getInt("Y_POS", 0));
        // The up event that ends a drag does not expand the island.
        assertFalse(di.isExpanded);
        // isDragging stays set briefly after the up event and is cleared by a delayed step within
        // 400 ms.
        idleFor(400);
        assertFalse(di.isDragging);
        // A saved position from elsewhere is applied at once
        prefs.edit().putInt("X_POS", -10).putInt("Y_POS", 5).commit();
        // Offsets committed from elsewhere move the window at once, negative values included.
        assertEquals(-10, di.layoutParams.x);
        assertEquals(5, di.layoutParams.y);
    }

    @Test
    public void job19_dragDoesNothingWhenMovingNotAllowed() {
        start();
        touch(MotionEvent.ACTION_DOWN, 100, 20);
        // A long press with ALLOW_MOVE unset gives no vibration and no movement, and nothing is
        // saved.
        idleFor(ViewConfiguration.getLongPressTimeout() + 10);
        touch(MotionEvent.ACTION_MOVE, 140, 80);
        touch(MotionEvent.ACTION_UP, 140, 80);
        assertEquals(0, di.layoutParams.x);
        assertEquals(0, di.layoutParams.y);
        // contains() rather than getInt(), since a missing key and a saved 0 would read the same.
        assertFalse(prefs.contains("Y_POS"));
        assertEquals(0, vibrated());
    }

    // Job 20

    @Test
    public void job20_swipePerformsTheActionChosenForThatSide() {
        // gestureStatus turns swipes on; left uses list entry 1 and right entry 2, which the
        // asserts show are Back and Home.
        prefs.edit().putBoolean("gestureStatus", true).putInt("leftGesturePosition", 1).putInt("rightGesturePosition", 2).commit();
        start();
        // A 200 px horizontal swipe with a 10 px drift still counts as horizontal; the sign of dx
        // picks the side.
        swipe(-200, 10);
        swipe(200, -10);
        assertEquals(2, globalActions().size());
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) globalActions().get(0));
        assertEquals(AccessibilityService.GLOBAL_ACTION_HOME, (int) globalActions().get(1));
        // The last entry of gesture_list is the screenshot
        prefs.edit().putInt("rightGesturePosition", 8).commit();
        swipe(200, 0);
        assertEquals(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT, (int) globalActions().get(2));
    }

    @Test
    public void job20_noActionWhenOffNoneOrVertical() {
        prefs.edit().putInt("leftGesturePosition", 1).commit();
        start();
        // gestureStatus is still unset, which counts as off, so this left swipe does nothing
        // although a left action is chosen.
        swipe(-200, 0);
        prefs.edit().putBoolean("gestureStatus", true).commit();
        // A vertical swipe triggers neither side's action.
        swipe(0, 200);
        // rightGesturePosition is unset here, which maps to no action.
        swipe(200, 0);
        assertTrue(globalActions().isEmpty());
        assertFalse(di.isExpanded);
    }

    // Job 21

    @Test
    public void job21_switchSizeAndDeleteTypeApplyAtOnce() {
        start();
        post(1, "John Smith", "Hi");
        // ONOFF_DI changes apply when committed, with no looper run in between.
        prefs.edit().putBoolean("ONOFF_DI", false).commit();
        assertFalse(shown());
        idle();
        prefs.edit().putBoolean("ONOFF_DI", true).commit();
        assertTrue(shown());
        // A new size reaches the window at once, under the same density rules as at start.
        prefs.edit().putInt("ISLAND_HEIGHT", 50).putInt("ISLAND_WIDTH", 250).commit();
        assertEquals((int) (50 * di.getResources().getDisplayMetrics().scaledDensity), di.layoutParams.height);
        assertEquals((int) (250 * di.getResources().getDisplayMetrics().density), di.layoutParams.width);
        // Opened and closed once, then the height slider: the island inside takes the new height too
        tap();
        di.closeView.performClick();
        idle();
        ((Slider) islandSettings().findViewById(R.id.sliderDIHeight)).setValue(42f);
        // A slider value of 42 ends up as 42 times scaledDensity on the window, so the settings
        // slider's change reaches the running service without a restart.
        assertEquals((int) (42 * di.getResources().getDisplayMetrics().scaledDensity), di.layoutParams.height);
        assertEquals(di.layoutParams.height, di.islandParentLayout.getLayoutParams().height);
        // Changing deleteType while running also applies at once: the removal below keeps the row.
        prefs.edit().putInt("deleteType", 1).commit();
        // A rebuilt StatusBarNotification with the same package, id, user and uid has the same key
        // as the one posted.
        ns.onNotificationRemoved(sbn(1, "John Smith", "Hi", null));
        idle();
        assertEquals(1, di.notifications.size());
    }

    @Test
    public void job21_displayMode1PopsUpThenHidesAndHidesWhenEmpty() {
        start();
        assertTrue(shown());
        // Switching to mode 1 while nothing is listed hides the island at once.
        prefs.edit().putInt("displayMode", 1).commit();
        assertFalse(shown());
        StatusBarNotification sbn = post(1, "John Smith", "Hi");
        assertTrue(shown());
        // The popup lasts POPUP_DURATION on the looper clock and hides again after it.
        idleFor(DIAccessibilityService.POPUP_DURATION);
        assertFalse(shown());
        prefs.edit().putInt("displayMode", 0).commit();
        assertTrue(shown());
        // Switching to mode 1 while a row exists keeps the island shown, unlike the earlier switch
        // with nothing listed.
        prefs.edit().putInt("displayMode", 1).commit();
        assertTrue(shown());
        // Removing the only row in mode 1 hides the island.
        ns.onNotificationRemoved(sbn);
        idle();
        assertFalse(shown());
    }

    @Test
    public void job21_fullscreenHidesAndReturns() {
        start();
        // The listener is built directly on the service and called with system UI flags instead of
        // being attached to a real window.
        SystemUiListener listener = new SystemUiListener(di);
        listener.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertFalse(shown());
        // Flags 0 means fullscreen has ended; the island is back once the looper has run.
        listener.onSystemUiVisibilityChange(0);
        idle();
        assertTrue(shown());
        // Switched off meanwhile: leaving fullscreen does not bring it back
        listener.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_FULLSCREEN);
        prefs.edit().putBoolean("ONOFF_DI", false).commit();
        listener.onSystemUiVisibilityChange(0);
        idle();
        assertFalse(shown());
    }

    @Test
    public void job21_showOnLockDecidesOverTheLockScreen() {
        start();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // Locks the shadow keyguard; the screen-off broadcast makes the service look at the lock
        // state.
        shadowOf(keyguard).setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Fresh install: the row reads "On" and the island shows over the lock screen
        View screen = islandSettings();
        assertEquals("On", ((TextView) screen.findViewById(R.id.txtLockType)).getText().toString());
        assertTrue(shown());
        // Option 2 of the sheet sets show-on-lock to Off, and the row's label updates at once.
        chooseShowOnLock(screen, R.id.llOption2);
        assertEquals("Off", ((TextView) screen.findViewById(R.id.txtLockType)).getText().toString());
        // The choice takes effect at the next screen broadcast, here SCREEN_ON while still locked.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertFalse(shown());
        chooseShowOnLock(screen, R.id.llOption1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(shown());
        // "Off" hides it only while locked
        chooseShowOnLock(screen, R.id.llOption2);
        // Unlocking plus USER_PRESENT shows the island again although Off is chosen.
        shadowOf(keyguard).setKeyguardLocked(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertTrue(shown());
    }

    /** HomeActivity through its launcher intent (permissions granted), then the Island settings row. */
    private View islandSettings() {
        // Grants overlay drawing and lists NotificationService as an enabled listener, so
        // HomeActivity opens its normal screen instead of asking for permissions.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        // Launched through the app's launcher intent; setup() runs create, start and resume.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Lets 3 s of delayed work on the main looper pass before the settings row is clicked.
        idleFor(3000);
        activity.findViewById(R.id.llIslandSettings).performClick();
        idle();
        // Returns the root view holding the show-on-lock row, so later lookups search the whole
        // settings screen.
        return activity.findViewById(R.id.llShowWhenLocked).getRootView();
    }

    /** The show-on-lock row, then a row of its sheet. */
    private void chooseShowOnLock(View screen, int option) {
        // The row opens a dialog; the latest dialog is that sheet, and its option rows are clicked
        // by id.
        screen.findViewById(R.id.llShowWhenLocked).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }
}
