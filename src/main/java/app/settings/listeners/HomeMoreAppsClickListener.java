/*
 * Handles the more-apps entry on the home settings screen, letting AdGate decide between opening
 * the more-apps screen and showing the fragment's snackbar.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

import app.ui.AdGate;
import androidx.navigation.Navigation;

public final class HomeMoreAppsClickListener implements View.OnClickListener {
    public final HomeSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // When AdGate allows it, this opens the more-apps screen directly; otherwise it only shows
        // the "enable internet" snackbar and stays here. Navigation is skipped without a view.
        if (AdGate.INSTANCE.isAllowed()) {
            View view2 = this.fragment.getView();
            if (view2 != null) {
                // The action id names the route from settings to more apps; no arguments are
                // passed.
                Navigation.findNavController(view2).navigate(R.id.action_settings_to_more_apps, null);
                return;
            }
            return;
        }
        this.fragment.getSnackbar().show();
    }

    public HomeMoreAppsClickListener(HomeSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
