/*
 * Drives HomeActivity under Robolectric and checks navigation, dialogs, snackbars and the intents
 * it sends. Each test sets up its world first: online() sets the internet capability, grant() sets
 * the overlay permission and the enabled notification listeners, and AdStandIn.fill decides
 * whether ads fill. Only then does launch() start the activity. Timing is simulated, so idle()
 * both runs posted work and moves the clock that the splash timer and the double-Back window read.
 * Intents started by the activity are read back in order from its shadow.
 */
package com.lorneTia.dynamicisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;
import com.lorneTia.dynamicisland.activities.HomeActivity;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;
import com.lorneTia.dynamicisland.services.NotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.island.moreapps.MoreAppsProvider;
import app.ui.AppPreferences;

/** Jobs 1, 2, 3, 9 and 10: the splash, permissions, home, privacy-policy and more-apps screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAJobsTest {
    private Application app;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdStandIn.fill = false;
        // Every test starts offline unless it turns the network on, so ad requests and online-only
        // rows take their offline paths by default.
        online(false);
    }

    @After
    public void tearDown() {
        AdStandIn.fill = false;
    }

    // ---- helpers ----

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private void grant(boolean overlay, boolean listener) {
        ShadowSettings.setCanDrawOverlays(overlay);
        // An empty value means no listener is enabled; the granted value names this package's
        // NotificationService component, which is the entry the grant checks look for.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                listener ? app.getPackageName() + "/" + NotificationService.class.getName() : "");
    }

    private void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the package declares no launcher activity.
        assertNotNull(intent);
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Each launch replaces controller and activity, so a test that launches twice then works
        // only on the newest activity.
        activity = controller.get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private NavHostFragment host() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentNavHost);
    }

    private int destination() {
        NavController nav = NavHostFragment.findNavController(host());
        return nav.getCurrentDestination().getId();
    }

    private View screen() {
        Fragment current = host().getChildFragmentManager().getPrimaryNavigationFragment();
        return current.requireView();
    }

    private void click(int id) {
        View v = screen().findViewById(id);
        assertNotNull(v);
        v.performClick();
        // Idling right after the click lets navigation and any posted dialog or snackbar settle
        // before the next assertion.
        idle(0);
    }

    /** Offline, with both grants: the splash moves on to Home after 3 s. */
    private void openHome() {
        grant(true, true);
        launch();
        idle(3000);
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    private static boolean showsText(View v, String text) {
        // Matches exact text with contentEquals, which also accepts styled CharSequence text, and
        // counts a view only where isShown reports it and all its ancestors visible.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return true;
        }
        // Searches depth-first through every descendant and stops at the first match.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (showsText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean snackbarShows(int stringId) {
        // Idles first because a snackbar's show is posted; searching the whole decor view finds it
        // wherever it is attached in the window.
        idle(0);
        return showsText(activity.getWindow().getDecorView(), app.getString(stringId));
    }

    // ---- job 1: start ----

    @Test
    public void job1_startOfflineShowsVersionThenHomeAfterThreeSeconds() {
        grant(true, true);
        launch();
        assertEquals(R.id.splashFragment, destination());
        // The splash writes the version label into txt_version at once, before any timer runs.
        assertEquals("Version 1.0.6", ((TextView) screen().findViewById(R.id.txt_version)).getText().toString());
        // 2900 ms and then 200 more bracket the 3 s timer: still the splash at 2.9 s, Home by 3.1
        // s.
        idle(2900);
        assertEquals(R.id.splashFragment, destination());
        idle(200);
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    @Test
    public void job1_destinationFollowsBothGrantsAndBackIsIgnored() {
        grant(true, false);
        launch();
        // Back during the splash is swallowed, so the activity is not finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(3000);
        assertEquals(R.id.permissionsFragment, destination());

        // The second launch swaps which grant is missing, and the splash still routes to the
        // permissions screen.
        grant(false, true);
        launch();
        idle(3000);
        assertEquals(R.id.permissionsFragment, destination());
    }

    @Test
    public void job1_onlineMovesOnWhenTheInterstitialFailsOrIsDismissed() {
        online(true);
        grant(true, true);
        launch();
        // Unfilled, the failed interstitial load moves the splash on within a single idle, well
        // before 3 s.
        idle(0);
        assertEquals(R.id.homeSettingsFragment, destination());

        AdStandIn.fill = true;
        launch();
        // Filled, the interstitial is shown and dismissed within one idle, and the dismissal
        // navigates.
        idle(0);
        assertEquals(R.id.homeSettingsFragment, destination());
        // the 6 s timeout does not navigate a second time
        idle(7000);
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    // ---- job 2: permissions ----

    private View openPermissions() {
        grant(false, false);
        launch();
        idle(3000);
        assertEquals(R.id.permissionsFragment, destination());
        return screen();
    }

    @Test
    public void job2_overlayRowDialogNeedsTheCheckThenOpensOverlaySettings() {
        View screen = openPermissions();
        // Next stays invisible until both grants are live.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rlNext).getVisibility());
        click(R.id.llAccessibilityPermission);
        // The row click checks its switch at once, before anything is granted.
        assertTrue(((SwitchCompat) screen.findViewById(R.id.switchAccessibility)).isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.pd_accessibility_title), ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(app.getString(R.string.accessibility_desc1), ((TextView) dialog.findViewById(R.id.txtDesc1)).getText().toString());

        // Allow without agreeing only shows a toast: the dialog stays up and no activity starts.
        dialog.findViewById(R.id.txtAllow).performClick();
        assertEquals("Please agree to terms and conditions, first.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // llAgree toggles the selected state of imgAgree, which Allow reads.
        dialog.findViewById(R.id.llAgree).performClick();
        assertTrue(dialog.findViewById(R.id.imgAgree).isSelected());
        dialog.findViewById(R.id.txtAllow).performClick();
        // Allow with agreement dismisses the dialog and opens the overlay settings, passing the
        // accessibility service's component name as the settings fragment argument key.
        assertFalse(dialog.isShowing());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, sent.getAction());
        assertEquals(app.getPackageName() + "/" + DIAccessibilityService.class.getName(), sent.getStringExtra(":settings:fragment_args_key"));
    }

    @Test
    public void job2_notificationRowOpensListenerSettingsAndCancelFinishes() {
        openPermissions();
        click(R.id.llEnableNotification);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.pd_noti_title), ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        // Three taps leave imgAgree selected, going on, off and on again, as the check after the
        // second tap shows.
        dialog.findViewById(R.id.llAgree).performClick();
        dialog.findViewById(R.id.llAgree).performClick();
        assertFalse(dialog.findViewById(R.id.imgAgree).isSelected());
        dialog.findViewById(R.id.llAgree).performClick();
        dialog.findViewById(R.id.txtAllow).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", sent.getAction());
        assertEquals(app.getPackageName() + "/" + NotificationService.class.getName(), sent.getStringExtra(":settings:fragment_args_key"));

        click(R.id.llAccessibilityPermission);
        dialog = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and finishes the activity rather than returning to the
        // permissions list.
        dialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void job2_switchesShowLiveGrantsOnResumeAndNextOpensHome() {
        View screen = openPermissions();
        grant(true, false);
        // Pausing and resuming makes the screen reread the grants; the overlay grant alone checks
        // only the accessibility switch.
        controller.pause().resume();
        assertTrue(((SwitchCompat) screen.findViewById(R.id.switchAccessibility)).isChecked());
        assertFalse(((SwitchCompat) screen.findViewById(R.id.switchNotification)).isChecked());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rlNext).getVisibility());

        grant(true, true);
        controller.pause().resume();
        assertTrue(((SwitchCompat) screen.findViewById(R.id.switchNotification)).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNext).getVisibility());
        // With both grants, the resume also starts DIAccessibilityService, which is read back as
        // the next started service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DIAccessibilityService.class.getName(), service.getComponent().getClassName());
        click(R.id.rlNext);
        assertEquals(R.id.homeSettingsFragment, destination());
        // One Back on Home shows the exit prompt instead of finishing, as job3's double-Back test
        // details.
        activity.onBackPressed();
        idle(0);
        assertFalse(activity.isFinishing());
    }

    // ---- job 3: home ----

    @Test
    public void job3_islandRowTogglesSwitchAndOnOffPreference() {
        openHome();
        AppPreferences prefs = AppPreferences.Companion.getInstance(app);
        SwitchCompat sw = screen().findViewById(R.id.switchIsland);
        // The test reads the stored flag first because it may start either way; the switch mirrors
        // it.
        boolean before = prefs.getBoolean("ONOFF_DI", false);
        assertEquals(before, sw.isChecked());
        click(R.id.llDynamicIsland);
        assertEquals(!before, sw.isChecked());
        // Passing the old value as the default makes this fail if the key were missing, so it
        // proves the flag was written.
        assertEquals(!before, prefs.getBoolean("ONOFF_DI", before));
        click(R.id.llDynamicIsland);
        assertEquals(before, sw.isChecked());
        assertEquals(before, prefs.getBoolean("ONOFF_DI", !before));
    }

    @Test
    public void job3_rowsOpenTheirScreensAndOfflineOnesShowTheSnackbar() {
        openHome();
        click(R.id.llNotification);
        assertEquals(R.id.notificationFragment, destination());
        activity.onBackPressed();
        idle(0);
        click(R.id.llIslandSettings);
        assertEquals(R.id.islandSettingsFragment, destination());
        activity.onBackPressed();
        idle(0);
        click(R.id.llGesture);
        assertEquals(R.id.gestureFragment, destination());
        activity.onBackPressed();
        idle(0);
        assertEquals(R.id.homeSettingsFragment, destination());

        // Offline, the privacy-policy row stays on Home and shows the enable-internet snackbar;
        // the more-apps row also stays on Home.
        click(R.id.llPrivacyPolicy);
        assertEquals(R.id.homeSettingsFragment, destination());
        assertTrue(snackbarShows(R.string.text_enable_internet));
        click(R.id.llMoreApps);
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    @Test
    public void job3_rateDialogOpensStoreOnlineSnackbarOfflineAndCloses() {
        openHome();
        click(R.id.llRateApp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Offline, Rate us closes the dialog, shows the enable-internet snackbar and starts
        // nothing.
        dialog.findViewById(R.id.rl_rate_us).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(snackbarShows(R.string.text_enable_internet));
        assertNull(shadowOf(activity).getNextStartedActivity());

        online(true);
        click(R.id.llRateApp);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_rate_us).performClick();
        // Online, it opens the store page URL built from playstore_url and this package name.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.playstore_url, app.getPackageName()), store.getDataString());

        click(R.id.llRateApp);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job3_shareOpensAChooserWithTheShareText() {
        openHome();
        click(R.id.llShareApp);
        // Share puts an ACTION_SEND, with the share text and the app name as subject, inside a
        // chooser, and the chooser is what the activity starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void job3_backTwiceWithinTwoSecondsExitsButNotLater() {
        openHome();
        activity.onBackPressed();
        assertTrue(snackbarShows(R.string.exit_text));
        assertFalse(activity.isFinishing());
        // Trace: Back at 0 s shows the prompt. At 2.1 s the 2 s window has lapsed, so this press
        // only re-arms it. At 2.6 s the next press comes 0.5 s later and finishes the activity.
        idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // ---- job 9: privacy policy ----

    @Test
    public void job9_privacyPolicyLoadsTheUrlAndShowsContentWhenFinished() {
        online(true);
        openHome();
        click(R.id.llPrivacyPolicy);
        assertEquals(R.id.privacyPolicyFragment, destination());
        WebView web = screen().findViewById(R.id.webView);
        String url = app.getString(R.string.privacy_policy_url);
        // The WebView loaded the privacy_policy_url string with JavaScript on; the spinner stays
        // visible until onPageFinished, which is called here by hand because the test's WebView
        // never finishes a load on its own.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        View spinner = screen().findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, spinner.getVisibility());
        // Finishing the page swaps the spinner for the scroll view that holds the page.
        assertEquals(View.VISIBLE, screen().findViewById(R.id.nestedScrollView).getVisibility());
        click(R.id.llBack);
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    // ---- job 10: more apps ----

    @Test
    public void job10_moreAppsShowsTheFeedAndOpensTheStorePage() throws Exception {
        online(true);
        openHome();
        // The entries arrive without any idling of the looper, so the test waits in real time, up
        // to 100 × 50 ms = 5 s, for the three entries.
        for (int i = 0; i < 100 && MoreAppsProvider.Companion.getEntries().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(3, MoreAppsProvider.Companion.getEntries().size());
        click(R.id.llMoreApps);
        assertEquals(R.id.fragmentMoreApps, destination());
        // Because the entries are already present, the screen hides its spinner straight away.
        assertEquals(View.GONE, screen().findViewById(R.id.progressBar).getVisibility());
        RecyclerView grid = screen().findViewById(R.id.rvMoreApps);
        assertEquals(3, grid.getAdapter().getItemCount());
        // An explicit 1080×1920 measure and layout makes the RecyclerView bind its rows, since
        // findViewHolderForAdapterPosition finds only holders that have been laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sample Notes", ((TextView) row.findViewById(R.id.appTitle)).getText().toString());
        // A row click opens the store page for that entry's package.
        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.playstore_url, "com.example.notes"), store.getDataString());
        activity.onBackPressed();
        idle(0);
        assertEquals(R.id.homeSettingsFragment, destination());
    }
}
