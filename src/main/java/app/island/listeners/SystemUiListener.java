/*
 * Switches the island between hidden and laid out as system UI visibility changes, going by the
 * fullscreen flag alone.
 */
package app.island.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final DIAccessibilityService service;

    public SystemUiListener(DIAccessibilityService service) {
        this.service = service;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Hide the island while fullscreen
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // Any visibility value without SYSTEM_UI_FLAG_FULLSCREEN, including 0, lays the island
            // out again; all other flags are ignored.
            service.updateIslandLayout();
        } else {
            service.hideIsland();
        }
    }
}
