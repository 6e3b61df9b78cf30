/*
 * Shows the gesture settings screen. createBinding inflates the layout and checks every required
 * view into a GestureBinding. onViewCreated loads native and banner ads when AdGate allows them,
 * sets the gesture switch from the stored "gestureStatus" flag and attaches a listener to each
 * row. onResume fills the left and right swipe labels from the gesture_list array, using the
 * gestures AppUtils reports for slots 0 and 1. openGestureList puts a type into a navigation
 * bundle and opens the gesture list, and a static flag in AdLoader decides whether an interstitial
 * is loaded before navigating.
 */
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

import app.island.device.AppUtils;

import enums.DeleteTypeMapper;

import layouts.GestureBinding;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.GestureClickHandler;
import app.settings.listeners.GestureBackClickListener;
import app.settings.listeners.SwipeRightClickListener;
import app.settings.listeners.GestureSwitchClickListener;
import app.settings.listeners.GestureTouchListener;

/**
 * Relies on BaseBindingFragment to call createBinding and to hand the result back through
 * getBinding(), which each lifecycle method here casts to GestureBinding.
 */
public final class GestureFragment extends BaseBindingFragment {
    /**
     * The AppPreferences instance is fetched on the first getValue(), which happens in
     * onViewCreated. By then the fragment is attached, so requireContext() inside the supplier
     * does not throw.
     */
    public final kotlin.Lazy preferences;
    public GestureFragment() {
        // The supplier calls AppPreferences.Companion.getInstance with requireContext() inside
        // invoke(), so the constructor body itself makes no requireContext() call.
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
        // Each label is the gesture_list entry at the position DeleteTypeMapper.ordinal gives for
        // the stored gesture. For example, an ordinal of 2 shows the third string of the array.
        String[] stringArray = ctx.getResources().getStringArray(
                R.array.gesture_list
        );

        Intrinsics.checkNotNullExpressionValue(stringArray, "ctx.resources.getStringArray(R.array.gesture_list)");
        // Slot 0 of AppUtils.getGesture feeds the left label and slot 1 the right one. The mapped
        // index must lie within 0 to length-1 of gesture_list, or the array access throws
        // ArrayIndexOutOfBoundsException. Both labels are recomputed each time this method runs.
        gestureBinding.txtSwipeLeft.setText(stringArray[DeleteTypeMapper.ordinal(AppUtils.getGesture(requireContext(), 0))]);
        gestureBinding.txtSwipeRight.setText(stringArray[DeleteTypeMapper.ordinal(AppUtils.getGesture(requireContext(), 1))]);
    }

    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.fragment_gesture, null, false);
        int id = R.id.adFrame;
        FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(root, R.id.adFrame);
        if (adFrame != null) {
            id = R.id.adProgress;
            ProgressBar adProgress = (ProgressBar) ViewBindings.findChildViewById(root, R.id.adProgress);
            if (adProgress != null) {
                id = R.id.bannerContainer;
                FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.bannerContainer);
                if (bannerContainer != null) {
                    id = R.id.llBack;
                    LinearLayout llBack = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llBack);
                    if (llBack != null) {
                        id = R.id.llGestures;
                        LinearLayout llGestures = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llGestures);
                        if (llGestures != null) {
                            id = R.id.llNative;
                            FrameLayout llNative = (FrameLayout) ViewBindings.findChildViewById(root, R.id.llNative);
                            if (llNative != null) {
                                id = R.id.llSwipeLeft;
                                LinearLayout llSwipeLeft = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llSwipeLeft);
                                if (llSwipeLeft != null) {
                                    id = R.id.llSwipeRight;
                                    LinearLayout llSwipeRight = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llSwipeRight);
                                    if (llSwipeRight != null) {
                                        id = R.id.switchGestureStatus;
                                        SwitchCompat switchGestureStatus = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.switchGestureStatus);
                                        if (switchGestureStatus != null) {
                                            id = R.id.toolbar;
                                            RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.toolbar);
                                            if (toolbar != null) {
                                                id = R.id.txtSwipeLeft;
                                                TextView txtSwipeLeft = (TextView) ViewBindings.findChildViewById(root, R.id.txtSwipeLeft);
                                                if (txtSwipeLeft != null) {
                                                    id = R.id.txtSwipeRight;
                                                    TextView txtSwipeRight = (TextView) ViewBindings.findChildViewById(root, R.id.txtSwipeRight);
                                                    if (txtSwipeRight != null) {
                                                        id = R.id.txtTitleToolbar;
                                                        TextView txtTitleToolbar = (TextView) ViewBindings.findChildViewById(root, R.id.txtTitleToolbar);
                                                        if (txtTitleToolbar != null) {
                                                            // root is cast to RelativeLayout, so the layout's
                                                            // top element must be one or a ClassCastException is
                                                            // thrown. toolbar and txtTitleToolbar are looked up
                                                            // and must exist, but they are not passed into
                                                            // GestureBinding.
                                                            return new GestureBinding(
                                                                    (RelativeLayout) root, adFrame, adProgress,
                                                                    bannerContainer, llBack, llGestures, llNative,
                                                                    llSwipeLeft, llSwipeRight, switchGestureStatus, txtSwipeLeft, txtSwipeRight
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
        // Reached when any lookup returns null. getResourceName turns the last id assigned into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onBackPressed() {
        // getView() is null before the view is created or after it is destroyed; in that case the
        // press is ignored instead of calling findNavController on a missing view.
        View it = getView();
        if (it != null) {
            Navigation.findNavController(it).navigateUp();
        }
    }
    /**
     * type goes into the bundle under "type". GestureListFragment reads it there, treating 0 as
     * the left swipe and any other value as the right.
     */
    public final void openGestureList(int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Every other opening goes through an interstitial first
        if (AdGate.INSTANCE.isAllowed() && AdLoader.gestureListInterstitialDue) {
            // The flag is cleared before the ad loads, and the else branch sets it again. So while
            // ads are allowed, successive calls alternate: ad then navigate, navigate directly, ad
            // again. When AdGate disallows ads, every call navigates directly and leaves the flag
            // true.
            AdLoader.gestureListInterstitialDue = false;
            AdLoader.AdRequester requester = AdLoader.requester;
            FragmentActivity activity = requireActivity();
            Context ctx = requireContext();
            String alternateId = ctx.getString(
                    R.string.interstitial_alternate_details
            );

            Intrinsics.checkNotNullExpressionValue(alternateId, "ctx.getString(R.string.i…titial_alternate_details)");
            // Navigation waits for onComplete. The view is fetched again inside the callback, so
            // navigation is skipped if the fragment's view is null by the time the ad flow
            // finishes.
            requester.loadInterstitial(activity, alternateId, new AdLoader.AdRequester.AdRequestCallback() {
                @Override
                public final void onComplete() {
                    View it = GestureFragment.this.getView();

                    if (it != null) {
                        Navigation.findNavController(it).navigate(R.id.action_gesture_to_gesture_list, bundle);
                    }
                }
            });
        } else {
            AdLoader.gestureListInterstitialDue = true;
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
        // Both ads are requested only when AdGate allows them. The native ad goes into adFrame
        // with adProgress passed alongside, and the banner goes into bannerContainer using the
        // activity.
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            Context ctx = requireContext();
            String nativeId = ctx.getString(
                    R.string.native_id_details
            );

            Intrinsics.checkNotNullExpressionValue(nativeId, "ctx.getString(R.string.native_id_details)");
            FrameLayout adFrame = gestureBinding.adFrame;
            Intrinsics.checkNotNullExpressionValue(adFrame, "adFrame");
            requester.loadNative(ctx, nativeId, adFrame, gestureBinding.adProgress);
            FragmentActivity activity = requireActivity();
            Context context = requireContext();
            String bannerId = context.getString(
                    R.string.banner_id_details
            );
            Intrinsics.checkNotNullExpressionValue(bannerId, "ctx.getString(R.string.banner_id_details)");
            FrameLayout bannerContainer = gestureBinding.bannerContainer;
            Intrinsics.checkNotNullExpressionValue(bannerContainer, "bannerContainer");
            requester.loadBanner(activity, bannerId, bannerContainer);
        }
        gestureBinding.llBack.setOnClickListener(new GestureBackClickListener(this));
        // The switch starts from the stored "gestureStatus" flag and shows off when nothing is
        // stored. This fragment only reads the flag; the touch and click listeners receive the
        // binding.
        gestureBinding.switchGestureStatus.setChecked(((AppPreferences) this.preferences.getValue()).prefs.getBoolean(
                "gestureStatus",
                false
        ));
        gestureBinding.switchGestureStatus.setOnTouchListener(new GestureTouchListener(gestureBinding));
        gestureBinding.llGestures.setOnClickListener(new GestureSwitchClickListener(gestureBinding, this));
        // The left row's handler gets 0, the same slot onResume reads for the left label. The
        // right row uses a separate listener class that is given only the fragment.
        gestureBinding.llSwipeLeft.setOnClickListener(new GestureClickHandler(this, 0));
        gestureBinding.llSwipeRight.setOnClickListener(new SwipeRightClickListener(this));
    }
}
