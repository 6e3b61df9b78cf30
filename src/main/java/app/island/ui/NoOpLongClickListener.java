package app.island.ui;

import android.view.View;

/**
 * Returning false consumes no long click, so the event falls through to the view's other handling;
 * one shared instance serves because it holds no state.
 */
public final class NoOpLongClickListener implements View.OnLongClickListener {

    public static final NoOpLongClickListener INSTANCE = new NoOpLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
