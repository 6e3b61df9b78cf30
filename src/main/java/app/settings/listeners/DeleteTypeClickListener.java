/*
 * Saves delete type 1 under "deleteType" in the fragment's preferences when its option is tapped,
 * then closes the fragment's bottom sheet.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.NotificationFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class DeleteTypeClickListener implements View.OnClickListener {
    public final NotificationFragment fragment;

    public DeleteTypeClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getPrefs().putInt("deleteType", 1);
        AppCompatDialog dialog = this.fragment.bottomSheetDialog;
        // The sheet field may be null, so dismissing is skipped then; the value is saved either
        // way.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
