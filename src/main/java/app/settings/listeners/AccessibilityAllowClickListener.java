/*
 * Runs when the user confirms the accessibility agreement dialog: it checks the terms checkbox,
 * closes the dialog and opens a settings screen where the accessibility service can be turned on.
 * It tries one settings action first and, when no activity resolves it, falls back to the overlay
 * permission screen. The service's component name travels as extras, and the launch goes through
 * the fragment's overlayPermissionLauncher with fade animations.
 */
package app.settings.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.PermissionsFragment;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;

import androidx.core.app.ActivityOptionsCompat;
import databinding.AccessibilityDialogBinding;

public final class AccessibilityAllowClickListener implements View.OnClickListener {
    /**
     * The dialog's binding, read for the checkbox state at click time.
     */
    public final AccessibilityDialogBinding binding;
    public final PermissionsFragment permissionsFragment;
    public final AlertDialog agreementDialog;

    public AccessibilityAllowClickListener(AccessibilityDialogBinding binding, PermissionsFragment permissionsFragment,
                                                  AlertDialog agreementDialog) {
        this.binding = binding;
        this.permissionsFragment = permissionsFragment;
        this.agreementDialog = agreementDialog;
    }

    @Override
    public void onClick(View view) {
        // The terms checkbox must read as selected before anything happens. Otherwise only a toast
        // shows and the agreement dialog stays open.
        if (!binding.agreeTermsCheck.isSelected()) {
            Toast.makeText(permissionsFragment.requireContext(), "Please agree to terms and conditions, first.", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is closed before the settings screen opens, so it is not left showing
            // when the user returns.
            agreementDialog.dismiss();
            Intent intent = new Intent("com.samsung.accessibility.installed_service");
            // If no activity handles the first action, fall back to the overlay permission screen.
            // Launching an unresolved intent would fail with no handler.
            if (intent.resolveActivity(permissionsFragment.requireContext().getPackageManager()) == null) {
                // The fallback intent replaces the first one before the extras are added, so it
                // carries the same extras.
                intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            }

            Bundle args = new Bundle();
            // The component name is this package plus "/" plus the service's class name. It goes
            // both as a direct extra and inside the show-fragment bundle, so either lookup finds
            // it.
            String serviceName = permissionsFragment.requireContext().getPackageName() + "/" + DIAccessibilityService.class.getName();
            args.putString(":settings:fragment_args_key", serviceName);
            intent.putExtra(":settings:fragment_args_key", serviceName);
            intent.putExtra(":settings:show_fragment_args", args);

            // Launching through the fragment's registered launcher delivers the result to that
            // launcher's callback in the fragment.
            permissionsFragment.overlayPermissionLauncher.launch(intent,
                    ActivityOptionsCompat.makeCustomAnimation(permissionsFragment.requireContext(), R.anim.fade_in, R.anim.fade_out)
            );
        }
    }
}
