package app.settings.listeners;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.PermissionsFragment;

import databinding.AccessibilityDialogBinding;
import databinding.PermissionsBinding;

public final class AccessibilityPermissionClickListener implements View.OnClickListener {
    public final PermissionsFragment fragment;
    public final PermissionsBinding binding;

    @Override
    public final void onClick(View view) {
        // Does nothing once overlay permission is granted, so the switch only changes while the
        // permission is missing.
        if (!this.fragment.hasOverlayPermission()) {
            SwitchCompat switchCompat = this.binding.accessibilitySwitch;
            switchCompat.setChecked(!switchCompat.isChecked());
            // Switching on shows an explanation dialog. Switching off hides the action button
            // (INVISIBLE, 4) and disables it instead.
            if (this.binding.accessibilitySwitch.isChecked() && !this.fragment.hasOverlayPermission()) {
                // Reuses AccessibilityDialogBinding with accessibility texts. The positive and
                // negative listeners receive the dialog so they can close it.
                AccessibilityDialogBinding dialogBinding = AccessibilityDialogBinding.inflate(this.fragment.o());
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.i0(),
                        R.style.RoundedCornersDialog90);
                AlertController.AlertParams params = builder.a;
                params.f = false;
                params.j = dialogBinding.root;
                AlertDialog dialog = builder.a();
                dialog.show();
                dialogBinding.title.setText(this.fragment.i0().getString(R.string.pd_accessibility_title));
                dialogBinding.description1.setText(this.fragment.i0().getString(R.string.accessibility_desc1));
                dialogBinding.description2.setText(this.fragment.i0().getString(R.string.accessibility_desc2));
                // checkRow gets SelectionToggleListener with action 1, while the notification
                // dialog uses DialogActionListener here.
                dialogBinding.checkRow.setOnClickListener(new SelectionToggleListener(dialogBinding, 1));
                dialogBinding.positiveButton.setOnClickListener(new AccessibilityPositiveListener(dialogBinding, this.fragment, dialog));
                dialogBinding.negativeButton.setOnClickListener(new AccessibilityNegativeListener(dialog, this.fragment, 1));
            } else if (!this.binding.accessibilitySwitch.isChecked()) {
                ((PermissionsBinding) this.fragment.getBinding()).actionButton.setVisibility(4);
                ((PermissionsBinding) this.fragment.getBinding()).actionButton.setEnabled(false);
            }
        }
    }

    public AccessibilityPermissionClickListener(PermissionsFragment fragment, PermissionsBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
}
