package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;
import com.lorneTia.dynamicisland.fragment.PermissionsFragment;

import intrinsics.Preconditions;
import layouts.AccessibilityDialogBinding;
import navigation.NavigationHelper;

/**
 * kind 0 navigates back from island settings. Any other kind flips a dialog toggle. target must be
 * the type its kind expects.
 */
public final class ToggleClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToggleClickHandler(Object callerFragment, int type) {
        this.kind = type;
        this.target = callerFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                IslandSettingsFragment settingsFragment = (IslandSettingsFragment) target;
                int i = IslandSettingsFragment.defaultDisplayMode;
                Preconditions.checkNotNullParameter(settingsFragment, "this$0");
                View view = settingsFragment.V;
                // Without a view there is nothing to navigate from, so the click is ignored.
                if (view != null) {
                    NavigationHelper.findNavController(view).navigateBack();
                }
                break;
            default:
                AccessibilityDialogBinding dialogBinding = (AccessibilityDialogBinding) target;
                int i2 = PermissionsFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(dialogBinding, "$this_run");
                View toggleView = dialogBinding.toggleView;
                // Only the selected state flips; nothing is saved here.
                toggleView.setSelected(!toggleView.isSelected());
                break;
        }
    }
}
