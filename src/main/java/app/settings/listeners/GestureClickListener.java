package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.GestureFragment;

import intrinsics.Preconditions;
import navigation.NavigationHelper;

/**
 * Back button of the gesture screen. It navigates only while the fragment has a view; otherwise
 * the click is ignored.
 */
public final class GestureClickListener implements View.OnClickListener {
    public final GestureFragment fragment;

    @Override
    public final void onClick(View v) {
        GestureFragment fragment = this.fragment;
        int i = GestureFragment.DEFAULT_FLAG;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        View view = fragment.V;
        if (view != null) {
            NavigationHelper.findNavController(view).navigateBack();
        }
    }

    public GestureClickListener(GestureFragment gestureFragment) {
        this.fragment = gestureFragment;
    }
}
