package app.settings.listeners;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;
import com.lorneTia.dynamicisland.fragment.PermissionsFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import databinding.BottomSheetBinding;
import layouts.IslandSettingsBinding;

/**
 * kind 0 opens the show-on-lock bottom sheet from island settings. Any other kind dismisses an
 * alert dialog and finishes the activity. The types of target and other depend on kind.
 */
public final class DialogClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object other;

    public DialogClickHandler(Object target, Object other, int kind) {
        this.kind = kind;
        this.target = target;
        this.other = other;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                IslandSettingsFragment settingsFragment = (IslandSettingsFragment) target;
                IslandSettingsBinding settingsBinding = (IslandSettingsBinding) other;

                LayoutInflater inflater = settingsFragment.getLayoutInflater();
                // Inflated first, because setContentView and the setup below read it through
                // getBottomSheetBinding().
                settingsFragment.bottomSheetBinding = BottomSheetBinding.inflate(inflater);

                // Create and show bottom sheet dialog
                BottomSheetDialog bottomSheet = new BottomSheetDialog(settingsFragment.getCtx());
                // Assigned before showing because the option and close listeners dismiss through
                // this field. Each click builds a new sheet and replaces the previous reference.
                settingsFragment.bottomSheetDialog = bottomSheet;
                bottomSheet.setContentView(settingsFragment.getBottomSheetBinding().root);
                Dialog dialog = settingsFragment.bottomSheetDialog;
                if (dialog != null) {
                    dialog.show();
                }

                BottomSheetBinding sheetBinding = settingsFragment.getBottomSheetBinding();

                // Set texts
                sheetBinding.onText.setText(settingsFragment.getCtx().getString(R.string.text_on));
                // Texts and listeners are set after show(), on the binding already attached to the
                // sheet.
                sheetBinding.offText.setText(settingsFragment.getCtx().getString(R.string.text_off));

                // Set listeners
                sheetBinding.firstOption.setOnClickListener(new ShowOnLockOnListener(settingsFragment));
                // The on option stores 0 and the off option stores 1 under showOnLock. Both then
                // dismiss the sheet.
                sheetBinding.secondOption.setOnClickListener(new ShowOnLockOffListener(settingsFragment));
                sheetBinding.closeButton.setOnClickListener(new ClickHandler(settingsFragment, 1));

                // Dismiss listener for "show on lock"
                Dialog sheetDialog = settingsFragment.bottomSheetDialog;
                // Fires on every dismissal, so the label is reread after either option or the
                // close button.
                if (sheetDialog != null) {
                    sheetDialog.setOnDismissListener(new ShowOnLockDismissListener(settingsBinding, settingsFragment));
                }
                break;
            }

            default: {
                AlertDialog alertDialog = (AlertDialog) target;
                PermissionsFragment permissionsFragment = (PermissionsFragment) other;
                // The dialog is dismissed before finishing, so its window is not left attached to
                // a finishing activity.
                alertDialog.dismiss();
                permissionsFragment.requireActivity().finish();
                break;
            }
        }
    }
}
