/*
 * Runs when the user confirms the notification access agreement dialog: it checks the terms
 * checkbox, closes the dialog and, if the app's notification listener is not yet enabled, opens
 * the notification listener settings screen. The service's component name travels as extras, and
 * the launch goes through the fragment's notificationPermissionLauncher with fade animations. A
 * failure to launch shows a toast instead.
 */
package app.settings.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.PermissionsFragment;
import com.lorneTia.dynamicisland.services.NotificationService;

import androidx.core.app.ActivityOptionsCompat;
import databinding.AccessibilityDialogBinding;

public final class NotificationAllowClickListener implements View.OnClickListener {
    /**
     * The dialog's binding, read for the checkbox state at click time.
     */
    public final AccessibilityDialogBinding binding;
    public final PermissionsFragment permissionsFragment;
    public final AlertDialog agreementDialog;

    public NotificationAllowClickListener(AccessibilityDialogBinding binding, PermissionsFragment permissionsFragment,
                                                 AlertDialog agreementDialog) {
        this.binding = binding;
        this.permissionsFragment = permissionsFragment;
        this.agreementDialog = agreementDialog;
    }

    @Override
    public void onClick(View view) {
        // The terms checkbox must read as selected. Otherwise a toast explains why and the
        // agreement dialog remains open.
        if (!binding.agreeTermsCheck.isSelected()) {
            Toast.makeText(permissionsFragment.requireContext(), "Please agree to terms and conditions, first.", Toast.LENGTH_SHORT).show();
        } else {
            agreementDialog.dismiss();
            // The dialog is already dismissed here, so an enabled listener just closes it without
            // opening settings.
            if (permissionsFragment.isNotificationListenerEnabled(permissionsFragment.requireContext())) {
                return;
            }
            // Any exception while building or launching the intent, such as no matching settings
            // activity, becomes a toast asking for a manual grant.
            try {
                // The action string opens the system list of notification listeners.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                Bundle args = new Bundle();
                // The component name goes both as a direct extra and inside the show-fragment
                // bundle.
                String serviceName = permissionsFragment.requireContext().getPackageName() + "/" + NotificationService.class.getName();
                args.putString(":settings:fragment_args_key", serviceName);
                intent.putExtra(":settings:fragment_args_key", serviceName);
                intent.putExtra(":settings:show_fragment_args", args);

                // Launching through the fragment's registered launcher delivers the result to that
                // launcher's callback in the fragment.
                permissionsFragment.notificationPermissionLauncher.launch(intent,
                        ActivityOptionsCompat.makeCustomAnimation(permissionsFragment.requireContext(), R.anim.fade_in, R.anim.fade_out));
            } catch (Exception e) {
                // The long duration gives time to read the two-line message.
                Toast.makeText(permissionsFragment.requireContext(), "Notification service activity not found.\nPlease grant permission manually", Toast.LENGTH_LONG).show();
            }
        }
    }
}
