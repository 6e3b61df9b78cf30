/*
 * Restores the island's parent layout to full width and collapsed height, then scrolls the small
 * recycler view back to the item at previousIndex, reaching everything through the resizer's
 * service.
 */
package app.island.listeners;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;
import com.lorneTia.dynamicisland.services.DIAccessibilityService.IslandResizer;

public final class LayoutUpdateRunnable implements Runnable {
    public final IslandResizer islandResizer;

    public LayoutUpdateRunnable(IslandResizer islandResizer) {
        this.islandResizer = islandResizer;
    }

    @Override
    public final void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) islandResizer.service.islandParentLayout.getLayoutParams();
        // Height returns to the collapsed height times scaledDensity, the same
        // sum the ISLAND_HEIGHT preference handler uses.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (islandResizer.service.collapsedHeight * islandResizer.service.getResources().getDisplayMetrics().scaledDensity);
        islandResizer.service.islandParentLayout.setLayoutParams(layoutParams);
        // The scroll happens only when previousIndex is below the adapter's item count, so a list
        // that shrank, e.g. to 3 items while previousIndex is 5, keeps its current position
        // instead of scrolling past the end.
        int itemCount = islandResizer.service.smallAdapter.getItemCount();
        DIAccessibilityService service = islandResizer.service;
        int index = service.previousIndex;
        if (itemCount > index) {
            service.smallRecyclerView.scrollToPosition(index);
        }
    }
}
