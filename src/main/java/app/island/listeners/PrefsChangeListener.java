package app.island.listeners;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;

import java.util.Objects;

/**
 * Applies each changed preference to the running island service. Keys are matched exactly. A key
 * with no branch still re-sets the touch listener and is logged.
 */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final DIAccessibilityService service;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        DIAccessibilityService dIAccessibilityService = this.service;
        Uri uri = DIAccessibilityService.enabledServicesUri;
        Objects.requireNonNull(dIAccessibilityService);
        if (key.equals("default_color")) {
            // The default colour falls back to white when it is unset.
            dIAccessibilityService.rowTextHelper.textColor = dIAccessibilityService.settingsManager.prefs.getInt("default_color", Color.parseColor("#ffffff"));
            dIAccessibilityService.smallAdapter.notifyDataSetChanged();
        }
        dIAccessibilityService.smallRecyclerView.setOnTouchListener(dIAccessibilityService.touchListener);
        Log.e("TAG", "prefsKey: " + key);
        if (key.equals("ONOFF_DI")) {
            dIAccessibilityService.setControlsEnabled(dIAccessibilityService.islandPrefs.prefs.getBoolean("ONOFF_DI", true));
        }
        if (key.equals("displayMode")) {
            dIAccessibilityService.showIsland();
        }
        // A width change recomputes the position before the island is shown again.
        if (key.equals("ISLAND_WIDTH")) {
            dIAccessibilityService.setIslandPosition();
            dIAccessibilityService.showIsland();
        }
        // Y_POS moves the island only while ALLOW_MOVE is on. Both axes are re-applied, not only
        // Y.
        if (dIAccessibilityService.islandPrefs.prefs.getBoolean("ALLOW_MOVE", false)) {
            if (key.equals("Y_POS")) {
                dIAccessibilityService.applyXPosition();
                dIAccessibilityService.applyYPosition();
            }
        }
        // ALLOW_MOVE and deleteType both rebuild the recycler views.
        if (key.equals("ALLOW_MOVE")) {
            dIAccessibilityService.setupRecyclerViews();
        }
        if (key.equals("deleteType")) {
            dIAccessibilityService.setupRecyclerViews();
        }
        if (key.equals("ISLAND_HEIGHT")) {
            // Height is stored unscaled and multiplied by scaledDensity. For example, 30 at 2.75
            // gives 82 after truncation. The window is updated before the inner layout is laid out
            // again.
            dIAccessibilityService.collapsedHeight = dIAccessibilityService.islandPrefs.prefs.getInt("ISLAND_HEIGHT", dIAccessibilityService.appContext.getResources().getInteger(R.integer.di_height_default));
            dIAccessibilityService.layoutParams.height = (int) (dIAccessibilityService.collapsedHeight * dIAccessibilityService.getResources().getDisplayMetrics().scaledDensity);
            dIAccessibilityService.windowManager.updateViewLayout(dIAccessibilityService.statusBarParent, dIAccessibilityService.layoutParams);
            new LayoutUpdateRunnable(dIAccessibilityService.islandResizer).run();
            dIAccessibilityService.showIsland();
        }
    }

    public PrefsChangeListener(DIAccessibilityService dIAccessibilityService) {
        this.service = dIAccessibilityService;
    }
}
