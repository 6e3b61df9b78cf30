package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.PrivacyPolicyFragment;

import intrinsics.Preconditions;
import navigation.NavigationHelper;

/**
 * Back button of the privacy policy screen. It navigates only while the fragment has a view, so a
 * click after the view is gone does nothing.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final PrivacyPolicyFragment fragment;

    @Override
    public final void onClick(View view) {
        PrivacyPolicyFragment fragment = this.fragment;
        int i = PrivacyPolicyFragment.DEFAULT_FLAG;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        View view2 = fragment.V;
        if (view2 != null) {
            NavigationHelper.findNavController(view2).navigateBack();
        }
    }

    public PrivacyPolicyClickListener(PrivacyPolicyFragment privacyPolicyFragment) {
        this.fragment = privacyPolicyFragment;
    }
}
