/*
 * Binds a list of app entries to rows showing an icon, a label and a block switch, and keeps each
 * switch in step with its entry. onCreateViewHolder inflates the row layout and builds a binding
 * from its three required child views, throwing if any is absent. onBindViewHolder fills those
 * views and attaches SwitchTouchListener and SwitchRowClickListener. A row tap then toggles the
 * switch, reports the change to actionListener and writes the new state back into the entry at the
 * holder's current position. The context given to the constructor supplies the inflater for every
 * row.
 */
package app.island.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;

import de.hdodenhof.circleimageview.CircleImageView;

import callback.AppBlockCallback;
import databinding.ItemAppBlockBinding;
import model.AppEntry;
import model.AppInfo;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists apps, each with a block switch. items is the only data source: its size is the item
 * count, and row clicks change its entries in place.
 */
public final class AppBlockAdapter extends RecyclerView.Adapter {

    /**
     * Starts with an empty mutable list, so no rows show until items is filled.
     */
    public AppBlockAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public Context context;
    /**
     * Optional. When null, switch toggles are only written back to items and are not reported.
     */
    public AppBlockCallback actionListener;

    public List<AppEntry> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AppBlockViewHolder.
        AppBlockViewHolder holder = (AppBlockViewHolder) viewHolder;
        AppInfo itemApp = items.get(position).info;
        final boolean isCheck = items.get(position).blocked;
        ItemAppBlockBinding binding = holder.binding;
        // The touch listener is set for every entry, even one whose info is null.
        binding.switchBlock.setOnTouchListener(new SwitchTouchListener(binding));
        // An entry with null info keeps whatever label, icon, switch state and click listener the
        // recycled row last showed.
        if (itemApp != null) {
            binding.txtAppName.setText(itemApp.label);
            binding.appIcon.setImageDrawable(itemApp.icon);
            binding.switchBlock.setChecked(isCheck);
            // A fresh listener per bind captures this row's app, but it reads the position from
            // the holder at click time, so inserts or removals made after binding still lead it to
            // the right entry.
            binding.root.setOnClickListener(new SwitchRowClickListener(binding, this, holder, itemApp));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the root is cast
        // to LinearLayout below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification_block, parent, false);
        int id = R.id.appIcon;
        // Each required child is looked up in turn, and id always holds the last one tried, so a
        // failed lookup leaves id naming the missing view for the exception below.
        View child = ViewBindings.findChildViewById(view, id);
        if (child != null) {
            CircleImageView circleImageView = (CircleImageView) child;
            id = R.id.switchBlock;
            child = ViewBindings.findChildViewById(view, id);
            if (child != null) {
                SwitchCompat switchCompat = (SwitchCompat) child;
                id = R.id.txtAppName;
                child = ViewBindings.findChildViewById(view, id);
                if (child != null) {
                    TextView textView = (TextView) child;
                    LinearLayout rootLayout = (LinearLayout) view;

                    ItemAppBlockBinding binding = new ItemAppBlockBinding(rootLayout, circleImageView, switchCompat, textView);
                    return new AppBlockViewHolder(binding);
                } else {
                    id = R.id.txtAppName;
                }
            } else {
                id = R.id.switchBlock;
            }
        } else {
            id = R.id.appIcon;
        }
        // Example: if appIcon is found but switchBlock is not, id is switchBlock and the message
        // ends with that id's full resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Keeps the binding so that binds reach the row's views without repeated lookups.
     */
    public static final class AppBlockViewHolder extends RecyclerView.ViewHolder {
        public ItemAppBlockBinding binding;

        public AppBlockViewHolder(ItemAppBlockBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

    }
}
