/*
 * Handles the more-apps screen's back button by moving up one destination in the fragment's
 * navigation graph.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.FragmentMoreApps;

import androidx.navigation.Navigation;

/**
 * Back button of the more-apps screen. It navigates only while the fragment has a view; otherwise
 * the click is ignored.
 */
public final class MoreAppsBackClickListener implements View.OnClickListener {
    public final FragmentMoreApps fragment;

    @Override
    public final void onClick(View v) {
        FragmentMoreApps fragment = this.fragment;
        View view = fragment.getView();
        if (view != null) {
            // navigateUp returns to the destination below this one in the back stack.
            Navigation.findNavController(view).navigateUp();
        }
    }

    public MoreAppsBackClickListener(FragmentMoreApps fragmentMoreApps) {
        this.fragment = fragmentMoreApps;
    }
}
