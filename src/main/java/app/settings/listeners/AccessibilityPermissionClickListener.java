/*
 * Handles a tap on the accessibility row of the permissions screen, and acts only while the
 * fragment reports no overlay permission. The switch is flipped by hand, and its new state picks
 * the branch. Turning it on opens a non-cancelable dialog from the shared permission-dialog
 * layout, whose check row, allow and deny buttons each get their own listener. Turning it off
 * hides and disables the next button reached through the fragment's binding.
 */
package app.settings.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.PermissionsFragment;

import databinding.AccessibilityDialogBinding;
import databinding.PermissionsBinding;

public final class AccessibilityPermissionClickListener implements View.OnClickListener {
    /**
     * Supplies the overlay-permission check, the layout inflater, the context for strings and the
     * binding that holds the next button.
     */
    public final PermissionsFragment fragment;
    /**
     * Used here only to read and flip the accessibility switch.
     */
    public final PermissionsBinding binding;

    @Override
    public final void onClick(View view) {
        if (!this.fragment.hasOverlayPermission()) {
            SwitchCompat switchCompat = this.binding.switchAccessibility;
            // The flip comes first, so the checks below read the state after this tap; a switch
            // that was off reads as on and takes the dialog branch.
            switchCompat.setChecked(!switchCompat.isChecked());
            // Switching on shows an explanation dialog. Switching off hides the action button
            // (INVISIBLE) and disables it instead.
            if (this.binding.switchAccessibility.isChecked() && !this.fragment.hasOverlayPermission()) {
                AccessibilityDialogBinding dialogBinding = AccessibilityDialogBinding.inflate(this.fragment.getLayoutInflater());
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext(),
                        R.style.RoundedCornersDialog90);
                builder.setCancelable(false);
                builder.setView(dialogBinding.root);
                AlertDialog dialog = builder.create();
                // Texts and listeners are set after show(); the dialog already holds
                // dialogBinding.root, so they appear on the shown dialog.
                dialog.show();
                dialogBinding.title.setText(this.fragment.requireContext().getString(R.string.pd_accessibility_title));
                dialogBinding.description1.setText(this.fragment.requireContext().getString(R.string.accessibility_desc1));
                dialogBinding.description2.setText(this.fragment.requireContext().getString(R.string.accessibility_desc2));
                // checkRow gets DialogActionListener with action 1, just as the notification
                // dialog uses DialogActionListener here.
                dialogBinding.checkRow.setOnClickListener(new DialogActionListener(dialogBinding, 1));
                dialogBinding.positiveButton.setOnClickListener(new AccessibilityAllowClickListener(dialogBinding, this.fragment, dialog));
                dialogBinding.negativeButton.setOnClickListener(new SwitchClickHandler(dialog, this.fragment, 1));
            } else if (!this.binding.switchAccessibility.isChecked()) {
                ((PermissionsBinding) this.fragment.getBinding()).rlNext.setVisibility(View.INVISIBLE);
                ((PermissionsBinding) this.fragment.getBinding()).rlNext.setEnabled(false);
            }
        }
    }

    public AccessibilityPermissionClickListener(PermissionsFragment fragment, PermissionsBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
}
