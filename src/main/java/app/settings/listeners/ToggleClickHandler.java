/*
 * Click listener whose kind fixes the type of target: 0 navigates up from the island-settings
 * screen, and any other value toggles the selected state of the agree-terms view in the
 * accessibility dialog.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;

import databinding.AccessibilityDialogBinding;
import androidx.navigation.Navigation;

public final class ToggleClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToggleClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                IslandSettingsFragment settingsFragment = (IslandSettingsFragment) target;
                View view = settingsFragment.getView();
                // Nothing happens when the fragment has no view.
                if (view != null) {
                    Navigation.findNavController(view).navigateUp();
                }
                break;
            default:
                AccessibilityDialogBinding dialogBinding = (AccessibilityDialogBinding) target;
                View toggleView = dialogBinding.agreeTermsCheck;
                // Uses the view's selected state, not a checked state, so each click alternates
                // it: unselected becomes selected and back again.
                toggleView.setSelected(!toggleView.isSelected());
                break;
        }
    }
}
