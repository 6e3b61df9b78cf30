package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.NotificationFragment;

import app.ui.AdLoader;
import androidx.navigation.Navigation;

/**
 * Runs after the interstitial started by NotificationBlockClickListener and finishes the
 * navigation that the click deferred; it is skipped when getView() is null.
 */
public final class BlockNotificationAction extends AdLoader.AdRequester.AdRequestCallback {
    public final NotificationFragment fragment;

    @Override
    public final void onComplete() {
        View view = this.fragment.getView();
        if (view != null) {
            Navigation.findNavController(view).navigate(R.id.action_notification_to_block_noti, null);
        }
    }

    public BlockNotificationAction(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
