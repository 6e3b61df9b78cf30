/*
 * Runs when an ad request finishes and moves from the home settings screen to the island settings
 * screen through the fragment's navigation controller.
 */
package app.settings.listeners;

import androidx.navigation.Navigation;
import app.ui.AdLoader;

import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

public final class OpenIslandSettingsAction extends AdLoader.AdRequester.AdRequestCallback {
    public final HomeSettingsFragment fragment;

    public OpenIslandSettingsAction(HomeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        View view = fragment.getView();
        // A missing fragment view means nothing is navigated.
        if (view != null) {
            Navigation.findNavController(view).navigate(R.id.action_settings_to_island, null);
        }
    }
}
