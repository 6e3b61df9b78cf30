/*
 * Opens the delete-type bottom sheet on the notification screen. Each tap inflates a new binding
 * and BottomSheetDialog and stores both on the fragment. DeleteTypeClickListener and
 * NotificationDismissListener later find that dialog there to dismiss it. Closing the sheet runs
 * DeleteTypeDismissListener, which redraws the delete-type label from preferences.
 */
package app.settings.listeners;

import android.app.Dialog;
import android.view.View;

import com.lorneTia.dynamicisland.fragment.NotificationFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import databinding.BottomSheetBinding;
import databinding.NotificationBinding;

public final class NotificationSheetClickListener implements View.OnClickListener {
    public final NotificationFragment fragment;
    public final NotificationBinding binding;

    @Override
    public final void onClick(View view) {
        this.fragment.bottomSheetBinding = BottomSheetBinding.inflate(this.fragment.getLayoutInflater());
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this.fragment.requireContext());
        // Stored before the option listeners are wired, because they read
        // fragment.bottomSheetDialog when tapped and so act on this sheet rather than an earlier
        // one.
        this.fragment.bottomSheetDialog = sheetDialog;
        sheetDialog.setContentView(this.fragment.bottomSheetBinding.root);
        Dialog shownDialog = this.fragment.bottomSheetDialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
        BottomSheetBinding bottomSheetBinding = this.fragment.bottomSheetBinding;
        // The options are wired after show(). The first goes to NotificationClickHandler, the
        // second saves the delete type and the close button only dismisses.
        bottomSheetBinding.firstOption.setOnClickListener(new NotificationClickHandler(this.fragment, 1));
        bottomSheetBinding.secondOption.setOnClickListener(new DeleteTypeClickListener(this.fragment));
        bottomSheetBinding.closeButton.setOnClickListener(new NotificationDismissListener(this.fragment));
        // The dismiss listener is attached after show(), so it covers any close that happens after
        // this tap returns.
        Dialog dismissedDialog = this.fragment.bottomSheetDialog;
        if (dismissedDialog != null) {
            dismissedDialog.setOnDismissListener(new DeleteTypeDismissListener(this.binding, this.fragment));
        }
    }

    public NotificationSheetClickListener(NotificationFragment fragment, NotificationBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
}
