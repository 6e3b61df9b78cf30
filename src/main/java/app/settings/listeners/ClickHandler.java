/*
 * One click listener shared by three screens, where kind picks the action and fixes the runtime
 * type of target: 0 goes back from the block-notifications screen, 1 closes the island-settings
 * bottom sheet, and any other value collapses the accessibility service's island. A target of the
 * wrong type for its kind makes the cast throw ClassCastException.
 */
package app.settings.listeners;

import android.util.Log;
import android.view.View;

import com.lorneTia.dynamicisland.fragment.BlockNotificationsFragment;
import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;

import androidx.appcompat.app.AppCompatDialog;
import androidx.navigation.Navigation;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Compared only against 0 and 1; every other value takes the service branch.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                BlockNotificationsFragment blockFragment = (BlockNotificationsFragment) target;
                View view = blockFragment.getView();
                // getView() is null before the view is created or after it is destroyed, so the
                // click then does nothing.
                if (view != null) {
                    Navigation.findNavController(view).navigateUp();
                    break;
                }
                break;

            case 1:
                IslandSettingsFragment settingsFragment = (IslandSettingsFragment) target;
                AppCompatDialog dialog = settingsFragment.bottomSheetDialog;
                // Null until the bottom sheet has been created, so an early click is ignored.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

            default:
                DIAccessibilityService service = (DIAccessibilityService) target;
                // Throws NullPointerException for a null target before any state changes.
                Objects.requireNonNull(service);
                Log.e("TAG", "close: ");
                // The layout is reset before isExpanded is cleared, so the flag turns false only
                // after the reset returns normally.
                service.resetToSmallLayout();
                service.isExpanded = false;
                break;
        }
    }
}
