/*
 * Reserves space after each RecyclerView item and paints a line into that space. getItemOffsets
 * sets the gap, and onDraw, which runs before the items are drawn, fills the strip just below each
 * child. size drives both, so with size 0 there is neither a gap nor a line.
 */
package decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between list items (bottom; bottom and right for orientation 2 = grid), with an optional
 * divider drawn from insetPx to the right edge under each row.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable drawable;
    public int size;
    public int orientation;
    public int insetPx;

    /**
     * Leaves size and insetPx at 0 with a transparent colour, so this form adds no spacing and
     * draws nothing until size is set.
     */
    public DividerDecoration(Context context) {
        this.drawable = new ColorDrawable(0);
        this.orientation = 1;
    }

    public DividerDecoration(Context context, int insetPx) {
        this(context);
        this.insetPx = insetPx;
        this.size = 1;
        this.drawable = new ColorDrawable(0x1F000000);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For size 1, orientation 1 gives (0,0,0,1), a one-pixel bottom gap; orientation 2 gives
        // (0,0,1,1), which adds a right gap for grid columns.
        outRect.set(0, 0, orientation == 2 ? size : 0, size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null || size <= 0) {
            return;
        }
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The strip starts at the child's bottom edge, inside the gap that getItemOffsets
            // reserved, and is indented on the left by insetPx.
            drawable.setBounds(parent.getPaddingLeft() + insetPx, top, right, top + size);
            drawable.draw(canvas);
        }
    }
}
