/*
 * Drives the island, notification, block-list and gesture settings screens under Robolectric. Each
 * test seeds the default SharedPreferences, starts HomeActivity from the launcher intent and
 * reaches a screen by clicking a row on Home. It then acts through clicks, bottom-sheet taps,
 * slider values or back presses, and checks both the stored preference and the label the screen
 * shows. The helpers always look inside the current navigation destination. They idle the main
 * looper after each action, so navigation, sheet dismissal and list refreshes have run before
 * anything is asserted.
 */
package com.lorneTia.dynamicisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.lorneTia.dynamicisland.activities.HomeActivity;
import com.lorneTia.dynamicisland.services.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.island.ui.AppBlockAdapter;
import model.AppEntry;

/** Jobs 4 to 8: island, notification, block-list, gesture and gesture-list settings, reached from Home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBJobsTest {
    private Application app;
    private HomeActivity activity;
    /**
     * Kept so a test can drive the activity lifecycle, as the pause and resume in the vendor test
     * does.
     */
    private org.robolectric.android.controller.ActivityController<HomeActivity> controller;
    /**
     * The default preferences store that the screens read; tests write to it before opening a
     * screen so that the screen loads the seeded values.
     */
    private SharedPreferences prefs;

    /**
     * Runs before every test, so each screen starts with the overlay permission, the
     * notification-listener setting and an offline network already in place.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline: a network without internet, so no ad and no interstitial is involved.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Replacing the active network's capabilities with a freshly built set means no
        // capability, internet included, is reported.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ShadowSettings.setCanDrawOverlays(true);
        // The package/class form of the entry is what lets a check for enabled notification
        // listeners find NotificationService.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
    }

    // ---- helpers ----

    private void openHome() {
        // The launch intent comes from the package manager, so HomeActivity starts as a launcher
        // would start it; assertNotNull fails early if no launcher activity exists.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        activity = controller.get();
        // Three seconds of looper time let delayed main-thread work posted during startup run, so
        // the check below sees the destination reached after it.
        idle(3000);
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    /** Home, then the given row of Home. */
    private void open(int homeRow, int expectedDestination) {
        openHome();
        // click idles the looper, so the navigation action has completed before the destination is
        // read.
        click(homeRow);
        assertEquals(expectedDestination, destination());
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; idle(0) runs only
     * the tasks already due.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private NavHostFragment host() {
        // The cast fails if the fragmentNavHost container holds any fragment other than a
        // NavHostFragment.
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentNavHost);
    }

    private int destination() {
        // Compared against nav graph ids such as R.id.homeSettingsFragment.
        return NavHostFragment.findNavController(host()).getCurrentDestination().getId();
    }

    private View screen() {
        // The current destination's fragment is the nav host's primary navigation fragment;
        // requireView throws if it has no view yet.
        Fragment current = host().getChildFragmentManager().getPrimaryNavigationFragment();
        return current.requireView();
    }

    private <T extends View> T view(int id) {
        // Searches only the current screen, so a view that belongs to a dialog or to the previous
        // destination is not found and the assertion fails.
        T v = screen().findViewById(id);
        assertNotNull(v);
        return v;
    }

    private void click(int id) {
        view(id).performClick();
        // Idling right after the click runs posted work, such as a navigation transaction, before
        // the caller checks any state.
        idle(0);
    }

    private String text(int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) view(id)).getText().toString();
    }

    private void back() {
        // Goes through the back-press dispatcher, so the nav host's callback pops the back stack
        // as a hardware back press would.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(0);
    }

    /** Taps a row of the bottom sheet that the last click opened; it closes and the screen refreshes. */
    private void sheetTap(int id) {
        // The latest dialog is the one shown most recently, so this must follow directly after the
        // click that opened the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());
        sheet.findViewById(id).performClick();
        idle(0);
        // Every option, the cancel row included, is expected to dismiss the sheet.
        assertFalse(sheet.isShowing());
    }

    /**
     * row opens the sheet; option is a row id inside it, such as llOption1, llOption2 or
     * txtCancel.
     */
    private void chooseInSheet(int row, int option) {
        click(row);
        sheetTap(option);
    }

    private String str(int id) {
        return app.getString(id);
    }

    /**
     * Registers an installed package with Robolectric's package manager. The label goes into
     * nonLocalizedLabel, so it reads back without a string resource, and sourceDir lets a test
     * place the app under /vendor. Only when launchable is a Main activity added, with a
     * MAIN/LAUNCHER filter, so that a query for launcher activities returns it.
     */
    private void installApp(String pkg, String label, String sourceDir, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Depth-first walk of the view tree that returns as soon as any TextView's characters equal
     * text; contentEquals compares characters, so spans in the text do not matter.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The "loading apps" dialog shows while the apps are read on a worker thread, then closes. */
    private void waitForLoading() throws InterruptedException {
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertTrue(hasText(loading.getWindow().getDecorView(), str(R.string.loading_apps)));
        // Polls up to 250 times at 20 ms each, about five seconds of real time, because the worker
        // thread runs outside the looper; idle(0) then runs the result that the worker posts to
        // the main thread.
        for (int i = 0; i < 250 && loading.isShowing(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertFalse("loading dialog closes", loading.isShowing());
    }

    /** Opens the block list and waits for the app scan to finish and the loading dialog to close. */
    private List<AppEntry> openBlockList(boolean withoutOwnApp) throws InterruptedException {
        open(R.id.llNotification, R.id.notificationFragment);
        if (withoutOwnApp) {
            // Removing the app's own package before the scan is what leaves the empty-view test
            // with no launchable app.
            shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        }
        click(R.id.llBlockNotification);
        assertEquals(R.id.blockNotificationsFragment, destination());
        waitForLoading();
        RecyclerView list = view(R.id.rvAppsList);
        AppBlockAdapter adapter = (AppBlockAdapter) list.getAdapter();
        // Returns the adapter's own items list, so tests can read the blocked flags that row taps
        // change; with no adapter set, an empty list comes back.
        return adapter == null ? new ArrayList<>() : adapter.items;
    }

    private List<String> labels(List<AppEntry> entries) {
        List<String> out = new ArrayList<>();
        for (AppEntry e : entries) {
            out.add(e.info.label);
        }
        return out;
    }

    // ---- job 4: island settings ----

    @Test
    public void job4_islandSettingsSaveEachControlAndRefreshTheirLabels() {
        open(R.id.llIslandSettings, R.id.islandSettingsFragment);
        // Nothing is stored yet, so the display mode shows its default, always_show.
        assertEquals(str(R.string.always_show), text(R.id.txtDisplayMode));

        // Option2 stores displayMode 1 and switches the label to show_when_notification; Option1
        // stores 0 again.
        chooseInSheet(R.id.llDisplayMode, R.id.llOption2);
        assertEquals(1, prefs.getInt("displayMode", -1));
        assertEquals(str(R.string.show_when_notification), text(R.id.txtDisplayMode));
        chooseInSheet(R.id.llDisplayMode, R.id.llOption1);
        assertEquals(0, prefs.getInt("displayMode", -1));
        assertEquals(str(R.string.always_show), text(R.id.txtDisplayMode));

        // showOnLock runs the other way round from its label: 1 reads Off and 0 reads On.
        chooseInSheet(R.id.llShowWhenLocked, R.id.llOption2);
        assertEquals(1, prefs.getInt("showOnLock", -1));
        assertEquals("Off", text(R.id.txtLockType));
        chooseInSheet(R.id.llShowWhenLocked, R.id.llOption1);
        assertEquals(0, prefs.getInt("showOnLock", -1));
        assertEquals("On", text(R.id.txtLockType));

        // Clicking the whole row toggles both the switch and ALLOW_MOVE; the false check uses a
        // default of true, so a missing key would fail it.
        click(R.id.llAllowMove);
        assertTrue(prefs.getBoolean("ALLOW_MOVE", false));
        assertTrue(((SwitchCompat) view(R.id.switchAllowMove)).isChecked());
        click(R.id.llAllowMove);
        assertFalse(prefs.getBoolean("ALLOW_MOVE", true));

        ((Slider) view(R.id.sliderDIWidth)).setValue(240f);
        // The slider value is stored as given, 240, while the width label reads 80, a third of it;
        // the height label shows the stored 42 unchanged.
        assertEquals(240, prefs.getInt("ISLAND_WIDTH", 0));
        assertEquals("80", text(R.id.txtSliderWidth));
        ((Slider) view(R.id.sliderDIHeight)).setValue(42f);
        assertEquals(42, prefs.getInt("ISLAND_HEIGHT", 0));
        assertEquals("42", text(R.id.txtSliderHeight));

        back();
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    @Test
    public void job4_cancelLeavesTheSavedValuesAndTheScreenRestoresThem() {
        // commit writes synchronously, so the values are in place before the fragment reads them
        // as it is created.
        prefs.edit().putInt("displayMode", 1).putInt("showOnLock", 1).putInt("ISLAND_WIDTH", 300)
                .putInt("ISLAND_HEIGHT", 25).putBoolean("ALLOW_MOVE", true).commit();
        open(R.id.llIslandSettings, R.id.islandSettingsFragment);
        assertEquals(str(R.string.show_when_notification), text(R.id.txtDisplayMode));
        assertEquals("Off", text(R.id.txtLockType));
        // A stored width of 300 reads 100, the same third as 240 reading 80.
        assertEquals("100", text(R.id.txtSliderWidth));
        assertEquals("25", text(R.id.txtSliderHeight));
        assertTrue(((SwitchCompat) view(R.id.switchAllowMove)).isChecked());

        // The user opens each sheet and changes their mind.
        chooseInSheet(R.id.llDisplayMode, R.id.txtCancel);
        chooseInSheet(R.id.llShowWhenLocked, R.id.txtCancel);
        // Cancel writes nothing, and the labels keep the seeded values.
        assertEquals(1, prefs.getInt("displayMode", -1));
        assertEquals(1, prefs.getInt("showOnLock", -1));
        assertEquals(str(R.string.show_when_notification), text(R.id.txtDisplayMode));
        assertEquals("Off", text(R.id.txtLockType));

        // The toolbar's back row goes up as well.
        click(R.id.llBack);
        // The llBack row returns to Home just as a back press does.
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    @Test
    public void job4_unknownStoredShowOnLockFallsBackToOn() {
        // 7 lies outside showOnLock's 0 and 1, and 3 outside displayMode's; the unknown lock value
        // reads On as 0 does, and displayMode 3 reads like 1.
        prefs.edit().putInt("showOnLock", 7).putInt("displayMode", 3).commit();
        open(R.id.llIslandSettings, R.id.islandSettingsFragment);
        assertEquals("On", text(R.id.txtLockType));
        assertEquals(str(R.string.show_when_notification), text(R.id.txtDisplayMode));
    }

    // ---- job 5: notification settings ----

    @Test
    public void job5_notificationSettingsSwitchDeleteTypeCountAndBlockRow() throws Exception {
        // appPackages holds the blocked package names as a JSON array string; its two entries make
        // the count read 2.
        prefs.edit().putString("appPackages", "[\"a.b\",\"c.d\"]").commit();
        open(R.id.llNotification, R.id.notificationFragment);
        assertEquals("2", text(R.id.txtBlockedCount));
        assertEquals("Automatic", text(R.id.txtDeleteType));

        SwitchCompat sw = view(R.id.switchNotification);
        // No switchNotifications is stored, yet the switch starts checked, so the screen treats a
        // missing value as on.
        assertTrue(sw.isChecked());
        click(R.id.llNotification);
        assertFalse(sw.isChecked());
        assertFalse(prefs.getBoolean("switchNotifications", true));
        click(R.id.llNotification);
        assertTrue(prefs.getBoolean("switchNotifications", false));

        // deleteType maps 0 to Automatic and 1 to Manual.
        chooseInSheet(R.id.llDeleteNotification, R.id.llOption2);
        assertEquals(1, prefs.getInt("deleteType", -1));
        assertEquals("Manual", text(R.id.txtDeleteType));
        // Cancel keeps Manual.
        chooseInSheet(R.id.llDeleteNotification, R.id.txtCancel);
        assertEquals(1, prefs.getInt("deleteType", -1));
        assertEquals("Manual", text(R.id.txtDeleteType));
        chooseInSheet(R.id.llDeleteNotification, R.id.llOption1);
        assertEquals(0, prefs.getInt("deleteType", -1));
        assertEquals("Automatic", text(R.id.txtDeleteType));

        click(R.id.llBlockNotification);
        assertEquals(R.id.blockNotificationsFragment, destination());
        waitForLoading();
        // Each back press pops one destination: block list, then notification settings, then Home.
        back();
        assertEquals(R.id.notificationFragment, destination());
        back();
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    @Test
    public void job5_noBlockedAppsShowsNoneAndUnknownDeleteTypeReadsAutomatic() {
        // An empty array shows the none string rather than 0, and deleteType 9 falls back to
        // Automatic.
        prefs.edit().putString("appPackages", "[]").putInt("deleteType", 9).commit();
        open(R.id.llNotification, R.id.notificationFragment);
        assertEquals(str(R.string.none), text(R.id.txtBlockedCount));
        assertEquals("Automatic", text(R.id.txtDeleteType));
        // Ties the literal Automatic to R.string.automatic under the locale the test runs in.
        assertEquals(str(R.string.automatic), ((TextView) view(R.id.txtDeleteType)).getText().toString());
    }

    // ---- job 6: block list ----

    @Test
    public void job6_blockListShowsLaunchableAppsSortedAndSavesEachTap() throws Exception {
        // Installed in reverse order, so the alphabetical order checked below cannot come from the
        // install order.
        installApp("com.example.zeta", "Zeta", "/data/app/zeta.apk", true);
        installApp("com.example.beta", "Beta", "/data/app/beta.apk", true);
        installApp("com.example.alpha", "Alpha", "/data/app/alpha.apk", true);
        // Stored twice by mistake: unblocking drops every copy.
        prefs.edit().putString("appPackages", "[\"com.example.beta\",\"com.example.beta\"]").commit();

        List<AppEntry> entries = openBlockList(false);
        List<String> names = labels(entries);
        // indexOf returns -1 for a missing label, so this check guards the order comparisons that
        // follow.
        assertTrue(names.indexOf("Alpha") >= 0);
        assertTrue(names.indexOf("Alpha") < names.indexOf("Beta"));
        assertTrue(names.indexOf("Beta") < names.indexOf("Zeta"));
        assertEquals(View.GONE, view(R.id.clEmptyView).getVisibility());

        RecyclerView list = view(R.id.rvAppsList);
        // The list is measured and laid out by hand at 1080 by 4000, so every row gets a view
        // holder; without layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int beta = names.indexOf("Beta");
        int alpha = names.indexOf("Alpha");
        View betaRow = list.findViewHolderForAdapterPosition(beta).itemView;
        View alphaRow = list.findViewHolderForAdapterPosition(alpha).itemView;
        // Beta starts checked because its package is in appPackages.
        assertTrue(((SwitchCompat) betaRow.findViewById(R.id.switchBlock)).isChecked());
        assertFalse(((SwitchCompat) alphaRow.findViewById(R.id.switchBlock)).isChecked());

        // A tap on alpha appends it and keeps beta's duplicate, giving
        // ["com.example.beta","com.example.beta","com.example.alpha"].
        alphaRow.performClick();
        idle(0);
        assertEquals("[\"com.example.beta\",\"com.example.beta\",\"com.example.alpha\"]", prefs.getString("appPackages", null));
        // A tap on beta unblocks it and removes both copies, leaving only alpha.
        betaRow.performClick();
        idle(0);
        assertEquals("[\"com.example.alpha\"]", prefs.getString("appPackages", null));
        // A drag of the switch turns it off unsaved; the row's tap then turns it on: alpha stays blocked
        ((SwitchCompat) alphaRow.findViewById(R.id.switchBlock)).setChecked(false);
        alphaRow.performClick();
        idle(0);
        assertEquals("[\"com.example.alpha\"]", prefs.getString("appPackages", null));
        // The entries' blocked flags follow what was saved, not the switch state that was set
        // without saving.
        assertTrue(entries.get(alpha).blocked);
        assertFalse(entries.get(beta).blocked);

        back();
        assertEquals(R.id.notificationFragment, destination());
        // The notification screen recounts on return and reads the single saved package.
        assertEquals("1", text(R.id.txtBlockedCount));
    }

    @Test
    public void job6_vendorAndNonLaunchableAppsAreLeftOutAndSortIsByLabelCase() throws Exception {
        // The /vendor/ source directory is what excludes this app, even though it is launchable;
        // the Background app is excluded because it has no launcher activity.
        installApp("com.example.vendor", "Vendor tool", "/vendor/app/tool.apk", true);
        installApp("com.example.service", "Background", "/data/app/service.apk", false);
        installApp("com.example.lower", "lower", "/data/app/lower.apk", true);
        installApp("com.example.upper", "Upper", "/data/app/upper.apk", true);
        // An app that declares no version name is listed too
        installApp("com.example.plain", "Plain", "/data/app/plain.apk", true);
        // The PackageInfo is changed in place, so the scan sees a null versionName.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.plain").versionName = null;
        List<String> names = labels(openBlockList(false));
        assertTrue(names.contains("Plain"));
        // Leaving the app and coming back reloads the list without piling up list dividers.
        controller.pause().resume();
        waitForLoading();
        // Exactly one divider decoration remains after the second load.
        assertEquals(1, ((RecyclerView) view(R.id.rvAppsList)).getItemDecorationCount());
        // names still holds the first load's labels.
        assertFalse(names.contains("Vendor tool"));
        assertFalse(names.contains("Background"));
        // Labels compare as written: capitals sort before lower case.
        assertTrue(names.indexOf("Upper") >= 0);
        assertTrue(names.indexOf("Upper") < names.indexOf("lower"));
    }

    @Test
    public void job6_noLaunchableAppsShowsTheEmptyView() throws Exception {
        // With the app's own package removed, the scan finds nothing.
        List<AppEntry> entries = openBlockList(true);
        assertTrue(entries.isEmpty());
        // An empty result hides the list and shows the empty view instead.
        assertEquals(View.VISIBLE, view(R.id.clEmptyView).getVisibility());
        assertEquals(View.GONE, view(R.id.rvAppsList).getVisibility());
        click(R.id.llBack);
        assertEquals(R.id.notificationFragment, destination());
    }

    // ---- jobs 7 and 8: gestures and the gesture list ----

    @Test
    public void job7_gestureSettingsSwitchLabelsAndRows() {
        // The entries of gesture_list are the labels, and the stored left and right positions
        // index into this array.
        String[] gestures = app.getResources().getStringArray(R.array.gesture_list);
        prefs.edit().putInt("leftGesturePosition", 2).putInt("rightGesturePosition", 1).commit();
        open(R.id.llGesture, R.id.gestureFragment);
        assertEquals(gestures[2], text(R.id.txtSwipeLeft));
        assertEquals(gestures[1], text(R.id.txtSwipeRight));

        SwitchCompat sw = view(R.id.switchGestureStatus);
        // No gestureStatus is stored, so the switch starts off.
        assertFalse(sw.isChecked());
        click(R.id.llGestures);
        assertTrue(sw.isChecked());
        assertTrue(prefs.getBoolean("gestureStatus", false));

        // Both rows open the same gestureListFragment; the toolbar title shows which side is being
        // edited.
        click(R.id.llSwipeRight);
        assertEquals(R.id.gestureListFragment, destination());
        assertEquals(str(R.string.swipe_right), text(R.id.txtTitleToolbar));
        back();
        click(R.id.llSwipeLeft);
        assertEquals(R.id.gestureListFragment, destination());
        assertEquals(str(R.string.swipe_left), text(R.id.txtTitleToolbar));
        // Going back without choosing keeps the label.
        back();
        assertEquals(R.id.gestureFragment, destination());
        assertEquals(gestures[2], text(R.id.txtSwipeLeft));
        click(R.id.llBack);
        assertEquals(R.id.homeSettingsFragment, destination());
    }

    /**
     * Measures and lays out at 1080 by 4000 so all rows have holders; tests call it again after
     * each tap to read holders from a fresh layout pass.
     */
    private RecyclerView gestureList() {
        RecyclerView list = view(R.id.rvGestureList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private boolean checked(RecyclerView list, int position) {
        // A row counts as checked when its imgCheck view is visible.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgCheck)
                .getVisibility() == View.VISIBLE;
    }

    @Test
    public void job8_gestureListChecksTheSavedEntryAndSavesATap() {
        String[] gestures = app.getResources().getStringArray(R.array.gesture_list);
        // Only the right position is stored, as 3, so the left key stays absent for the final
        // check.
        prefs.edit().putInt("rightGesturePosition", 3).commit();
        open(R.id.llGesture, R.id.gestureFragment);
        click(R.id.llSwipeRight);
        RecyclerView list = gestureList();
        // One row per entry of gesture_list.
        assertEquals(gestures.length, list.getAdapter().getItemCount());
        assertEquals(gestures[4], ((TextView) list.findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.txtGesture)).getText().toString());
        assertTrue(checked(list, 3));
        assertFalse(checked(list, 4));

        // A tap stores the row's position, 4, and moves the check mark off row 3.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle(0);
        list = gestureList();
        assertEquals(4, prefs.getInt("rightGesturePosition", -1));
        assertTrue(checked(list, 4));
        assertFalse(checked(list, 3));
        // Tapping the checked entry again keeps one check and the same value.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle(0);
        list = gestureList();
        assertEquals(4, prefs.getInt("rightGesturePosition", -1));
        assertTrue(checked(list, 4));
        // The right list never writes the left key.
        assertFalse(prefs.contains("leftGesturePosition"));

        click(R.id.llBack);
        assertEquals(R.id.gestureFragment, destination());
        // Returning to the gesture screen shows the label for the newly stored position.
        assertEquals(gestures[4], text(R.id.txtSwipeRight));
    }

    @Test
    public void job8_leftListWithNothingSavedChecksTheFirstEntry() {
        open(R.id.llGesture, R.id.gestureFragment);
        click(R.id.llSwipeLeft);
        RecyclerView list = gestureList();
        // With no leftGesturePosition stored, row 0 is checked.
        assertTrue(checked(list, 0));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertEquals(1, prefs.getInt("leftGesturePosition", -1));
        // The left list writes only its own key.
        assertFalse(prefs.contains("rightGesturePosition"));
        back();
        assertEquals(app.getResources().getStringArray(R.array.gesture_list)[1], text(R.id.txtSwipeLeft));
    }
}
