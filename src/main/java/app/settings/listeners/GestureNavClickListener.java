package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

import app.ui.AdGate;
import app.ui.AdLoader;
import androidx.navigation.Navigation;

public final class GestureNavClickListener implements View.OnClickListener {
    public final HomeSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            // settingsInterstitialDue is shared with the notification and island buttons, so across all
            // three an interstitial comes every other allowed click.
            if (AdLoader.settingsInterstitialDue) {
                AdLoader.settingsInterstitialDue = false;
                androidx.fragment.app.FragmentActivity host = this.fragment.requireActivity();
                String string = this.fragment.requireContext().getString(R.string.interstitial_alternate);
                requester.loadInterstitial(host, string, new OpenGestureSettingsAction(this.fragment));
                return;
            }
        }
        View fragmentView = this.fragment.getView();
        if (fragmentView != null) {
            Navigation.findNavController(fragmentView).navigate(R.id.action_settings_to_gesture, null);
        }
        // Set after navigating, even when getView() is null, so the next allowed click shows an
        // interstitial and defers to OpenGestureSettingsAction.
        AdLoader.settingsInterstitialDue = true;
    }

    public GestureNavClickListener(HomeSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
