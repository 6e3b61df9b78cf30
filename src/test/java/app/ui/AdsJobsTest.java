/*
 * Runs HomeActivity under Robolectric with the ads SDK classes of the test build and checks when
 * ads are requested, shown and skipped. AdStandIn.fill decides whether every ad load fills,
 * online() sets the network's internet capability, and idle() advances the main looper's clock so
 * that posted callbacks and timers run. The helpers reach the current screen through the nav
 * host's primary fragment, so view lookups always hit whichever destination is showing. The tests
 * follow the splash to Home, the row clicks with their alternating interstitial, and the app-open
 * ad on returning to the foreground.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.activities.HomeActivity;
import com.lorneTia.dynamicisland.utils.AppOpenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.banner.BannerAdView;

/** Job 11 (ads) and DIApp's part of job 1, through HomeActivity and the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    private Application app;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics keep their values from one test to the next, so each is reset here;
        // otherwise a pending interstitial, a leftover dialog or a set showing flag would change
        // what the next launch does.
        AdStandIn.fill = false;
        AdLoader.settingsInterstitialDue = false;
        AdLoader.interstitialAd = null;
        AdProgressDialog.dialog = null;
        AppOpenManager.isShowingAd = false;
        // Both grants are given so that the splash routes to Home rather than to the permissions
        // screen.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.lorneTia.dynamicisland.services.NotificationService");
    }

    @After
    public void tearDown() {
        AdStandIn.fill = false;
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the splash is already on screen when launch returns.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within ms of simulated time and advances the clock;
        // idle(0) runs only what is already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private NavHostFragment host() {
        return (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentNavHost);
    }

    private int destination() {
        return NavHostFragment.findNavController(host()).getCurrentDestination().getId();
    }

    private View screen() {
        Fragment current = host().getChildFragmentManager().getPrimaryNavigationFragment();
        return current.requireView();
    }

    /**
     * Unlike back, click does not idle, so a test can inspect the state between the click and its
     * posted work, such as the progress dialog before the interstitial load ends.
     */
    private void click(int id) {
        screen().findViewById(id).performClick();
    }

    private void back() {
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        idle(0);
    }

    /** The AppOpenManager DIApp registered on the application. */
    private AppOpenManager appOpenManager() {
        // Reads the Application's private list of registered lifecycle callbacks by reflection and
        // returns the first AppOpenManager found in it.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager) {
                return (AppOpenManager) callback;
            }
        }
        throw new AssertionError("AppOpenManager is not registered");
    }

    /** Backgrounds the app and brings it back. */
    private void returnToForeground() {
        // The restart after a stop is the return to the foreground that the app-open test counts
        // on.
        controller.pause().stop();
        controller.restart().resume();
        idle(0);
    }

    @Test
    public void startInstallsTheRequestConfigurationWithTheTestDevices() {
        List<String> ids = MobileAds.getRequestConfiguration().getTestDeviceIds();
        // Checks the count and two of the ids, not each one.
        assertEquals(19, ids.size());
        assertTrue(ids.contains("336E5060448817E7A82F5610406A66D8"));
        assertTrue(ids.contains("447AE96E9093D893E7AB2F0598B6EC26"));
    }

    @Test
    public void onlineFilledAdsShowOverSplashAndFillHomesNativeAndBanner() {
        online(true);
        AdStandIn.fill = true;
        launch();
        idle(0);
        // The splash interstitial was shown and dismissed, which moved on to Home.
        assertEquals(R.id.homeSettingsFragment, destination());
        // A second idle lets the Home screen's native and banner loads, posted after navigation,
        // fill their containers.
        idle(0);
        FrameLayout adFrame = screen().findViewById(R.id.adFrame);
        // The filled native ad becomes the frame's first child, and the spinner is hidden once it
        // arrives.
        NativeAdView nativeAdView = (NativeAdView) adFrame.getChildAt(0);
        assertEquals("Test ad", ((TextView) nativeAdView.getHeadlineView()).getText().toString());
        assertEquals(View.GONE, screen().findViewById(R.id.adProgress).getVisibility());
        FrameLayout bannerContainer = screen().findViewById(R.id.bannerContainer);
        assertEquals(1, bannerContainer.getChildCount());
        BannerAdView banner = (BannerAdView) bannerContainer.getChildAt(0);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(app.getString(R.string.banner_id_home), banner.getAdUnitId());
        assertTrue(banner.getAdSize().adaptive);
    }

    @Test
    public void offlineNoAdIsRequestedAndRowsNavigateDirectly() {
        // There is no online call, so this test relies on the default network counting as offline,
        // and fill being true never comes into play.
        AdStandIn.fill = true;
        launch();
        // 2900 ms and then 200 more bracket the splash timer: still on the splash before 3 s, on
        // Home after it.
        idle(2900);
        assertEquals(R.id.splashFragment, destination());
        idle(200);
        assertEquals(R.id.homeSettingsFragment, destination());
        FrameLayout adFrame = screen().findViewById(R.id.adFrame);
        for (int i = 0; i < adFrame.getChildCount(); i++) {
            assertFalse(adFrame.getChildAt(i) instanceof NativeAdView);
        }
        assertEquals(0, ((ViewGroup) screen().findViewById(R.id.bannerContainer)).getChildCount());
        click(R.id.llIslandSettings);
        idle(0);
        assertEquals(R.id.islandSettingsFragment, destination());
        back();
        click(R.id.llNotification);
        idle(0);
        assertEquals(R.id.notificationFragment, destination());
        // The progress dialog was never created, so offline row clicks skip the interstitial step
        // entirely.
        assertNull(AdProgressDialog.dialog);
    }

    @Test
    public void everyOtherRowClickRunsAnUnfilledInterstitialThenNavigates() {
        online(true);
        launch();
        idle(0);
        assertEquals(R.id.homeSettingsFragment, destination());
        click(R.id.llIslandSettings);
        // The first row click navigates directly, with no dialog even before idling.
        assertNull(AdProgressDialog.dialog);
        idle(0);
        assertEquals(R.id.islandSettingsFragment, destination());
        back();
        // The three rows share one flag: this click waits for an interstitial behind the progress dialog.
        click(R.id.llNotification);
        assertTrue(AdProgressDialog.dialog.isShowing());
        assertEquals(R.id.homeSettingsFragment, destination());
        // The unfilled load fails during this idle, which hides the dialog and then navigates.
        idle(0);
        assertFalse(AdProgressDialog.dialog.isShowing());
        assertEquals(R.id.notificationFragment, destination());
        back();
        // Gesture is the third row click, so like the first one it needs no interstitial.
        click(R.id.llGesture);
        idle(0);
        assertEquals(R.id.gestureFragment, destination());
    }

    @Test
    public void filledInterstitialNavigatesOnceWhenDismissed() {
        online(true);
        launch();
        idle(0);
        click(R.id.llIslandSettings);
        idle(0);
        back();
        AdStandIn.fill = true;
        click(R.id.llIslandSettings);
        // With fill on, the interstitial is shown and dismissed within this idle; the dismissal
        // hides the dialog and navigates.
        idle(0);
        assertFalse(AdProgressDialog.dialog.isShowing());
        assertEquals(R.id.islandSettingsFragment, destination());
        // The 7 s fallback was cancelled: nothing is shown again and Back returns straight to Home.
        idle(8000);
        // If the fallback had navigated again, Back would land on a second Island Settings entry
        // instead of reaching Home.
        back();
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundButNeverOverTheSplash() {
        AdStandIn.fill = true;
        launch();
        // Back on the splash while online: the app-open ad is fetched; offline again, the splash keeps waiting.
        controller.pause().stop();
        online(true);
        controller.restart();
        online(false);
        controller.resume();
        idle(0);
        assertEquals(R.id.splashFragment, destination());
        AppOpenAd loaded = appOpenManager().appOpenAd;
        assertNotNull(loaded);
        // Returning while the splash is still current does not show the ad: the same instance is
        // still loaded afterwards.
        returnToForeground();
        assertSame(loaded, appOpenManager().appOpenAd);
        idle(3000);
        assertEquals(R.id.homeSettingsFragment, destination());
        // Over Home it is shown and dismissed, which uses it up; offline, no new one is fetched.
        returnToForeground();
        assertNull(appOpenManager().appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
        // Only once back online does a return fetch a fresh app-open ad.
        online(true);
        returnToForeground();
        assertNotNull(appOpenManager().appOpenAd);
    }
}
