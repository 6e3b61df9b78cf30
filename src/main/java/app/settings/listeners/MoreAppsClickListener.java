package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.FragmentMoreApps;

import intrinsics.Preconditions;
import navigation.NavigationHelper;

/**
 * Back button of the more-apps screen. It navigates only while the fragment has a view; otherwise
 * the click is ignored.
 */
public final class MoreAppsClickListener implements View.OnClickListener {
    public final FragmentMoreApps fragment;

    @Override
    public final void onClick(View v) {
        FragmentMoreApps fragment = this.fragment;
        int i = FragmentMoreApps.defaultCode;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        View view = fragment.V;
        if (view != null) {
            NavigationHelper.findNavController(view).navigateBack();
        }
    }

    public MoreAppsClickListener(FragmentMoreApps fragmentMoreApps) {
        this.fragment = fragmentMoreApps;
    }
}
