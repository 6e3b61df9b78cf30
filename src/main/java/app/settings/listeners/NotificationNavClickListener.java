package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

import app.ui.AdGate;
import app.ui.AdLoader;
import androidx.navigation.Navigation;

public final class NotificationNavClickListener implements View.OnClickListener {
    public final HomeSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            // settingsInterstitialDue is shared with the island and gesture buttons, so across all
            // three an interstitial comes every other allowed click.
            if (AdLoader.settingsInterstitialDue) {
                AdLoader.settingsInterstitialDue = false;
                androidx.fragment.app.FragmentActivity host = this.fragment.requireActivity();
                String string = this.fragment.requireContext().getString(R.string.interstitial_alternate);
                requester.loadInterstitial(host, string, new OpenNotificationSettingsAction(this.fragment));
                return;
            }
        }
        View view2 = this.fragment.getView();
        if (view2 != null) {
            Navigation.findNavController(view2).navigate(R.id.action_settings_to_notification, null);
        }
        // Set after navigating, even when getView() is null, so the next allowed click shows an
        // interstitial and defers to OpenNotificationSettingsAction.
        AdLoader.settingsInterstitialDue = true;
    }

    public NotificationNavClickListener(HomeSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
