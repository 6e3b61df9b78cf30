/*
 * Opens the block-notification screen from the notification settings, with an interstitial on
 * every other allowed click. When AdGate allows and blockListInterstitialDue is set, the flag is
 * cleared and navigation is left to BlockNotificationAction's onComplete. Otherwise the flag is
 * set and the screen opens at once.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.NotificationFragment;

import app.ui.AdGate;
import app.ui.AdLoader;
import androidx.navigation.Navigation;

public final class NotificationBlockClickListener implements View.OnClickListener {
    public final NotificationFragment fragment;

    @Override
    public final void onClick(View view) {
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            // blockListInterstitialDue alternates clicks: when true, it is cleared and an interstitial runs,
            // and BlockNotificationAction navigates afterwards.
            if (AdLoader.blockListInterstitialDue) {
                AdLoader.blockListInterstitialDue = false;
                androidx.fragment.app.FragmentActivity host = this.fragment.requireActivity();
                String string = this.fragment.requireContext().getString(R.string.interstitial_alternate_details);
                requester.loadInterstitial(host, string, new BlockNotificationAction(this.fragment));
                return;
            }
        }
        // Set before navigating, and also when AdGate refuses, so the next allowed click shows the
        // ad. A null getView() skips navigation but still leaves the flag set.
        AdLoader.blockListInterstitialDue = true;
        View view2 = this.fragment.getView();
        if (view2 != null) {
            Navigation.findNavController(view2).navigate(R.id.action_notification_to_block_noti, null);
        }
    }

    public NotificationBlockClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
