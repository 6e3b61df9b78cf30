package app.island.ui;

import android.view.View;

import app.island.databinding.GestureItemBinding;
import app.island.gesture.GestureSelectionListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a tap on one gesture row by moving the check mark from the old selection to this
 * holder's row, then reports the new position.
 */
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
        GestureAdapter snapshot = adapter;
        GestureAdapter.GestureViewHolder holder = this.holder;
        GestureItemBinding binding = this.binding;

        Intrinsics.checkNotNullParameter(snapshot, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(binding, "$this_run");

        // notifyItemChanged only schedules the rebind. By the time it runs, selectedPosition
        // already names the new row, so the old row binds with its check hidden. The new row's
        // check is shown directly below without waiting for a rebind.
        snapshot.notifyItemChanged(snapshot.selectedPosition, new Object());
        snapshot.selectedPosition = holder.getBindingAdapterPosition();
        binding.imgCheck.setVisibility(View.VISIBLE);

        GestureSelectionListener listener = snapshot.selectionListener;
        if (listener != null) {
            listener.onGestureSelected(snapshot.selectedPosition);
        }
    }
}
