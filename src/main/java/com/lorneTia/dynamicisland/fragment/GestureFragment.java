package com.lorneTia.dynamicisland.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.s_2;

import com.lorneTia.dynamicisland.R;

import app.ui.AdGate;
import app.ui.AdLoader;
import app.ui.AppPreferences;

import utils.AppFilter;

import mappers.DeleteTypeMapper;

import bindings.GestureBinding;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.GestureClickHandler;
import app.settings.listeners.GestureClickListener;
import app.settings.listeners.GestureEnableClickListener;
import app.settings.listeners.GestureSwitchClickListener;
import app.settings.listeners.GestureTouchListener;

/**
 * Settings screen for the swipe-left and swipe-right gestures and the gesture on/off switch. Both
 * labels index into R.array.gesture_list, the same array the list screen shows.
 */
public final class GestureFragment extends BaseBindingFragment {
    public static final int DEFAULT_INDEX = 0;
    public final i8.e_2 preferences;
    public GestureFragment() {
        // The supplier calls AppPreferences.companion.getInstance with i0() inside a(), so the
        // constructor body itself makes no i0() call.
        preferences = new i8.e_2(new q8.a_2() {
            @Override
            public final Object a() {
                return AppPreferences.companion.getInstance(GestureFragment.this.i0());
            }
        });
    }

    @Override
    public final void L() {
        T = true;
        GestureBinding gestureBinding = (GestureBinding) getBinding();
        Context ctx = i0();
        String[] stringArray = ctx.getResources().getStringArray(
                R.array.gesture_list
        );

        x2.a_2.f(stringArray, "ctx.resources.getStringArray(R.array.gesture_list)");
        // Slot 0 of AppFilter.getGesture feeds the left label and slot 1 the right one. The mapped
        // index must lie within 0 to length-1 of gesture_list, or the array access throws
        // ArrayIndexOutOfBoundsException. Both labels are recomputed each time this method runs.
        gestureBinding.txtSwipeLeft.setText(stringArray[DeleteTypeMapper.toIndex(AppFilter.getGesture(i0(), 0))]);
        gestureBinding.txtSwipeRight.setText(stringArray[DeleteTypeMapper.toIndex(AppFilter.getGesture(i0(), 1))]);
    }

