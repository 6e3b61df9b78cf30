/*
 * Fragment that lists apps so the user can mark some of them as blocked. The blocked package names
 * are kept in memory and mirrored as a JSON array in AppPreferences. On each resume it reloads the
 * stored list, shows a loading dialog and runs AppListTask through a BlockNotificationsLoader on
 * that loader's executor. Toggles arrive through the AppBlockCallback method, which edits the list
 * and writes it back at once. createBinding builds the view binding, and onViewCreated adds an
 * optional banner ad and the back handler.
 */
package com.lorneTia.dynamicisland.fragment;

import androidx.navigation.Navigation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AdGate;
import app.ui.AdLoader;
import app.ui.AppListTask;
import app.ui.AppPreferences;
import app.ui.BackgroundTask;

import com.airbnb.lottie.LottieAnimationView;
import com.lorneTia.dynamicisland.R;

import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.viewbinding.ViewBinding;

import app.island.ui.AppBlockAdapter;

import databinding.FragmentBlockNotificationsBinding;

import kotlin.jvm.internal.Intrinsics;

import model.AppInfo;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.ClickHandler;
import app.settings.listeners.BlockNotificationsLoader;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import callback.AppBlockCallback;

public final class BlockNotificationsFragment extends BaseBindingFragment implements AppBlockCallback {
    public AppBlockAdapter appsAdapter;
    public final Lazy lazySettings;
    /**
     * Package names of blocked apps; replaced from preferences on every resume and changed by
     * onAppBlockChanged.
     */
    public List<String> appPackages;

    {
        // Preferences are fetched lazily because requireContext only works once the fragment is
        // attached.
        this.lazySettings = kotlin.LazyKt.lazy(() -> AppPreferences.Companion.getInstance(requireContext()));
        this.appPackages = new ArrayList<>();
    }

    public BlockNotificationsFragment() {
        super();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here discards the in-memory list so that it matches what was last persisted.
        this.appPackages = ((AppPreferences) this.lazySettings.getValue()).getAppPackages();
        Context context = requireContext();
        BackgroundTask loadingDialog = new BlockNotificationsLoader(this, context);
        loadingDialog.params = null;
        loadingDialog.shouldDismiss = true;
        // Any failure while showing the dialog, including a null context, is logged and swallowed,
        // so the app list task below still starts.
        try {
            Log.e("TAG", "onPreExecute: ");
            Context taskContext = loadingDialog.context;
            Intrinsics.checkNotNull(taskContext);
            String string = taskContext.getString(R.string.loading_apps);
            Intrinsics.checkNotNullExpressionValue(string, "context!!.getString(R.string.loading_apps)");
            BackgroundTask.DialogHelper.showDialog(taskContext, string);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", Intrinsics.stringPlus("onPreExecute Error: ", e.getLocalizedMessage()));
        }
        Executor executor = loadingDialog.executor;
        // Unlike the dialog step, a null executor is not caught and throws out of onResume.
        Intrinsics.checkNotNull(executor);
        executor.execute(new AppListTask(loadingDialog));
    }

    @Override
    public final void onAppBlockChanged(final AppInfo app, final boolean blocked) {
        if (blocked) {
            // The contains check means repeated block events never add the same package twice.
            if (!this.appPackages.contains(app.packageName)) {
                this.appPackages.add(app.packageName);
            }
        } else {
            // Removes every matching entry, not just the first, so a package listed more than once
            // is fully removed.
            final Iterator<String> iterator = this.appPackages.iterator();
            while (iterator.hasNext()) {
                if (Intrinsics.areEqual(iterator.next(), app.packageName)) {
                    iterator.remove();
                }
            }
        }
        // Persist the package list as JSON
        AppPreferences settings = (AppPreferences) this.lazySettings.getValue();
        List<String> appPackages = this.appPackages;
        Intrinsics.checkNotNullParameter(appPackages, "appPackages");
        Gson gson = new Gson();
        // Serializes using the list's runtime class; for example, a list holding com.a and com.b
        // is written as ["com.a","com.b"].
        Class<?> type = appPackages.getClass();
        StringWriter writer = new StringWriter();
        try {
            gson.toJson(appPackages, type, gson.newJsonWriter(writer));
        } catch (IOException e) {
            // Wraps the checked IOException from the writer in Gson's unchecked JsonIOException,
            // so a write failure propagates to the caller.
            throw new JsonIOException(e);
        }
        String json = writer.toString();
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(appPackages)");
        // apply writes asynchronously, so the JSON replaces the previous value without blocking
        // the UI thread.
        settings.prefs.edit().putString("appPackages", json).apply();
    }

