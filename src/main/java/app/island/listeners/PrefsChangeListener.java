/*
 * Applies island preference changes to the running accessibility service, matching the changed key
 * against a fixed set and reapplying only the affected colour, enablement, visibility, size,
 * position or recycler setup. Every change, even for a key outside the set, re-sets the recycler
 * view's touch listener and is logged.
 */
package app.island.listeners;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;

import java.util.Objects;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final DIAccessibilityService service;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Objects.requireNonNull(service);
        // The fallback #ffffff is opaque white, used when default_color is unset; the adapter is
        // refreshed so every row redraws with the new colour.
        if (key.equals("default_color")) {
            service.rowTextHelper.textColor = service.settingsManager.prefs.getInt("default_color", Color.parseColor("#ffffff"));
            service.smallAdapter.notifyDataSetChanged();
        }
        service.smallRecyclerView.setOnTouchListener(service.touchListener);
        Log.e("TAG", "prefsKey: " + key);
        if (key.equals("ONOFF_DI")) {
            service.setControlsEnabled(service.islandPrefs.prefs.getBoolean("ONOFF_DI", true));
        }
        if (key.equals("displayMode")) {
            service.showIsland();
        }
        if (key.equals("ISLAND_WIDTH")) {
            service.setIslandPosition();
            service.showIsland();
        }
        // Y_POS changes move the island only while ALLOW_MOVE is true, and then both X and Y are
        // reapplied.
        if (service.islandPrefs.prefs.getBoolean("ALLOW_MOVE", false)) {
            if (key.equals("Y_POS")) {
                service.applyXPosition();
                service.applyYPosition();
            }
        }
        if (key.equals("ALLOW_MOVE")) {
            service.setupRecyclerViews();
        }
        if (key.equals("deleteType")) {
            service.setupRecyclerViews();
        }
        if (key.equals("ISLAND_HEIGHT")) {
            // The new height is scaled by scaledDensity, e.g. 30 at a scaledDensity of 2.0 gives a
            // 60-pixel window; LayoutUpdateRunnable then runs inline on this thread so the parent
            // layout matches.
            service.collapsedHeight = service.islandPrefs.prefs.getInt("ISLAND_HEIGHT", service.appContext.getResources().getInteger(R.integer.di_height_default));
            service.layoutParams.height = (int) (service.collapsedHeight * service.getResources().getDisplayMetrics().scaledDensity);
            service.windowManager.updateViewLayout(service.statusBarParent, service.layoutParams);
            new LayoutUpdateRunnable(service.islandResizer).run();
            service.showIsland();
        }
    }

    public PrefsChangeListener(DIAccessibilityService service) {
        this.service = service;
    }
}