    @Override
    public final r1.a_2 createBinding() {
        // Views are looked up in a fixed order, and id always holds the one being checked. The
        // exception therefore names the first view the layout lacks. For example, a layout without
        // llBack fails with llBack's resource name even if later views are missing too.
        View inflate = o().inflate(R.layout.fragment_gesture, null, false);
        int id = R.id.adFrame;
        FrameLayout frameLayout = (FrameLayout) d.e_2.h(inflate, R.id.adFrame);
        if (frameLayout != null) {
            id = R.id.adProgress;
            ProgressBar progressBar = (ProgressBar) d.e_2.h(inflate, R.id.adProgress);
            if (progressBar != null) {
                id = R.id.bannerContainer;
                FrameLayout frameLayout2 = (FrameLayout) d.e_2.h(inflate, R.id.bannerContainer);
                if (frameLayout2 != null) {
                    id = R.id.llBack;
                    LinearLayout linearLayout = (LinearLayout) d.e_2.h(inflate, R.id.llBack);
                    if (linearLayout != null) {
                        id = R.id.llGestures;
                        LinearLayout linearLayout2 = (LinearLayout) d.e_2.h(inflate, R.id.llGestures);
                        if (linearLayout2 != null) {
                            id = R.id.llNative;
                            FrameLayout frameLayout3 = (FrameLayout) d.e_2.h(inflate, R.id.llNative);
                            if (frameLayout3 != null) {
                                id = R.id.llSwipeLeft;
                                LinearLayout linearLayout3 = (LinearLayout) d.e_2.h(inflate, R.id.llSwipeLeft);
                                if (linearLayout3 != null) {
                                    id = R.id.llSwipeRight;
                                    LinearLayout linearLayout4 = (LinearLayout) d.e_2.h(inflate, R.id.llSwipeRight);
                                    if (linearLayout4 != null) {
                                        id = R.id.switchGestureStatus;
                                        SwitchCompat switchCompat = (SwitchCompat) d.e_2.h(inflate, R.id.switchGestureStatus);
                                        if (switchCompat != null) {
                                            // toolbar and txtTitleToolbar must exist in the layout
                                            // but are not passed to GestureBinding.
                                            id = R.id.toolbar;
                                            RelativeLayout relativeLayout = (RelativeLayout) d.e_2.h(inflate, R.id.toolbar);
                                            if (relativeLayout != null) {
                                                id = R.id.txtSwipeLeft;
                                                TextView textView = (TextView) d.e_2.h(inflate, R.id.txtSwipeLeft);
                                                if (textView != null) {
                                                    id = R.id.txtSwipeRight;
                                                    TextView textView2 = (TextView) d.e_2.h(inflate, R.id.txtSwipeRight);
                                                    if (textView2 != null) {
                                                        id = R.id.txtTitleToolbar;
                                                        TextView textView3 = (TextView) d.e_2.h(inflate, R.id.txtTitleToolbar);
                                                        if (textView3 != null) {
                                                            return new GestureBinding(
                                                                    (RelativeLayout) inflate, frameLayout, progressBar,
                                                                    frameLayout2, linearLayout, linearLayout2, frameLayout3,
                                                                    linearLayout3, linearLayout4, switchCompat, textView, textView2
                                                            );
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onBackPressed() {
        // With no view there is nothing to navigate from, so the press is ignored.
        View it = this.V;
        if (it != null) {
            a8.n_2.b(it).m();
        }
    }
    public final void openGestureList(int type) {

        // GestureListFragment reads "type" back as its gestureType. 0 opens the left-swipe list
        // and any other value opens the right-swipe list.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Every other opening goes through an interstitial first
        if (AdGate.instance.shouldShowAds() && AdLoader.appOpenLoaded) {
            // The flag is cleared here and set in the else branch, so two interstitials never run
            // on back-to-back opens. Which open comes first depends on the flag's starting value.
            AdLoader.appOpenLoaded = false;
            AdLoader.AdRequester requester = AdLoader.requester;
            s_2 childFragmentManager = Y();
            Context ctx = i0();
            String alternateId = ctx.getString(
                    R.string.interstitial_alternate_details
            );

            x2.a_2.f(alternateId, "ctx.getString(R.string.i…titial_alternate_details)");
            requester.showInterstitial(childFragmentManager, alternateId, new AdLoader.AdRequester.AdRequestCallback() {
                @Override
                public final void onComplete() {
                    // Navigation waits for the interstitial to complete. If the view is gone by
                    // then, the list is not opened.
                    View it = GestureFragment.this.V;

                    if (it != null) {
                        a8.n_2.b(it).k(R.id.action_gesture_to_gesture_list, bundle);
                    }
                }
            });
        } else {
            // The flag is also set while ads are off, so the first open after ads become enabled
            // shows an interstitial.
            AdLoader.appOpenLoaded = true;
            View it = this.V;
            if (it != null) {
                a8.n_2.b(it).k(R.id.action_gesture_to_gesture_list, bundle);
            }
        }
    }

    @Override
    public final void P(View view) {
        x2.a_2.g(view, "view");
        final GestureBinding gestureBinding = (GestureBinding) getBinding();
        // Native and banner ads load only when AdGate allows. Otherwise adFrame and
        // bannerContainer stay as the layout left them.
        if (AdGate.instance.shouldShowAds()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            Context ctx = i0();
            String string = ctx.getString(
                    R.string.native_id_details
            );

            x2.a_2.f(string, "ctx.getString(R.string.native_id_details)");
            FrameLayout adFrame = gestureBinding.adFrame;
            x2.a_2.f(adFrame, "adFrame");
            requester.loadNative(ctx, string, adFrame, gestureBinding.adProgress);
            AdLoader.AdRequester requester2 = AdLoader.requester;
            s_2 childFragmentManager = Y();
            Context ctx2 = i0();
            String bannerId = ctx2.getString(
                    R.string.banner_id_details
            );
            x2.a_2.f(bannerId, "ctx.getString(R.string.banner_id_details)");
            FrameLayout bannerContainer = gestureBinding.bannerContainer;
            x2.a_2.f(bannerContainer, "bannerContainer");
            requester2.loadBanner(childFragmentManager, bannerId, bannerContainer);
        }
        gestureBinding.llBack.setOnClickListener(new GestureClickListener(this));
        // "gestureStatus" defaults to false, so the switch starts off until true is stored.
        gestureBinding.switchGestureStatus.setChecked(((AppPreferences) this.preferences.a()).prefs.getBoolean(
                "gestureStatus",
                false
        ));
        gestureBinding.switchGestureStatus.setOnTouchListener(new GestureTouchListener(gestureBinding));
        gestureBinding.llGestures.setOnClickListener(new GestureSwitchClickListener(gestureBinding, this));
        // The 0 here matches slot 0, which feeds the left label.
        gestureBinding.llSwipeLeft.setOnClickListener(new GestureClickHandler(this, 0));
        gestureBinding.llSwipeRight.setOnClickListener(new GestureEnableClickListener(this));
    }
}
