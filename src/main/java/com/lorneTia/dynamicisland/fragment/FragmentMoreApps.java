/*
 * Fragment that shows more-apps entries from MoreAppsProvider in a two-column grid. onViewCreated
 * forces the English locale, wires the back row, sets up the grid and its spacing, then copies the
 * provider's cached entries. If there are any, the progress bar is hidden and a MoreAppsAdapter is
 * attached; otherwise the provider's load is started again and the progress bar stays visible.
 * createBinding builds the binding and names the first missing view.
 */
package com.lorneTia.dynamicisland.fragment;

import app.island.moreapps.MoreAppsProvider;
import app.island.moreapps.MoreAppsResponse;

import androidx.navigation.Navigation;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;

import androidx.viewbinding.ViewBindings;

import decorations.DividerDecoration;

import app.island.device.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

import androidx.viewbinding.ViewBinding;

import app.island.ui.MoreAppsAdapter;

import databinding.FragmentMoreAppsBinding;

import kotlin.jvm.internal.Intrinsics;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.MoreAppsBackClickListener;

public final class FragmentMoreApps extends BaseBindingFragment {
    /**
     * Copied from the provider in onViewCreated; it stays null if that copy fails the first time
     * the view is created.
     */
    public ArrayList<MoreAppsResponse.Data.Section.MoreAppEntry> moreAppsDetails;
    public MoreAppsAdapter moreAppsAdapter;

    @Override
    public final void onViewCreated(final View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = this.requireActivity();
        // The English tag, "en", is applied through AppUtils before the binding is used.
        final String languageTag = Locale.ENGLISH.toLanguageTag();
        Intrinsics.checkNotNullExpressionValue(languageTag, "ENGLISH.toLanguageTag()");
        AppUtils.setLanguage(activity, languageTag);
        final FragmentMoreAppsBinding fragmentMoreAppsBinding = (FragmentMoreAppsBinding) this.getBinding();
        fragmentMoreAppsBinding.llBack.setOnClickListener(new MoreAppsBackClickListener(this));
        // Shown until entries are found; on the empty path nothing here hides it.
        fragmentMoreAppsBinding.progressBar.setVisibility(View.VISIBLE);
        // A span count of 2 gives two items per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this.requireContext(), 2);
        final DividerDecoration dividerDecoration = new DividerDecoration(this.requireContext());
        // ColorDrawable(0) is fully transparent, so the decoration only adds dp_8 pixels of empty
        // space between items.
        dividerDecoration.drawable = new ColorDrawable(0);
        dividerDecoration.size = this.getResources().getDimensionPixelSize(R.dimen.dp_8);
        dividerDecoration.orientation = 2;
        fragmentMoreAppsBinding.rvMoreApps.addItemDecoration(dividerDecoration);
        fragmentMoreAppsBinding.rvMoreApps.setLayoutManager(layoutManager);
        // Copies the entries into a new list; an exception here is only printed, and the field
        // keeps its previous value.
        try {
            this.moreAppsDetails = new ArrayList<>(MoreAppsProvider.Companion.getEntries());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final ArrayList<MoreAppsResponse.Data.Section.MoreAppEntry> details = this.moreAppsDetails;
        // If the field is still null, for example because the first copy failed, this throws
        // Kotlin's UninitializedPropertyAccessException and view setup stops.
        if (details == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moreAppsDetails");
            throw null;
        }
        if (details.size() > 0) {
            ((FragmentMoreAppsBinding) this.getBinding()).progressBar.setVisibility(View.GONE);
            final ArrayList<MoreAppsResponse.Data.Section.MoreAppEntry> entries = this.moreAppsDetails;
            if (entries == null) {
                Intrinsics.throwUninitializedPropertyAccessException("moreAppsDetails");
                throw null;
            }
            this.moreAppsAdapter = new MoreAppsAdapter(this.requireContext(), entries);
            final RecyclerView recyclerView = ((FragmentMoreAppsBinding) this.getBinding()).rvMoreApps;
            final MoreAppsAdapter adapter = this.moreAppsAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("moreAppsAdapter");
                throw null;
            }
            recyclerView.setAdapter(adapter);
        } else {
            // With no entries cached yet, only a new provider load is started, and no adapter is
            // set on this path.
            MoreAppsProvider.Companion.load(this.requireContext());
        }
    }

    @Override
    public final ViewBinding createBinding() {
        final View root = this.getLayoutInflater().inflate(R.layout.fragment_more_apps, null, false);
        // missingId follows each lookup, so the exception names the first view that is absent.
        // toolbar and txtTitleToolbar are required but are not stored.
        int missingId = R.id.llBack;
        final LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llBack);
        if (linearLayout != null) {
            missingId = R.id.progressBar;
            final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
            if (progressBar != null) {
                missingId = R.id.rvMoreApps;
                final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvMoreApps);
                if (recyclerView != null) {
                    missingId = R.id.toolbar;
                    if ((RelativeLayout) ViewBindings.findChildViewById(root, R.id.toolbar) != null) {
                        missingId = R.id.txtTitleToolbar;
                        if ((TextView) ViewBindings.findChildViewById(root, R.id.txtTitleToolbar) != null) {
                            // The layout root must be a ConstraintLayout for this cast to succeed.
                            return new FragmentMoreAppsBinding((ConstraintLayout)root, linearLayout, progressBar, recyclerView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBackPressed() {
        // Navigates up only while the fragment has a view.
        final View v = this.getView();
        if (v != null) {
            Navigation.findNavController(v).navigateUp();
        }
    }
}
