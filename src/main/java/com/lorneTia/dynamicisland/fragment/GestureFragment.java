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
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import com.lorneTia.dynamicisland.R;

import app.ui.AdGate;
import app.ui.AdLoader;
import app.ui.AppPreferences;

import app.island.device.AppFilter;

import enums.DeleteTypeMapper;

import layouts.GestureBinding;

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
    public final kotlin.Lazy preferences;
    public GestureFragment() {
        // The supplier calls AppPreferences.companion.getInstance with i0() inside a(), so the
        // constructor body itself makes no i0() call.
        preferences = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return AppPreferences.Companion.getInstance(GestureFragment.this.requireContext());
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        GestureBinding gestureBinding = (GestureBinding) getBinding();
        Context ctx = requireContext();
        String[] stringArray = ctx.getResources().getStringArray(
                R.array.gesture_list
        );

        Intrinsics.checkNotNullExpressionValue(stringArray, "ctx.resources.getStringArray(R.array.gesture_list)");
        // Slot 0 of AppFilter.getGesture feeds the left label and slot 1 the right one. The mapped
        // index must lie within 0 to length-1 of gesture_list, or the array access throws
        // ArrayIndexOutOfBoundsException. Both labels are recomputed each time this method runs.
        gestureBinding.txtSwipeLeft.setText(stringArray[DeleteTypeMapper.ordinal(AppFilter.getGesture(requireContext(), 0))]);
        gestureBinding.txtSwipeRight.setText(stringArray[DeleteTypeMapper.ordinal(AppFilter.getGesture(requireContext(), 1))]);
    }

    @Override
    public final ViewBinding createBinding() {
        // Views are looked up in a fixed order, and id always holds the one being checked. The
        // exception therefore names the first view the layout lacks. For example, a layout without
        // llBack fails with llBack's resource name even if later views are missing too.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_gesture, null, false);
        int id = R.id.adFrame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.adFrame);
        if (frameLayout != null) {
            id = R.id.adProgress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.adProgress);
            if (progressBar != null) {
                id = R.id.bannerContainer;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.bannerContainer);
                if (frameLayout2 != null) {
                    id = R.id.llBack;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llBack);
                    if (linearLayout != null) {
                        id = R.id.llGestures;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llGestures);
                        if (linearLayout2 != null) {
                            id = R.id.llNative;
                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.llNative);
                            if (frameLayout3 != null) {
                                id = R.id.llSwipeLeft;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llSwipeLeft);
                                if (linearLayout3 != null) {
                                    id = R.id.llSwipeRight;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llSwipeRight);
                                    if (linearLayout4 != null) {
                                        id = R.id.switchGestureStatus;
                                        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switchGestureStatus);
                                        if (switchCompat != null) {
                                            // toolbar and txtTitleToolbar must exist in the layout
                                            // but are not passed to GestureBinding.
                                            id = R.id.toolbar;
                                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                            if (relativeLayout != null) {
                                                id = R.id.txtSwipeLeft;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txtSwipeLeft);
                                                if (textView != null) {
                                                    id = R.id.txtSwipeRight;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txtSwipeRight);
                                                    if (textView2 != null) {
                                                        id = R.id.txtTitleToolbar;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txtTitleToolbar);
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
        View it = getView();
        if (it != null) {
            Navigation.findNavController(it).navigateUp();
        }
    }
    public final void openGestureList(int type) {

        // GestureListFragment reads "type" back as its gestureType. 0 opens the left-swipe list
        // and any other value opens the right-swipe list.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Every other opening goes through an interstitial first
        if (AdGate.INSTANCE.isAllowed() && AdLoader.appOpenLoaded) {
            // The flag is cleared here and set in the else branch, so two interstitials never run
            // on back-to-back opens. Which open comes first depends on the flag's starting value.
            AdLoader.appOpenLoaded = false;
            AdLoader.AdRequester requester = AdLoader.requester;
            FragmentActivity childFragmentManager = requireActivity();
            Context ctx = requireContext();
            String alternateId = ctx.getString(
                    R.string.interstitial_alternate_details
            );

            Intrinsics.checkNotNullExpressionValue(alternateId, "ctx.getString(R.string.i…titial_alternate_details)");
            requester.loadInterstitial(childFragmentManager, alternateId, new AdLoader.AdRequester.AdRequestCallback() {
                @Override
                public final void onComplete() {
                    // Navigation waits for the interstitial to complete. If the view is gone by
                    // then, the list is not opened.
                    View it = GestureFragment.this.getView();

                    if (it != null) {
                        Navigation.findNavController(it).navigate(R.id.action_gesture_to_gesture_list, bundle);
                    }
                }
            });
        } else {
            // The flag is also set while ads are off, so the first open after ads become enabled
            // shows an interstitial.
            AdLoader.appOpenLoaded = true;
            View it = getView();
            if (it != null) {
                Navigation.findNavController(it).navigate(R.id.action_gesture_to_gesture_list, bundle);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intrinsics.checkNotNullParameter(view, "view");
        final GestureBinding gestureBinding = (GestureBinding) getBinding();
        // Native and banner ads load only when AdGate allows. Otherwise adFrame and
        // bannerContainer stay as the layout left them.
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            Context ctx = requireContext();
            String string = ctx.getString(
                    R.string.native_id_details
            );

            Intrinsics.checkNotNullExpressionValue(string, "ctx.getString(R.string.native_id_details)");
            FrameLayout adFrame = gestureBinding.adFrame;
            Intrinsics.checkNotNullExpressionValue(adFrame, "adFrame");
            requester.loadNative(ctx, string, adFrame, gestureBinding.adProgress);
            AdLoader.AdRequester requester2 = AdLoader.requester;
            FragmentActivity childFragmentManager = requireActivity();
            Context ctx2 = requireContext();
            String bannerId = ctx2.getString(
                    R.string.banner_id_details
            );
            Intrinsics.checkNotNullExpressionValue(bannerId, "ctx.getString(R.string.banner_id_details)");
            FrameLayout bannerContainer = gestureBinding.bannerContainer;
            Intrinsics.checkNotNullExpressionValue(bannerContainer, "bannerContainer");
            requester2.loadBanner(childFragmentManager, bannerId, bannerContainer);
        }
        gestureBinding.llBack.setOnClickListener(new GestureClickListener(this));
        // "gestureStatus" defaults to false, so the switch starts off until true is stored.
        gestureBinding.switchGestureStatus.setChecked(((AppPreferences) this.preferences.getValue()).prefs.getBoolean(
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