    @Override
    public final ViewBinding createBinding() {
        final View root = this.getLayoutInflater().inflate(R.layout.fragment_block_notifications, null, false);
        // missingId tracks the view checked most recently, so when a lookup returns null the
        // exception names that view. lottiText, toolbar and txtTitleToolbar are required but are
        // not kept in the binding.
        int missingId = R.id.bannerContainer;
        final FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.bannerContainer);
        if (frameLayout != null) {
            missingId = R.id.clEmptyView;
            final ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.clEmptyView);
            if (constraintLayout != null) {
                missingId = R.id.llBack;
                final LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llBack);
                if (linearLayout != null) {
                    missingId = R.id.lottiText;
                    if ((TextView) ViewBindings.findChildViewById(root, R.id.lottiText) != null) {
                        missingId = R.id.lottiView;
                        final LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(root, R.id.lottiView);
                        if (lottieAnimationView != null) {
                            missingId = R.id.rvAppsList;
                            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvAppsList);
                            if (recyclerView != null) {
                                missingId = R.id.toolbar;
                                if ((RelativeLayout) ViewBindings.findChildViewById(root, R.id.toolbar) != null) {
                                    missingId = R.id.txtTitleToolbar;
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.txtTitleToolbar) != null) {
                                        // The root is cast to RelativeLayout, so the layout's root
                                        // must be one.
                                        return new FragmentBlockNotificationsBinding((RelativeLayout) root, frameLayout, constraintLayout, linearLayout, recyclerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBackPressed() {
        // getView is null before the view is created or after it is destroyed, and in that case
        // the press is ignored.
        final View v = this.getView();
        if (v != null) {
            Navigation.findNavController(v).navigateUp();
        }
    }

    @Override
    public final void onViewCreated(final View view, final android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intrinsics.checkNotNullParameter(view, "view");
        final FragmentBlockNotificationsBinding fragmentBlockNotificationsBinding = (FragmentBlockNotificationsBinding) this.getBinding();
        // The banner is requested only when AdGate allows ads; otherwise bannerContainer stays
        // empty.
        if (AdGate.INSTANCE.isAllowed()) {
            final AdLoader.AdRequester requester = AdLoader.requester;
            final FragmentActivity activity = this.requireActivity();
            final String bannerId = this.requireContext().getString(R.string.banner_id_details);
            Intrinsics.checkNotNullExpressionValue(bannerId, "ctx.getString(R.string.banner_id_details)");
            final FrameLayout bannerContainer = fragmentBlockNotificationsBinding.bannerContainer;
            Intrinsics.checkNotNullExpressionValue(bannerContainer, "bannerContainer");
            requester.loadBanner(activity, bannerId, bannerContainer);
        }
        // Wires the back row to a ClickHandler bound to this fragment.
        fragmentBlockNotificationsBinding.llBack.setOnClickListener(new ClickHandler(this, 0));
    }

    /**
     * Returns the adapter, or throws Kotlin's UninitializedPropertyAccessException if it has not
     * been assigned yet; the trailing throw null is never reached.
     */
    public final AppBlockAdapter getAppsAdapter() {
        final AppBlockAdapter appsAdapter = this.appsAdapter;
        if (appsAdapter != null) {
            return appsAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appsAdapter");
        throw null;
    }
}
