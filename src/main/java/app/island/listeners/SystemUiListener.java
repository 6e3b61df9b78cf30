package app.island.listeners;

import android.net.Uri;
import android.view.View;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;

/**
 * Hides the island while the system UI reports fullscreen and restores its layout once fullscreen
 * ends. Other visibility bits are ignored.
 */
public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final DIAccessibilityService service;

    public SystemUiListener(DIAccessibilityService dIAccessibilityService) {
        this.service = dIAccessibilityService;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        DIAccessibilityService dIAccessibilityService = this.service;
        Uri uri = DIAccessibilityService.enabledServicesUri;
        // 4 is the fullscreen flag: hide the island while fullscreen
        if ((visibility & 4) == 0) {
            dIAccessibilityService.updateIslandLayout();
        } else {
            dIAccessibilityService.hideIsland();
        }
    }
}
