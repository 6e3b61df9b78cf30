package app.island.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;

import java.util.ArrayList;
import java.util.List;

import app.island.databinding.GestureItemBinding;
import app.island.gesture.GestureSelectionListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

/**
 * Single-choice list of gesture names. selectedPosition starts at 0, so the first row shows the
 * check before any tap.
 */
public final class GestureAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Starts empty and is filled by callers; getItemCount reads its size.
     */
    public List<String> gestureNames;
    public GestureSelectionListener selectionListener;


    public int selectedPosition;

    // Simple ViewHolder class to hold the item view
    public static final class GestureViewHolder extends RecyclerView.ViewHolder {
        public GestureItemBinding binding;

        public GestureViewHolder(GestureItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return gestureNames.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Inflate the layout
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_gesture_list, parent, false);
        // missingId tracks the view currently being looked up, so the exception below names the first
        // missing one.
        int missingId = R.id.imgCheck;
        AppCompatImageView imgCheck = ViewBindings.findChildViewById(itemView, R.id.imgCheck);
        if (imgCheck != null) {
            missingId = R.id.txtGesture;
            TextView txtGesture = ViewBindings.findChildViewById(itemView, R.id.txtGesture);
            if (txtGesture != null) {
                LinearLayout root = (LinearLayout) itemView;
                GestureItemBinding binding = new GestureItemBinding(root, imgCheck, txtGesture);

                // Returning a new ViewHolder with the created binding
                return new GestureViewHolder(binding);
            }
        }

        // Reached only when item_gesture_list lacks imgCheck or txtGesture.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GestureViewHolder holder = (GestureViewHolder) viewHolder;

        // Get gesture name from the list
        String gestureName = gestureNames.get(position);

        GestureItemBinding binding = holder.binding;

        // Set text for gesture name
        binding.txtGesture.setText(gestureName);

        // Set the visibility of the check icon based on the selected position
        binding.imgCheck.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

        // Set click listener
        binding.root.setOnClickListener(new GestureClickListener(this, holder, binding));
    }

    public GestureAdapter(Context context) {
        this.context = context;
        this.gestureNames = new ArrayList<>();
    }
}
