/*
 * Click handler for one gesture row that moves the adapter's single selection to the tapped row
 * and reports the new position to the adapter's selection listener, if one is set.
 */
package app.island.ui;

import android.view.View;

import app.island.databinding.GestureItemBinding;
import app.island.gesture.GestureSelectionListener;

public final class GestureClickListener implements View.OnClickListener {

    public final GestureAdapter adapter;
    public final GestureAdapter.GestureViewHolder holder;
    public final GestureItemBinding binding;

    public GestureClickListener(GestureAdapter adapter, GestureAdapter.GestureViewHolder holder, GestureItemBinding binding) {
        this.adapter = adapter;
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // The old row is only marked for a partial rebind here, and that rebind runs after
        // selectedPosition has changed below, so the old row then hides its check icon.
        adapter.notifyItemChanged(adapter.selectedPosition, new Object());
        adapter.selectedPosition = holder.getBindingAdapterPosition();
        binding.imgCheck.setVisibility(View.VISIBLE);

        GestureSelectionListener listener = adapter.selectionListener;
        if (listener != null) {
            listener.onGestureSelected(adapter.selectedPosition);
        }
    }
}
