/*
 * One click listener shared by dialogs, where the action code decides how target is read. Action 0
 * treats target as an AlertDialog and dismisses it; any other code treats it as an
 * AccessibilityDialogBinding and toggles its agree check. Callers must pass a target of the
 * matching type, or the cast throws ClassCastException.
 */
package app.settings.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import databinding.AccessibilityDialogBinding;
import androidx.appcompat.app.AppCompatDialog;

public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DialogActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // closes the dialog
                AppCompatDialog dialog = (AlertDialog) this.target;
                dialog.dismiss();
                return;
            }
            default: {
                // toggles the check mark of a permission dialog
                AccessibilityDialogBinding binding = (AccessibilityDialogBinding) this.target;
                View check = binding.agreeTermsCheck;
                check.setSelected(!check.isSelected());
                return;
            }
        }
    }
}
