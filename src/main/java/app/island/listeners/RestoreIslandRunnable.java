package app.island.listeners;

import android.util.Log;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;

public final class RestoreIslandRunnable implements Runnable {
    public final DIAccessibilityService service;

    public RestoreIslandRunnable(DIAccessibilityService dIAccessibilityService) {
        this.service = dIAccessibilityService;
    }

    @Override
    public final void run() {
        DIAccessibilityService dIAccessibilityService = this.service;
        // Hides the island when ONOFF_DI is off; an unset value counts as on. Otherwise the run
        // does nothing.
        if (!dIAccessibilityService.islandPrefs.getBoolean("ONOFF_DI", true)) {
            Log.e("TAG", "ahahahaha: ");
            dIAccessibilityService.hideIsland();
        }
    }
}
