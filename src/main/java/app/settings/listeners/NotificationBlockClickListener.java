package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.NotificationFragment;

import app.ui.AdGate;
import app.ui.AdLoader;
import navigation.NavigationHelper;

public final class NotificationBlockClickListener implements View.OnClickListener {
    public final NotificationFragment fragment;

    @Override
    public final void onClick(View view) {
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            // nativeLoaded alternates clicks: when true, it is cleared and an interstitial runs,
            // and BlockNotificationAction navigates afterwards.
            if (AdLoader.nativeLoaded) {
                AdLoader.nativeLoaded = false;
                androidx.fragment.app.s_2 host = this.fragment.Y();
                String string = this.fragment.i0().getString(R.string.interstitial_alternate_details);
                requester.loadInterstitial(host, string, new BlockNotificationAction(this.fragment));
                return;
            }
        }
        // Set before navigating directly, so the next allowed click shows the interstitial again.
        AdLoader.nativeLoaded = true;
        View view2 = this.fragment.V;
        if (view2 != null) {
            NavigationHelper.findNavController(view2).navigate(R.id.action_notification_to_block_noti, null);
        }
    }

    public NotificationBlockClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
