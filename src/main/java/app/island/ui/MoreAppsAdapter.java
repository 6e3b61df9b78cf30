/*
 * Binds a list of MoreAppEntry items to store-style cards, each showing the app icon, a featured
 * graphic and the title, where a tap opens the entry through MoreAppClickAction.
 * onCreateViewHolder inflates item_more_apps, checks in turn that each required child view exists,
 * and wraps the found views in a MoreAppItemBinding. The holder constructor then sizes the
 * featured graphic for phone or tablet once per holder. onBindViewHolder loads both images with
 * Glide and attaches a new click action for the entry at that position.
 */
package app.island.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;

import java.util.ArrayList;
import java.util.Objects;

import app.island.databinding.MoreAppItemBinding;
import app.island.device.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import app.island.moreapps.MoreAppsResponse.Data.Section.MoreAppEntry;
import androidx.viewbinding.ViewBindings;

public final class MoreAppsAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten on every onCreateViewHolder call, so it only ever refers to the newest row's
     * binding; binding code reads holder.binding instead.
     */
    public MoreAppItemBinding binding;
    public Context context;
    /**
     * Used directly as the backing list: getItemCount and onBindViewHolder index it, so any change
     * to it needs a matching notify call on the adapter.
     */
    public ArrayList<MoreAppEntry> moreApps;

    public MoreAppsAdapter(Context context, ArrayList<MoreAppEntry> moreApps) {
        this.context = context;
        this.moreApps = moreApps;
    }

    public static final class MoreAppsViewHolder extends RecyclerView.ViewHolder {

        public MoreAppItemBinding binding;

        /**
         * Sizes the featured graphic once per holder. It spans full width (MATCH_PARENT),
         * its height is more_tab_height on tablets and more_phone_height otherwise, and its top
         * margin is dp_8.
         */
        public MoreAppsViewHolder(MoreAppItemBinding binding) {
            super(binding.root);
            View view = binding.root;

            this.binding = binding;

            // Calculate sizes
            int phoneHeight = binding.root.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.more_phone_height);

            int tabHeight = this.binding.root.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.more_tab_height);

            // Check if it's a tablet
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            int layoutHeight = AppUtils.isTablet(context) ? tabHeight : phoneHeight;

            // Create and apply layout params
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight);
            layoutParams.topMargin = this.binding.root.getResources().getDimensionPixelSize(R.dimen.dp_8);
            this.binding.featuredGraphics.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final int getItemCount() {
        return moreApps.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_more_apps, parent, false);
        // missingId tracks the view being looked up, so the exception below names the first missing one.
        // appInstall must exist, but it is not kept in the binding.
        int missingId = R.id.app_FaturedGraphics;
        // Lookups run in the order featured graphic, icon, install label, title; a null at any
        // step skips to the throw, with missingId still naming the view that failed.
        ImageView featuredGraphics = ViewBindings.findChildViewById(itemView, R.id.app_FaturedGraphics);
        if (featuredGraphics != null) {
            missingId = R.id.appImg;
            ImageView appImg = ViewBindings.findChildViewById(itemView, R.id.appImg);
            if (appImg != null) {
                missingId = R.id.appInstall;
                if ((TextView) ViewBindings.findChildViewById(itemView, R.id.appInstall) != null) {
                    missingId = R.id.appTitle;
                    TextView appTitle = ViewBindings.findChildViewById(itemView, R.id.appTitle);
                    if (appTitle != null) {
                        LinearLayout root = (LinearLayout) itemView;
                        this.binding = new MoreAppItemBinding(root, featuredGraphics, appImg, appTitle);
                        MoreAppItemBinding binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        return new MoreAppsViewHolder(binding);
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the numeric id into its full
        // resource name for the message.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MoreAppsViewHolder holder = (MoreAppsViewHolder) viewHolder;
        // position must be a valid index into moreApps; an out-of-range value throws
        // IndexOutOfBoundsException.
        MoreAppEntry entry = moreApps.get(position);
        Intrinsics.checkNotNullExpressionValue(entry, "moreAppsList[position]");
        // Two separate Glide requests load the icon and the featured graphic into their own
        // ImageViews. Because each load targets the view, Glide replaces an earlier load on that
        // view when the holder is reused.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        Objects.requireNonNull(requestManager);
        requestManager
                .load(entry.appIcon)
                .into(holder.binding.appImg);
        com.bumptech.glide.RequestManager secondRequestManager = com.bumptech.glide.Glide.with(context);
        Objects.requireNonNull(secondRequestManager);
        secondRequestManager
                .load(entry.featureGraphic)
                .into(holder.binding.featuredGraphics);
        holder.binding.appTitle.setText(entry.appName);
        // A new click action is made on each bind and captures this row's entry, so a recycled
        // holder opens the entry it currently shows.
        holder.binding.root.setOnClickListener(new MoreAppClickAction(this, entry));
    }
}
