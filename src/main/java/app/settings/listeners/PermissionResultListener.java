package app.settings.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorneTia.dynamicisland.fragment.PermissionsFragment;

import kotlin.jvm.internal.Intrinsics;
import databinding.PermissionsBinding;

/**
 * Sets the permission switch from the result of a launched activity.
 */
public final class PermissionResultListener implements ActivityResultCallback {
    public final PermissionsFragment fragment;

    @Override
    public final void onActivityResult(Object activityResultObj) {
        PermissionsFragment fragment = this.fragment;
        ActivityResult result = (ActivityResult) activityResultObj;
        int i = PermissionsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null result leaves the switch as it was. Any result code other than -1 unchecks it.
        if (result != null) {
            // -1 is Activity.RESULT_OK
            ((PermissionsBinding) fragment.getBinding()).switchAccessibility.setChecked(result.getResultCode() == -1);
        }
    }

    public PermissionResultListener(PermissionsFragment permissionsFragment) {
        this.fragment = permissionsFragment;
    }
}
