/*
 * Opens the gesture list for the swipe-right side of the gesture screen.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.GestureFragment;


/**
 * Selects gesture option 1; GestureClickHandler kind 0 selects option 0.
 */
public final class SwipeRightClickListener implements View.OnClickListener {
    public final GestureFragment fragment;

    public SwipeRightClickListener(GestureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GestureFragment fragment = this.fragment;
        // Passes side 1, the swipe-right side; 0 is the swipe-left side.
        fragment.openGestureList(1);
    }
}
