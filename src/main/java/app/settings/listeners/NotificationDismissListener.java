/*
 * Closes the fragment's bottom sheet without storing anything; when the sheet field is null the
 * tap does nothing. The close still runs the dismiss listener attached by
 * NotificationSheetClickListener.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.NotificationFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class NotificationDismissListener implements View.OnClickListener {
    public final NotificationFragment fragment;

    public NotificationDismissListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog dialog = this.fragment.bottomSheetDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
