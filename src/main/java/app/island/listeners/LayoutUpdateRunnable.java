package app.island.listeners;

import android.widget.LinearLayout;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;
import com.lorneTia.dynamicisland.services.DIAccessibilityService.IslandResizer;

public final class LayoutUpdateRunnable implements Runnable {
    public final IslandResizer layoutHolder;

    public LayoutUpdateRunnable(IslandResizer islandResizer) {
        this.layoutHolder = islandResizer;
    }

    @Override
    public final void run() {
        IslandResizer islandResizer = this.layoutHolder;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) islandResizer.service.islandParentLayout.getLayoutParams();
        // -1 is MATCH_PARENT. Height returns to the collapsed height times scaledDensity, the same
        // sum the ISLAND_HEIGHT preference handler uses.
        layoutParams.width = -1;
        layoutParams.height = (int) (((float) islandResizer.service.collapsedHeight) * islandResizer.service.getResources().getDisplayMetrics().scaledDensity);
        islandResizer.service.islandParentLayout.setLayoutParams(layoutParams);
        int itemCount = islandResizer.service.smallAdapter.getItemCount();
        DIAccessibilityService dIAccessibilityService = islandResizer.service;
        int index = dIAccessibilityService.previousIndex;
        // previousIndex is passed on only while it is below itemCount, so an index past a shrunken
        // list is never used.
        if (itemCount > index) {
            dIAccessibilityService.smallRecyclerView.scrollToPosition(index);
        }
    }
}
