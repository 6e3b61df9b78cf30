/*
 * Handles the gesture screen's back button by moving up one destination in the fragment's
 * navigation graph.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.GestureFragment;

import androidx.navigation.Navigation;

/**
 * Back button of the gesture screen. It navigates only while the fragment has a view; otherwise
 * the click is ignored.
 */
public final class GestureBackClickListener implements View.OnClickListener {
    public final GestureFragment fragment;

    @Override
    public final void onClick(View v) {
        GestureFragment fragment = this.fragment;
        View view = fragment.getView();
        if (view != null) {
            // navigateUp returns to the destination below this one in the back stack.
            Navigation.findNavController(view).navigateUp();
        }
    }

    public GestureBackClickListener(GestureFragment fragment) {
        this.fragment = fragment;
    }
}
