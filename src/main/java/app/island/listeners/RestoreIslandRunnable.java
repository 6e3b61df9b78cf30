/*
 * Hides the island when the ONOFF_DI preference is false; when it is true or unset nothing
 * happens, so this runnable never shows the island.
 */
package app.island.listeners;

import android.util.Log;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;

public final class RestoreIslandRunnable implements Runnable {
    public final DIAccessibilityService service;

    public RestoreIslandRunnable(DIAccessibilityService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (!service.islandPrefs.getBoolean("ONOFF_DI", true)) {
            Log.e("TAG", "ahahahaha: ");
            service.hideIsland();
        }
    }
}
