package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.PermissionsFragment;

import androidx.navigation.Navigation;

public final class PermissionsSettingsClickListener implements View.OnClickListener {
    public final PermissionsFragment fragment;

    @Override
    public final void onClick(View view) {
        // Navigates from permissions to settings. A null getView() skips it, so such a click does nothing.
        View view2 = fragment.getView();
        if (view2 != null) {
            Navigation.findNavController(view2).navigate(R.id.action_permissions_to_settings, null);
        }
    }

    public PermissionsSettingsClickListener(PermissionsFragment fragment) {
        this.fragment = fragment;
    }
}
