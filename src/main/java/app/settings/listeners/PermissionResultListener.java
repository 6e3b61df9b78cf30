/*
 * Activity-result callback that copies the outcome of a returned activity onto the permissions
 * screen's accessibility switch.
 */
package app.settings.listeners;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorneTia.dynamicisland.fragment.PermissionsFragment;

import databinding.PermissionsBinding;

public final class PermissionResultListener implements ActivityResultCallback {
    /**
     * getBinding() on this fragment throws if its view binding has not been created when the
     * result arrives, and the cast expects a PermissionsBinding.
     */
    public final PermissionsFragment fragment;

    @Override
    public final void onActivityResult(Object activityResultObj) {
        ActivityResult result = (ActivityResult) activityResultObj;
        // A null result leaves the switch as it was. Any result code other than RESULT_OK unchecks it.
        if (result != null) {
            ((PermissionsBinding) fragment.getBinding()).switchAccessibility.setChecked(result.getResultCode() == Activity.RESULT_OK);
        }
    }

    public PermissionResultListener(PermissionsFragment permissionsFragment) {
        this.fragment = permissionsFragment;
    }
}
