/*
 * Click listener whose kind selects the action and the concrete type of owner: 0 goes back from
 * the gesture-list screen, and any other value stores 0 under "deleteType" and closes the
 * notification screen's bottom sheet. An owner of the wrong type for its kind makes the cast throw
 * ClassCastException.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.GestureListFragment;
import com.lorneTia.dynamicisland.fragment.NotificationFragment;

import app.ui.AppPreferences;
import androidx.appcompat.app.AppCompatDialog;
import androidx.navigation.Navigation;

public final class NotificationClickHandler implements View.OnClickListener {
    public final int kind;
    public final BaseBindingFragment owner;

    public NotificationClickHandler(BaseBindingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                GestureListFragment gestureListFragment = (GestureListFragment) owner;
                View view = gestureListFragment.getView();
                // With no view the fragment is not yet created or already destroyed, so nothing
                // happens.
                if (view != null) {
                    Navigation.findNavController(view).navigateUp();
                }
                break;

            default:
                NotificationFragment notificationFragment = (NotificationFragment) owner;
                AppPreferences prefs = notificationFragment.getPrefs();
                String key = "deleteType";
                // Saved before the dismiss, so the choice is kept even when the sheet field is
                // null.
                prefs.putInt(key, 0);
                AppCompatDialog dialog = notificationFragment.bottomSheetDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
