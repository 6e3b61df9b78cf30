package app.island.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import app.island.device.AppFilter;
import kotlin.jvm.internal.Intrinsics;
import app.island.moreapps.MoreAppsResponse.Data.Section.MoreAppEntry;
import androidx.viewbinding.ViewBindings;

/**
 * Lists MoreAppEntry items. The binding field holds only the binding of the most recently created
 * holder.
 */
public final class MoreAppsAdapter extends RecyclerView.Adapter {

    public MoreAppItemBinding binding;
    public Context context;
    public ArrayList<MoreAppEntry> moreApps;

    public MoreAppsAdapter(Context context, ArrayList<MoreAppEntry> moreApps) {
        this.context = context;
        this.moreApps = moreApps;
    }

    public static final class MoreAppsViewHolder extends RecyclerView.ViewHolder {

        public MoreAppItemBinding binding;

        /**
         * Sizes the featured graphic once per holder. It spans full width (-1 is MATCH_PARENT),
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
            int layoutHeight = AppFilter.isTablet(context) ? tabHeight : phoneHeight;

            // Create and apply layout params
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, layoutHeight);
            layoutParams.topMargin = this.binding.root.getResources().getDimensionPixelSize(R.dimen.dp_8);
            this.binding.featuredGraphics.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final int getItemCount() {
        return moreApps.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_more_apps, viewGroup, false);
        // i tracks the view being looked up, so the exception below names the first missing one.
        // appInstall must exist, but it is not kept in the binding.
        int i = R.id.app_FaturedGraphics;
        ImageView featuredGraphics = (ImageView) ViewBindings.findChildViewById(inflate, R.id.app_FaturedGraphics);
        if (featuredGraphics != null) {
            i = R.id.appImg;
            ImageView appImg = (ImageView) ViewBindings.findChildViewById(inflate, R.id.appImg);
            if (appImg != null) {
                i = R.id.appInstall;
                if ((TextView) ViewBindings.findChildViewById(inflate, R.id.appInstall) != null) {
                    i = R.id.appTitle;
                    TextView appTitle = (TextView) ViewBindings.findChildViewById(inflate, R.id.appTitle);
                    if (appTitle != null) {
                        LinearLayout root = (LinearLayout) inflate;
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
        // Reached only when a required child is missing from item_more_apps.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MoreAppsViewHolder holder = (MoreAppsViewHolder) viewHolder;
        Object moreAppEntry = moreApps.get(position);
        Intrinsics.checkNotNullExpressionValue(moreAppEntry, "moreAppsList[position]");
        MoreAppEntry apps = (MoreAppEntry) moreAppEntry;
        // Each image view gets its own Glide request, tied to context.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        Objects.requireNonNull(requestManager);
        requestManager
                .load(apps.appIcon)
                .into(holder.binding.appImg);
        com.bumptech.glide.RequestManager secondRequestManager = com.bumptech.glide.Glide.with(context);
        Objects.requireNonNull(secondRequestManager);
        secondRequestManager
                .load(apps.featureGraphic)
                .into(holder.binding.featuredGraphics);
        holder.binding.appTitle.setText((CharSequence) apps.appName);
        // The click action receives this adapter and the entry for this position.
        holder.binding.root.setOnClickListener(new MoreAppClickAction(this, apps));
    }
}
