/*
 * Click listener whose kind chooses both the action and the concrete fragment type of owner: 0
 * opens the gesture list from the gesture screen, and any other value goes back from the
 * notification screen.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.GestureFragment;
import com.lorneTia.dynamicisland.fragment.NotificationFragment;

import androidx.navigation.Navigation;

public final class GestureClickHandler implements View.OnClickListener {
    public final int kind;
    public final BaseBindingFragment owner;

    public GestureClickHandler(BaseBindingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                GestureFragment gestureFragment = (GestureFragment) owner;
                // Always passes 0 to openGestureList, whichever view was clicked.
                gestureFragment.openGestureList(0);
                break;

            default:
                NotificationFragment notificationFragment = (NotificationFragment) owner;
                View view = notificationFragment.getView();
                // Skipped when the fragment has no view, before it is created or after it is
                // destroyed.
                if (view != null) {
                    Navigation.findNavController(view).navigateUp();
                }
                break;
        }
    }
}
