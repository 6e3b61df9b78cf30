package app.island.ui;

import android.view.View;

import callback.AppBlockCallback;
import databinding.ItemAppBlockBinding;
import model.AppEntry;
import model.AppInfo;

/**
 * Toggles an app's block switch when its row is tapped and reports the new state to the adapter's
 * callback when one is set. It then writes the state into the entry at the holder's current
 * position and asks the adapter to rebind that row.
 */
public final class SwitchRowClickListener implements View.OnClickListener {

    public SwitchRowClickListener(ItemAppBlockBinding binding, AppBlockAdapter adapter, AppBlockAdapter.AppBlockViewHolder holder, AppInfo app) {
        this.binding = binding;
        this.adapter = adapter;
        this.holder = holder;
        this.app = app;
    }


    @Override
    public final void onClick(View view) {
        // The switch is toggled here rather than by its own touch handling, because
        // SwitchTouchListener makes it non-clickable.
        binding.switchBlock.setChecked(!binding.switchBlock.isChecked());

        AppBlockCallback callback = adapter.actionListener;
        if (callback != null) {
            callback.onAppBlockChanged(app, binding.switchBlock.isChecked());
        }
        // getBindingAdapterPosition gives the row's position now rather than at bind time, and
        // passing currentItem as the payload lets the adapter do a partial rebind.
        AppEntry currentItem = adapter.items.get(holder.getBindingAdapterPosition());
        currentItem.blocked = binding.switchBlock.isChecked();
        adapter.notifyItemChanged(holder.getBindingAdapterPosition(), currentItem);
    }

    public final ItemAppBlockBinding binding;
    public final AppBlockAdapter adapter;
    public final AppBlockAdapter.AppBlockViewHolder holder;
    public final AppInfo app;
}
