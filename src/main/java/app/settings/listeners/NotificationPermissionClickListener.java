/*
 * Handles a tap on the notification-access row of the permissions screen, and acts only while the
 * fragment reports the notification listener as disabled. The switch is flipped by hand. Turned
 * on, it opens a non-cancelable dialog with the notification texts, whose check row, allow and
 * deny buttons each get their own listener. Whenever it ends up off, the next button is hidden and
 * disabled.
 */
package app.settings.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.PermissionsFragment;

import databinding.AccessibilityDialogBinding;
import databinding.PermissionsBinding;

public final class NotificationPermissionClickListener implements View.OnClickListener {
    public final PermissionsFragment fragment;
    public final PermissionsBinding binding;

    @Override
    public final void onClick(View view) {
        if (!this.fragment.isNotificationListenerEnabled(this.fragment.requireContext())) {
            SwitchCompat switchCompat = this.binding.switchNotification;
            // The flip comes first, so both checks below read the state after the tap; a switch
            // that was off reads as on here.
            switchCompat.setChecked(!switchCompat.isChecked());
            // Listener access is read again, so the dialog opens only if it is still disabled at
            // this point.
            if (this.binding.switchNotification.isChecked() && !this.fragment.isNotificationListenerEnabled(this.fragment.requireContext())) {
                AccessibilityDialogBinding dialogBinding = AccessibilityDialogBinding.inflate(this.fragment.getLayoutInflater());
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext(),
                        R.style.RoundedCornersDialog90);
                builder.setCancelable(false);
                builder.setView(dialogBinding.root);
                AlertDialog dialog = builder.create();
                // Texts and listeners are set after show(); the dialog already holds
                // dialogBinding.root, so they land on the shown dialog.
                dialog.show();
                dialogBinding.title.setText(this.fragment.requireContext().getString(R.string.pd_noti_title));
                dialogBinding.description1.setText(this.fragment.requireContext().getString(R.string.noti_desc1));
                dialogBinding.description2.setText(this.fragment.requireContext().getString(R.string.noti_desc2));
                dialogBinding.checkRow.setOnClickListener(new DialogActionListener(dialogBinding, 1));
                dialogBinding.positiveButton.setOnClickListener(new NotificationAllowClickListener(dialogBinding, this.fragment, dialog));
                dialogBinding.negativeButton.setOnClickListener(new SwitchClickHandler(dialog, this.fragment, 1));
            }
            // Checked on its own after the dialog branch: whenever the switch ends up off, the
            // action button is hidden (INVISIBLE) and disabled.
            if (!this.binding.switchNotification.isChecked()) {
                ((PermissionsBinding) this.fragment.getBinding()).rlNext.setVisibility(View.INVISIBLE);
                ((PermissionsBinding) this.fragment.getBinding()).rlNext.setEnabled(false);
            }
        }
    }

    public NotificationPermissionClickListener(PermissionsFragment fragment, PermissionsBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
}
