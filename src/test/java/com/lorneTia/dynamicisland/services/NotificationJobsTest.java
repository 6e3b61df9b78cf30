/*
 * Exercises NotificationService feeding DIAccessibilityService: posted, updated and removed
 * notifications, filtering, opening rows, action and reply buttons, grouped and messaging
 * children, media-session progress, and the MediaState parcel and time format. Both services are
 * only created in setUp, and notifications are handed to onNotificationPosted and
 * onNotificationRemoved directly, with a main-looper idle after each so broadcasts reach the
 * island. Rows are checked after a fixed-size layout pass, and expanded rows need a tap on the
 * compact island first. Static state shared across tests, the playing flag and the active media
 * callback, is reset in setUp and tearDown.
 */
package com.lorneTia.dynamicisland.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.app.RemoteInput;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneTia.dynamicisland.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.island.listeners.MediaSessionCallback;
import app.island.model.MediaState;
import app.util.TimeFormatter;
import app.ui.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private static final String PKG = "com.example.chat";
    private Application ctx;
    private DIAccessibilityService di;
    private NotificationService ns;
    /**
     * Starts at 1000 and grows by one with every sbn() call, so each later notification has a
     * later post time.
     */
    private long postTime = 1000;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The playing flag is static and outlives a test, so it is reset before each one.
        app.island.util.PlaybackState.isPlaying = false;
        // Only created, with no start command; the island still lists what the notification
        // service posts.
        di = Robolectric.buildService(DIAccessibilityService.class).create().get();
        ns = Robolectric.buildService(NotificationService.class).create().get();
        idle();
    }

    @After
    public void tearDown() {
        // Clears the static service reference the media callback keeps, so no test sees the
        // previous test's service.
        MediaSessionCallback.activeService = null;
    }

    private static void idle() {
        // Runs only tasks already due; unlike idleFor it does not move the clock, so the
        // one-second media poll does not fire here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification.Builder builder(String title, String text) {
        // A framework drawable is enough for the required small icon.
        return new Notification.Builder(ctx, "chat").setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(title).setContentText(text);
    }

    private StatusBarNotification sbn(String pkg, int id, Notification n) {
        // The uid is this process's own, and each call takes the next post time.
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, n, Process.myUserHandle(), null, postTime++);
    }

    private StatusBarNotification post(StatusBarNotification sbn) {
        ns.onNotificationPosted(sbn);
        idle();
        return sbn;
    }

    private PendingIntent broadcast(String action, int flags) {
        // The action's hash is the request code, so different actions get different
        // PendingIntents; the intent stays within this app's package.
        return PendingIntent.getBroadcast(ctx, action.hashCode(), new Intent(action).setPackage(ctx.getPackageName()), flags);
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        // Walks every broadcast the app sent and keeps the last one with this action, so null
        // means it was never sent.
        for (Intent intent : shadowOf(ctx).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found = intent;
        }
        return found;
    }

    private void layout() {
        idle();
        View root = di.statusBarParent;
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private View compactRow(int position) {
        layout();
        // Throws a NullPointerException when the position has no view holder, failing the test at
        // that point.
        return di.smallRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on the compact island, as the user does it, then the expanded row at position. */
    private View expandedRow(int position) {
        View small = compactRow(0);
        // Down at time 0 and up at 50 ms at the same point is a tap well inside the long-press
        // timeout, given to the touch listener with the compact row as its view.
        di.touchListener.onTouch(small, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        di.touchListener.onTouch(small, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(di.isExpanded);
        // Expanding switches which list is visible, so a fresh layout is needed before the
        // expanded rows exist.
        layout();
        return di.expandedRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    // Job 13: a posted notification reaches the island as a compact row; its update replaces it.
    @Test
    public void job13_postedNotificationShowsAndUpdatesItsRow() {
        StatusBarNotification first = post(sbn(PKG, 1, builder("John Smith", "Hi").build()));
        assertEquals(1, di.notifications.size());
        MediaState state = di.notifications.get(0);
        assertEquals(first.getKey(), state.key);
        assertEquals("John Smith", state.body.toString());
        assertEquals("Hi", state.text.toString());
        assertNotNull(state.icon);
        View row = compactRow(0);
        // The compact row's right text shows the title's first word and its left text the post
        // time, formatted by the island's own helper.
        assertEquals("John", ((TextView) row.findViewById(R.id.island_small_text_right)).getText().toString());
        assertEquals(di.rowTextHelper.formatTime(first.getPostTime()),
                ((TextView) row.findViewById(R.id.island_small_text_left)).getText().toString());
        assertEquals(View.VISIBLE, di.statusBarParent.getVisibility());

        // The same id again replaces that row's text instead of adding a row; the new id then goes
        // on top, so the updated row ends at index 1.
        post(sbn(PKG, 1, builder("John Smith", "Are you there?").build()));
        post(sbn(PKG, 2, builder("Ann", "Lunch").build()));
        assertEquals(2, di.notifications.size());
        assertEquals("Ann", di.notifications.get(0).body.toString());
        assertEquals("Are you there?", di.notifications.get(1).text.toString());
    }

    // Job 13: the switch, the block list and the app's own notifications keep the island empty.
    @Test
    public void job13_filtersSwitchOffBlockedAppAndOwnPackage() {
        AppPreferences prefs = AppPreferences.Companion.getInstance(ctx);
        // With the notifications switch off, nothing reaches the island.
        prefs.putBoolean("switchNotifications", false);
        post(sbn(PKG, 1, builder("John", "Hi").build()));
        assertEquals(0, di.notifications.size());

        prefs.putBoolean("switchNotifications", true);
        // appPackages holds a JSON array of blocked packages; this app's own package is dropped
        // too, while another package still passes.
        prefs.prefs.edit().putString("appPackages", "[\"" + PKG + "\"]").apply();
        post(sbn(PKG, 2, builder("John", "Hi").build()));
        post(sbn(ctx.getPackageName(), 3, builder("Island", "running").build()));
        assertEquals(0, di.notifications.size());

        post(sbn("com.example.mail", 4, builder("Boss", "Report").build()));
        assertEquals(1, di.notifications.size());
        assertEquals("com.example.mail", di.notifications.get(0).packageName);
    }

    // Job 13: removal goes out with the notification's key (the island drops it in Automatic mode).
    @Test
    public void job13_removedNotificationLeavesTheIsland() {
        StatusBarNotification posted = post(sbn(PKG, 1, builder("John", "Hi").build()));
        ns.onNotificationRemoved(posted);
        idle();
        // Removal goes out as an ACTION_REMOVED broadcast carrying the key in EXTRA_KEY, and the
        // island then drops the row.
        assertEquals(posted.getKey(), lastBroadcast(NotificationService.ACTION_REMOVED).getStringExtra(NotificationService.EXTRA_KEY));
        assertEquals(0, di.notifications.size());
        // Posted again after its removal, it is new again and shows
        post(posted);
        // After removal the same key counts as new again, so it shows.
        assertEquals(1, di.notifications.size());
    }

    // Job 16: tapping a row sends its content intent, removes it (clearable) and collapses the island;
    // the rows above and below stay.
    @Test
    public void job16_tapRowSendsContentIntentAndRemovesIt() {
        // Posted as ids 3, 1, 2, the rows read ids 2, 1, 3 from the top; position 1 is the one
        // whose content intent broadcasts test.OPEN.
        post(sbn(PKG, 3, builder("Ola", "Bye").setContentIntent(broadcast("test.OLA", PendingIntent.FLAG_IMMUTABLE)).build()));
        Notification n = builder("John", "Hi").setContentIntent(broadcast("test.OPEN", PendingIntent.FLAG_IMMUTABLE)).build();
        post(sbn(PKG, 1, n));
        post(sbn(PKG, 2, builder("Upload", "50%").setOngoing(true).build()));
        expandedRow(1).performClick();
        idle();
        // Only the tapped row's intent is sent and only that row is removed; the ongoing upload
        // row above and the row below stay in order, and the island collapses.
        assertNotNull(lastBroadcast("test.OPEN"));
        assertNull(lastBroadcast("test.OLA"));
        assertEquals(2, di.notifications.size());
        assertEquals("Upload", di.notifications.get(0).body.toString());
        assertEquals("Ola", di.notifications.get(1).body.toString());
        assertFalse(di.isExpanded);
    }

    // Job 16: an ongoing (not clearable) row is opened but stays on the island.
    @Test
    public void job16_ongoingRowStaysAfterOpening() {
        // Ongoing makes the row not dismissible, and the navigation category with big text decides
        // how the expanded row shows its text.
        Notification n = builder("Route", "Turn left").setOngoing(true).setCategory(Notification.CATEGORY_NAVIGATION)
                .setStyle(new Notification.BigTextStyle().bigText("Turn left in 200 m")).setContentIntent(broadcast("test.OPEN", PendingIntent.FLAG_IMMUTABLE)).build();
        post(sbn(PKG, 1, n));
        assertFalse(di.notifications.get(0).dismissible);
        View row = expandedRow(0);
        // An ongoing navigation row has no arrow: it shows its big text at once
        assertEquals("Turn left in 200 m", ((TextView) row.findViewById(R.id.sub_tv_text)).getText().toString());
        // Opening sends its content intent but keeps the row, since it is not dismissible.
        row.performClick();
        idle();
        assertNotNull(lastBroadcast("test.OPEN"));
        assertEquals(1, di.notifications.size());
    }

    private LinearLayout openActions(View row) {
        // The arrow opens the row's action container; the assert makes every caller fail early if
        // it stays hidden.
        row.findViewById(R.id.arrow_iv).performClick();
        idle();
        LinearLayout actions = row.findViewById(R.id.notification_action_container);
        assertEquals(View.VISIBLE, actions.getVisibility());
        return actions;
    }

    // Job 16: an action button sends its intent; the row's buttons then fold away.
    @Test
    public void job16_actionButtonSendsItsIntent() {
        Notification n = builder("John", "Hi").addAction(new Notification.Action.Builder(null, "Mark read",
                broadcast("test.MARK_READ", PendingIntent.FLAG_IMMUTABLE)).build()).build();
        post(sbn(PKG, 1, n));
        LinearLayout actions = openActions(expandedRow(0));
        // One notification action gives one button, labelled with the action's title.
        assertEquals(1, actions.getChildCount());
        assertEquals("Mark read", ((TextView) actions.getChildAt(0)).getText().toString());
        actions.getChildAt(0).performClick();
        idle();
        assertNotNull(lastBroadcast("test.MARK_READ"));
        // After sending, the action container is hidden again.
        assertEquals(View.GONE, actions.getVisibility());
    }

    // Job 16: a reply action opens the reply box and sends the typed text (send button and keyboard send).
    @Test
    public void job16_replyActionSendsTypedReply() {
        RemoteInput input = new RemoteInput.Builder("reply_text").setLabel("Reply").build();
        // FLAG_MUTABLE lets the typed reply be added to the intent when it is sent; the remote
        // input is what makes this a reply action.
        Notification n = builder("John", "Hi").addAction(new Notification.Action.Builder(null, "Reply",
                broadcast("test.REPLY", PendingIntent.FLAG_MUTABLE)).addRemoteInput(input).build()).build();
        post(sbn(PKG, 3, builder("Ola", "Bye").build()));
        post(sbn(PKG, 1, n));
        // Rows read ids 2, 1, 3 from the top, so the reply row is position 1 and has a row below
        // it.
        post(sbn(PKG, 2, builder("Piotr", "Hey").build()));
        View row = expandedRow(1);
        // Taken before the reply box opens, to check that the box changes only the touched row.
        View below = di.expandedRecyclerView.findViewHolderForAdapterPosition(2).itemView;
        LinearLayout actions = openActions(row);
        // A reply action opens the reply box instead of sending at once.
        actions.getChildAt(0).performClick();
        idle();
        View box = row.findViewById(R.id.notification_material_reply_container);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The reply box belongs to the touched row: its divider goes, the row below keeps its own
        assertEquals(View.GONE, row.findViewById(R.id.divider_line).getVisibility());
        assertEquals(View.VISIBLE, below.findViewById(R.id.divider_line).getVisibility());
        EditText editor = row.findViewById(R.id.ed_reply);
        editor.setText("On my way");
        row.findViewById(R.id.iv_send_reply).performClick();
        idle();
        Intent sent = lastBroadcast("test.REPLY");
        // The typed text arrives under the remote input's result key; then the field is emptied
        // and the box hidden.
        assertEquals("On my way", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply_text").toString());
        assertEquals("", editor.getText().toString());
        assertEquals(View.GONE, box.getVisibility());

        // Reopening the box with the same button and sending through the keyboard action sends the
        // same way.
        actions.getChildAt(0).performClick();
        idle();
        editor.setText("Second");
        // onEditorAction with IME_ACTION_SEND runs the editor's action listener as a keyboard's
        // send key would.
        editor.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals("Second", RemoteInput.getResultsFromIntent(lastBroadcast("test.REPLY")).getCharSequence("reply_text").toString());
    }

    // Job 17: a group summary lists its children; tapping a child sends its intent and removes that child.
    @Test
    public void job17_groupChildrenListedAndTappedChildRemoved() {
        Notification c1 = builder("Ann", "Photo").setGroup("g").setContentIntent(broadcast("test.CHILD1", PendingIntent.FLAG_IMMUTABLE)).build();
        Notification c2 = builder("Bob", "Call me").setGroup("g").build();
        Notification summary = builder("Chat", "2 new messages").setGroup("g").setGroupSummary(true).build();
        StatusBarNotification s1 = sbn(PKG, 1, c1), s2 = sbn(PKG, 2, c2), s0 = sbn(PKG, 3, summary);
        // The children come first, each as a row of its own while no summary is there
        shadowOf(ns).addActiveNotification(s1);
        // Each member is registered as active in the shadow before it is posted, so the service
        // can find the group's members among the active notifications.
        post(s1);
        shadowOf(ns).addActiveNotification(s2);
        post(s2);
        assertEquals(2, di.notifications.size());
        shadowOf(ns).addActiveNotification(s0);
        // Once the summary is posted, the two child rows fold into a single group row.
        post(s0);
        assertEquals(1, di.notifications.size());
        // A child posted later refreshes its group's row instead of adding a row of its own
        post(s2);
        // Reposting a child keeps one row, keyed by the summary and holding both children.
        assertEquals(1, di.notifications.size());
        MediaState parent = di.notifications.get(0);
        assertEquals(s0.getKey(), parent.key);
        assertEquals(2, parent.children.size());

        View row = expandedRow(0);
        LinearLayout group = row.findViewById(R.id.group_message_parent);
        // The expanded row adds one view per child to the group container in posting order, so
        // child 1 holds the second message.
        assertEquals(2, group.getChildCount());
        assertEquals("Call me", ((TextView) group.getChildAt(1).findViewById(R.id.item_text_b)).getText().toString());

        // Opening the arrow leaves the child list unchanged.
        row.findViewById(R.id.arrow_iv).performClick();
        assertEquals(2, group.getChildCount());
        // Tapping the first child sends its content intent and removes only that child, from both
        // the view and the model.
        group.getChildAt(0).performClick();
        idle();
        assertNotNull(lastBroadcast("test.CHILD1"));
        assertEquals(1, group.getChildCount());
        assertFalse(parent.children.containsKey(s1.getKey()));
        // A child without an intent has nothing to open: tapping it keeps it
        group.getChildAt(0).performClick();
        // The remaining child has no content intent, so tapping it keeps it.
        idle();
        assertEquals(1, group.getChildCount());
        assertTrue(parent.children.containsKey(s2.getKey()));
    }

    // Job 17: each message of a messaging notification becomes a child row (sender, text).
    @Test
    public void job17_messagingStyleMessagesBecomeChildren() {
        Person ann = new Person.Builder().setName("Ann").build();
        // Three messages, two from one sender and one with a null sender; the style's user is the
        // person passed to its constructor.
        Notification n = builder("Ann", "See you").setStyle(new Notification.MessagingStyle(new Person.Builder().setName("Me").build())
                .addMessage("Hello", 1, ann).addMessage("See you", 2, ann).addMessage("On my way", 3, (Person) null)).build();
        post(sbn(PKG, 1, n));
        MediaState state = di.notifications.get(0);
        // Each message becomes one child, in message order, with the sender as body and the
        // message as text.
        assertEquals(3, state.children.size());
        List<MediaState> children = new java.util.ArrayList<>(state.children.values());
        assertEquals("Ann", children.get(0).body.toString());
        assertEquals("Hello", children.get(0).text.toString());
        assertEquals("See you", children.get(1).text.toString());
        // A message without a sender is the user's own
        assertEquals("Me", children.get(2).body.toString());
        LinearLayout group = expandedRow(0).findViewById(R.id.group_message_parent);
        // The expanded row draws all three, with the sender in item_text_a.
        assertEquals(3, group.getChildCount());
        assertEquals("Ann", ((TextView) group.getChildAt(0).findViewById(R.id.item_text_a)).getText().toString());
    }

    private MediaController mediaSession(MediaSession session) {
        MediaController controller = new MediaController(ctx, session.getSessionToken());
        shadowOf(controller).setPackageName(PKG);
        // The 120000 ms duration is the metadata the progress math needs; positions below are read
        // as percentages of it.
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putLong(MediaMetadata.METADATA_KEY_DURATION, 120000).build());
        return controller;
    }

    private static PlaybackState playback(int state, long position) {
        // Playback speed 1, with the position given in ms.
        return new PlaybackState.Builder().setState(state, position, 1f).build();
    }

    // Job 18: a playing session drives the media row (progress, elapsed, remaining) every second;
    // pause/resume reach the island; a destroyed session is dropped.
    @Test
    public void job18_mediaSessionProgressPauseResumeAndDestroy() {
        MediaSession session = new MediaSession(ctx, "player");
        MediaController controller = mediaSession(session);
        // Connecting the listener first means adding the controller below counts as an
        // active-session change and gets a callback keyed by its package.
        ns.onListenerConnected();
        shadowOf(ctx.getSystemService(MediaSessionManager.class)).addController(controller);
        assertTrue(ns.sessionCallbacks.containsKey(PKG));
        Notification n = builder("Song", "Artist").setStyle(new Notification.MediaStyle().setMediaSession(session.getSessionToken())).build();
        post(sbn(PKG, 1, n));
        MediaState row = di.notifications.get(0);
        assertTrue(row.style.contains("MediaStyle"));
        // Metadata but no playback state yet: the poll waits for one
        shadowOf(controller).executeOnPlaybackStateChanged(null);
        idle();

        // At 30000 of 120000 ms: progress 25, elapsed 0:30, and the remaining 90000 ms shown as
        // -1:30; this controller becomes current.
        PlaybackState playing = playback(PlaybackState.STATE_PLAYING, 30000);
        shadowOf(controller).setPlaybackState(playing);
        shadowOf(controller).executeOnPlaybackStateChanged(playing);
        idle();
        assertTrue(app.island.util.PlaybackState.isPlaying);
        assertEquals(controller, ns.mediaController);
        assertEquals(25, row.progress);
        assertEquals("0:30", row.elapsedTime);
        assertEquals("-1:30", row.remainingTime);

        shadowOf(controller).setPlaybackState(playback(PlaybackState.STATE_PLAYING, 60000));
        // One second on the clock runs the periodic poll, which reads the new position 60000:
        // progress 50, elapsed 1:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(50, row.progress);
        assertEquals("1:00", row.elapsedTime);
        // Another app's session ends: this one stays current, so its pause still reaches the island
        MediaController radio = new MediaController(ctx, new MediaSession(ctx, "radio").getSessionToken());
        shadowOf(radio).setPackageName("com.example.radio");
        shadowOf(ctx.getSystemService(MediaSessionManager.class)).addController(radio);
        shadowOf(radio).executeOnSessionDestroyed();
        idle();
        assertEquals(controller, ns.mediaController);

        PlaybackState paused = playback(PlaybackState.STATE_PAUSED, 60000);
        shadowOf(controller).setPlaybackState(paused);
        shadowOf(controller).executeOnPlaybackStateChanged(paused);
        idle();
        // A paused state sends ACTION_PLAYER_PAUSED and clears the shared flag; playing again
        // sends ACTION_PLAYER_RESUMED and sets it.
        assertNotNull(lastBroadcast(NotificationService.ACTION_PLAYER_PAUSED));
        assertFalse(app.island.util.PlaybackState.isPlaying);

        shadowOf(controller).setPlaybackState(playing);
        shadowOf(controller).executeOnPlaybackStateChanged(playing);
        idle();
        assertNotNull(lastBroadcast(NotificationService.ACTION_PLAYER_RESUMED));
        assertTrue(app.island.util.PlaybackState.isPlaying);

        // Destroying the current session removes its callback and the current controller and stops
        // the poll: three more seconds leave progress unchanged although the position now reads
        // 90000.
        shadowOf(controller).executeOnSessionDestroyed();
        idle();
        assertTrue(ns.sessionCallbacks.isEmpty());
        assertNull(ns.mediaController);
        int progress = row.progress;
        shadowOf(controller).setPlaybackState(playback(PlaybackState.STATE_PLAYING, 90000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(progress, row.progress);
    }

    // Job 18: a paused session without duration metadata leaves the island's flag alone.
    @Test
    public void job18_stateChangeWithoutMetadataIsIgnored() {
        MediaSession session = new MediaSession(ctx, "player");
        MediaController controller = new MediaController(ctx, session.getSessionToken());
        shadowOf(controller).setPackageName(PKG);
        ns.onListenerConnected();
        shadowOf(ctx.getSystemService(MediaSessionManager.class)).addController(controller);
        // The flag is preset to true so the test can see it left alone.
        app.island.util.PlaybackState.isPlaying = true;
        // No duration metadata was set, so this state change neither clears the flag nor makes the
        // controller current.
        shadowOf(controller).executeOnPlaybackStateChanged(playback(PlaybackState.STATE_PAUSED, 0));
        idle();
        assertTrue(app.island.util.PlaybackState.isPlaying);
        assertNull(ns.mediaController);
    }

    // sbn -> MediaState: texts, picture, category, actions with remote inputs; it survives a Parcel (the broadcast).
    @Test
    public void mediaStateConversionAndParcel() {
        RemoteInput input = new RemoteInput.Builder("r").build();
        Bitmap picture = Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888);
        Notification n = builder("Route", "Turn left").setCategory(Notification.CATEGORY_NAVIGATION).setSubText("2 km")
                .setStyle(new Notification.BigPictureStyle().bigPicture(picture))
                .addAction(new Notification.Action.Builder(null, "Reply", broadcast("test.R", PendingIntent.FLAG_MUTABLE)).addRemoteInput(input).build())
                .build();
        // Converted directly, without posting, to check the fields one by one.
        MediaState state = ns.toMediaState(sbn(PKG, 7, n));
        assertEquals("navigation", state.category);
        assertEquals("2 km", state.subject.toString());
        // With no big-text style, bigText is empty, not null.
        assertEquals("", state.bigText.toString());
        // Large art is scaled down to fit the broadcast
        assertEquals(400, state.picture.getWidth());
        // 1200 by 600 art comes out as 400 by 200, keeping the 2:1 ratio.
        assertEquals(200, state.picture.getHeight());
        assertTrue(state.style.contains("BigPictureStyle"));
        assertEquals("r", state.actions.get(0).remoteInputs[0].getResultKey());
        assertTrue(state.dismissible);
        // A notification without actions gives null, not an empty list.
        assertNull(ns.toMediaState(sbn(PKG, 8, builder("a", "b").build())).actions);

        MediaState child = new MediaState();
        child.key = "c";
        child.text = "child";
        // A child, progress and elapsed time are set so the parcel round trip covers them too.
        state.children.put("c", child);
        state.progress = 40;
        state.elapsedTime = "0:10";
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to position 0 before reading, since writing leaves the position at the end of
        // the data.
        parcel.setDataPosition(0);
        MediaState copy = MediaState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(state.key, copy.key);
        assertEquals("Turn left", copy.text.toString());
        assertEquals("2 km", copy.subject.toString());
        assertEquals("Reply", copy.actions.get(0).title.toString());
        assertEquals("r", copy.actions.get(0).remoteInputs[0].getResultKey());
        assertEquals(200, copy.picture.getHeight());
        assertEquals("child", copy.children.get("c").text.toString());
        assertEquals(40, copy.progress);
        assertEquals("0:10", copy.elapsedTime);
        assertTrue(copy.dismissible);
    }

    @Test
    public void timeFormatterRules() {
        assertEquals("0:00", TimeFormatter.format(0));
        // Under an hour the format is minutes:seconds with seconds truncated, so 59999 ms is 0:59.
        assertEquals("0:30", TimeFormatter.format(30000));
        assertEquals("0:59", TimeFormatter.format(59999));
        assertEquals("1:30", TimeFormatter.format(90000));
        assertEquals("59:59", TimeFormatter.format(3599000));
        // From one hour on, hours come first and minutes get two digits: 3725000 ms is 1 h 2 min 5
        // s, giving 1:02:05, while 3599000 is still 59:59.
        assertEquals("1:02:05", TimeFormatter.format(3725000));
    }
}
