/*
 * Shows the list of gestures to choose from for one swipe direction. onViewCreated reads the
 * "type" argument, where 0 means left and any other value means right. It then sets the toolbar
 * title, loads a banner when AdGate allows, and fills a vertical RecyclerView from the
 * gesture_list array through a lazily built GestureAdapter. The adapter's selected position comes
 * from "leftGesturePosition" or "rightGesturePosition". The fragment registers itself as the
 * adapter's selection listener, and onGestureSelected writes the chosen position back under the
 * key for the same direction.
 */
package com.lorneTia.dynamicisland.fragment;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;

import app.ui.AdGate;
import app.ui.AdLoader;
import app.ui.AppPreferences;

import decorations.DividerDecoration;
import app.island.device.AppUtils;

import java.util.ArrayList;

import app.island.ui.GestureAdapter;

import bindings.GestureListBinding;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.NotificationClickHandler;

import app.island.gesture.GestureSelectionListener;

public final class GestureListFragment extends BaseBindingFragment implements GestureSelectionListener {

    public final kotlin.Lazy adapter;
    public final kotlin.Lazy preferences;
    /**
     * Holds 0 until onViewCreated assigns it from the arguments. Title selection, the stored
     * position read and onGestureSelected all branch on whether it equals 0.
     */
    public int gestureType;
    public GestureListFragment() {
        preferences = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return AppPreferences.Companion.getInstance(GestureListFragment.this.requireContext());
            }
        });
        // onViewCreated sets the listener and items through one getAdapter() call and attaches the
        // result of another. These only meet if getAdapter() keeps returning one instance.
        adapter = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return new GestureAdapter(GestureListFragment.this.requireContext());
            }
        });
    }

    /**
     * Serves two purposes: the type used when there are no arguments or no "type" key, and the
     * default stored position. So with nothing stored, the left list opens with the first gesture
     * selected.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onBackPressed() {
        View it = getView();
        if (it != null) {
            Navigation.findNavController(it).navigateUp();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intrinsics.checkNotNullParameter(view, "view");
        // getArguments() returns null when the fragment was created without a bundle; that case
        // falls back to DEFAULT_INDEX just as a missing key does.
        BaseBundle bundle = getArguments();
        this.gestureType = bundle == null ? DEFAULT_INDEX : bundle.getInt(
                "type",
                DEFAULT_INDEX
        );
        GestureListBinding gestureListBinding = (GestureListBinding) getBinding();
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            FragmentActivity activity = requireActivity();
            Context ctx = requireContext();
            String bannerId = ctx.getString(
                    R.string.banner_id_details
            );
            Intrinsics.checkNotNullExpressionValue(bannerId, "ctx.getString(R.string.banner_id_details)");
            FrameLayout bannerContainer = gestureListBinding.bannerContainer;
            Intrinsics.checkNotNullExpressionValue(bannerContainer, "bannerContainer");
            requester.loadBanner(activity, bannerId, bannerContainer);
        }
        TextView textView = gestureListBinding.txtTitleToolbar;
        String title;
        // Type 0 shows the swipe_left title; any other value, such as 1, shows swipe_right.
        if (this.gestureType == DEFAULT_INDEX) {
            Context ctx = requireContext();
            title = ctx.getString(
                    R.string.swipe_left
            );
        } else {
            Context ctx = requireContext();
            title = ctx.getString(
                    R.string.swipe_right
            );
        }
        textView.setText(title);
        gestureListBinding.llBack.setOnClickListener(new NotificationClickHandler(this, 0));
        RecyclerView recyclerView = gestureListBinding.rvGestureList;
        // Fails early when the fragment is no longer attached
        requireContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        gestureListBinding.rvGestureList.setNestedScrollingEnabled(false);
        Context ctx = requireContext();
        // The divider size is 16 dp converted to pixels by AppUtils.dpToPx before it is handed to
        // DividerDecoration.
        recyclerView.addItemDecoration(new DividerDecoration(ctx, AppUtils.dpToPx(16)));
        // The listener is set before the adapter is attached, so selections made in the list reach
        // onGestureSelected.
        getAdapter().selectionListener = this;
        gestureListBinding.rvGestureList.setAdapter(getAdapter());
        Context context = requireContext();
        String[] stringArray = context.getResources().getStringArray(R.array.gesture_list);
        Intrinsics.checkNotNullExpressionValue(stringArray, "ctx.resources.getStringArray(R.array.gesture_list)");
        // Copies the resource array into an ArrayList, checking each entry for null, because the
        // adapter's gestureNames field takes a list.
        ArrayList<String> gestureNames = new ArrayList<>();
        for (String gesture : stringArray) {
            Intrinsics.checkNotNullExpressionValue(gesture, "gesture");
            gestureNames.add(gesture);
        }
        GestureAdapter gestureAdapter = getAdapter();
        // The stored position is not checked against the array length here. The same value becomes
        // selectedPosition and is the row passed to notifyItemChanged.
        int position = this.gestureType == 0 ? getPreferences().prefs.getInt(
                "leftGesturePosition",
                DEFAULT_INDEX
        ) : getPreferences().prefs.getInt(
                "rightGesturePosition",
                DEFAULT_INDEX
        );
        gestureAdapter.gestureNames = gestureNames;
        gestureAdapter.selectedPosition = position;
        // The payload call targets only the selected row. notifyDataSetChanged then has every row
        // rebound for the new gestureNames list.
        gestureAdapter.notifyItemChanged(position, new Object());
        gestureAdapter.notifyDataSetChanged();
    }

    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.fragment_gesture_list, null, false);
        int id = R.id.bannerContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.bannerContainer);
        if (frameLayout != null) {
            id = R.id.llBack;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llBack);
            if (linearLayout != null) {
                id = R.id.rvGestureList;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvGestureList);
                if (recyclerView != null) {
                    id = R.id.toolbar;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.toolbar);
                    if (relativeLayout != null) {
                        id = R.id.txtTitleToolbar;
                        TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.txtTitleToolbar);
                        if (textView != null) {
                            return new GestureListBinding((RelativeLayout) root, frameLayout, linearLayout, recyclerView, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onGestureSelected(int position) {
        // Logs each selection at error level under the tag "TAG" before it is stored.
        Log.e("TAG", Intrinsics.stringPlus("onGestureSelected: ", Integer.valueOf(position)));
        // Uses the same key choice as onViewCreated: 0 writes the left position and anything else
        // writes the right.
        if (this.gestureType == 0) {
            getPreferences().putInt("leftGesturePosition", position);
        } else {
            getPreferences().putInt("rightGesturePosition", position);
        }
    }
    /**
     * Every call returns the same adapter built on the first call. That first call needs the
     * fragment attached, because the supplier calls requireContext().
     */
    public final GestureAdapter getAdapter() {
        return (GestureAdapter) this.adapter.getValue();
    }

    /**
     * Returns the lazily fetched AppPreferences. The first call needs an attached fragment.
     */
    public final AppPreferences getPreferences() {
        return (AppPreferences) this.preferences.getValue();
    }
}
