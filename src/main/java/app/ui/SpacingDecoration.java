/*
 * RecyclerView decoration that gives each item the same inset, the small_margin dimension in
 * pixels, on all four sides.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingDecoration(Context context) {
        // getDimensionPixelSize rounds the dimension to whole pixels once, when the decoration is
        // created.
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.small_margin);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The zeroing is overwritten at once; adjacent items end up two spacings apart, e.g. 8 px
        // each side gives a 16 px gap.
        rect.set(0, 0, 0, 0);
        rect.set(this.spacing, this.spacing, this.spacing, this.spacing);
    }
}
