/*
 * Clears the home settings fragment's backPressed flag each time it runs.
 */
package app.settings.listeners;

import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

/**
 * Runnable that sets the fragment's backPressed flag back to false when it runs.
 */
public final class ResetBackPressedRunnable implements Runnable {
    public final HomeSettingsFragment fragment;

    public ResetBackPressedRunnable(HomeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The field is a boxed Boolean, so it is set to Boolean.FALSE.
        this.fragment.backPressed = Boolean.FALSE;
    }
}
