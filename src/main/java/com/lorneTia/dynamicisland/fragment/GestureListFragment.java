package com.lorneTia.dynamicisland.fragment;

import android.content.Context;
import android.os.BaseBundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;

import app.ui.AdGate;
import app.ui.AdLoader;
import app.ui.AppPreferences;

import decorations.ItemSpacingDecoration;
import utils.AppFilter;

import java.util.ArrayList;

import app.island.ui.GestureAdapter;

import bindings.GestureListBinding;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.NotificationClickHandler;

import callbacks.GestureSelectionListener;

/**
 * Lets the user pick the gesture for one side. gestureType 0 is the left swipe and any other value
 * is the right. The choice is stored as a position in gesture_list under leftGesturePosition or
 * rightGesturePosition.
 */
public final class GestureListFragment extends BaseBindingFragment implements GestureSelectionListener {

    public final i8.e_2 adapter;
    public final i8.e_2 preferences;
    public int gestureType;
    public GestureListFragment() {
        preferences = new i8.e_2(new q8.a_2() {
            @Override
            public final Object a() {
                return AppPreferences.companion.getInstance(GestureListFragment.this.i0());
            }
        });
        // P sets the listener and items through one getAdapter() call and attaches the result of
        // another. These only meet if getAdapter() keeps returning one instance.
        adapter = new i8.e_2(new q8.a_2() {
            @Override
            public final Object a() {
                return new GestureAdapter(GestureListFragment.this.i0());
            }
        });
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onBackPressed() {
        View it = this.V;
        if (it != null) {
            a8.n_2.b(it).m();
        }
    }

    @Override
    public final void P(View view) {
        x2.a_2.g(view, "view");
        BaseBundle bundle = this.v;
        // Missing arguments and a missing "type" key both fall back to 0, the left swipe.
        this.gestureType = bundle == null ? DEFAULT_INDEX : bundle.getInt(
                "type",
                DEFAULT_INDEX
        );
        GestureListBinding gestureListBinding = (GestureListBinding) getBinding();
        if (AdGate.instance.shouldShowAds()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            s_2 childFragmentManager = Y();
            Context ctx = i0();
            String string = ctx.getString(
                    R.string.banner_id_details
            );
            x2.a_2.f(string, "ctx.getString(R.string.banner_id_details)");
            FrameLayout bannerContainer = gestureListBinding.bannerContainer;
            x2.a_2.f(bannerContainer, "bannerContainer");
            requester.loadBanner(childFragmentManager, string, bannerContainer);
        }
        TextView textView = gestureListBinding.txtTitleToolbar;
        String string;
        // Uses the same test as the preference key below: only 0 means left.
        if (this.gestureType == DEFAULT_INDEX) {
            Context ctx2 = i0();
            string = ctx2.getString(
                    R.string.swipe_left
            );
        } else {
            Context ctx3 = i0();
            string = ctx3.getString(
                    R.string.swipe_right
            );
        }
        textView.setText( string);
        gestureListBinding.llBack.setOnClickListener(new NotificationClickHandler(this, 0));
        RecyclerView recyclerView = gestureListBinding.rvGestureList;
        // Fails early when the fragment is no longer attached
        i0();
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        layoutManager.h1(1);
        recyclerView.setLayoutManager(layoutManager);
        // The list does not hand scroll gestures on to its parent.
        gestureListBinding.rvGestureList.setNestedScrollingEnabled(false);
        RecyclerView recyclerView2 = gestureListBinding.rvGestureList;
        Context ctx5 = i0();
        recyclerView2.g(new ItemSpacingDecoration(ctx5, AppFilter.dpToPx(16)));
        // The listener is set before the adapter is attached, so every selection reaches
        // onGestureSelected.
        getAdapter().selectionListener = this;
        gestureListBinding.rvGestureList.setAdapter(getAdapter());
        Context ctx6 = i0();
        String[] stringArray = ctx6.getResources().getStringArray( R.array.gesture_list);
        x2.a_2.f(stringArray, "ctx.resources.getStringArray(R.array.gesture_list)");
        // Entries are copied in array order, so a stored position refers to the same entry as the
        // index into gesture_list.
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str : stringArray) {
            x2.a_2.f(str, "gesture");
            arrayList.add(str);
        }
        GestureAdapter gestureAdapter = getAdapter();
        // Defaults to 0, the first entry, when nothing is stored for this side.
        int position = this.gestureType == 0 ? getPreferences().prefs.getInt(
                "leftGesturePosition",
                DEFAULT_INDEX
        ) : getPreferences().prefs.getInt(
                "rightGesturePosition",
                DEFAULT_INDEX
        );
        // items and selectedPosition are assigned before the refresh calls, so the rebind sees the
        // stored selection.
        gestureAdapter.items = arrayList;
        gestureAdapter.selectedPosition = position;
        gestureAdapter.d(position, new Object());
        gestureAdapter.c();
    }

    @Override
    public final r1.a_2 createBinding() {
        View inflate = o().inflate(R.layout.fragment_gesture_list, null, false);
        // As in GestureFragment, id tracks the view being checked, so the exception names the
        // first one missing.
        int id = R.id.bannerContainer;
        FrameLayout frameLayout = (FrameLayout) d.e_2.h(inflate, R.id.bannerContainer);
        if (frameLayout != null) {
            id = R.id.llBack;
            LinearLayout linearLayout = (LinearLayout) d.e_2.h(inflate, R.id.llBack);
            if (linearLayout != null) {
                id = R.id.rvGestureList;
                RecyclerView recyclerView = (RecyclerView) d.e_2.h(inflate, R.id.rvGestureList);
                if (recyclerView != null) {
                    id = R.id.toolbar;
                    RelativeLayout relativeLayout = (RelativeLayout) d.e_2.h( inflate, R.id.toolbar);
                    if (relativeLayout != null) {
                        id = R.id.txtTitleToolbar;
                        TextView textView = (TextView) d.e_2.h(inflate, R.id.txtTitleToolbar);
                        if (textView != null) {
                            return new GestureListBinding((RelativeLayout) inflate, frameLayout, linearLayout, recyclerView, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onGestureSelected(int position) {
        Log.e("TAG", x2.a_2.k("onGestureSelected: ", Integer.valueOf(position)));
        // Uses the same key choice as P: 0 writes the left position and anything else writes the
        // right.
        if (this.gestureType == 0) {
            getPreferences().setInt("leftGesturePosition", position);
        } else {
            getPreferences().setInt("rightGesturePosition", position);
        }
    }
    public final GestureAdapter getAdapter() {
        return (GestureAdapter) this.adapter.a();
    }

    public final AppPreferences getPreferences() {
        return (AppPreferences) this.preferences.a();
    }
}
