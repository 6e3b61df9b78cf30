package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

import app.ui.AdGate;
import androidx.navigation.Navigation;

public final class HomePrivacyClickListener implements View.OnClickListener {
    public final HomeSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // When AdGate allows it, this opens the privacy screen directly; otherwise it only shows
        // the "enable internet" snackbar and stays here. Navigation is skipped without a view.
        if (AdGate.INSTANCE.isAllowed()) {
            View fragmentView = this.fragment.getView();
            if (fragmentView != null) {
                Navigation.findNavController(fragmentView).navigate(R.id.action_settings_to_privacy, null);
                return;
            }
            return;
        }
        this.fragment.getSnackbar().show();
    }

    public HomePrivacyClickListener(HomeSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
