/*
 * Click listener that navigates up from the privacy-policy screen and does nothing when that
 * fragment has no view, as before its view is created or after it is destroyed.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.PrivacyPolicyFragment;

import androidx.navigation.Navigation;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final PrivacyPolicyFragment fragment;

    @Override
    public final void onClick(View view) {
        View view2 = fragment.getView();
        if (view2 != null) {
            Navigation.findNavController(view2).navigateUp();
        }
    }

    public PrivacyPolicyClickListener(PrivacyPolicyFragment privacyPolicyFragment) {
        this.fragment = privacyPolicyFragment;
    }
}
