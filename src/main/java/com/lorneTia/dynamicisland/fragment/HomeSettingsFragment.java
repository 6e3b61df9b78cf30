/*
 * Runs the home settings screen. onViewCreated starts DIAccessibilityService, as a foreground
 * service on Android O and later. It then loads native and banner ads when AdGate allows, writes
 * stored flags back into preferences and the island switch, and attaches a click listener to each
 * row. Each onResume records whether the app's package appears among the enabled notification
 * listeners and writes ONOFF_DI back with a default of true. The back press works in two steps
 * through the backPressed flag: the first press shows an exit message and schedules
 * ResetBackPressedRunnable 2000 ms later, and a press while the flag is TRUE finishes the
 * activity.
 */
package com.lorneTia.dynamicisland.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorneTia.dynamicisland.R;

import app.ui.AdGate;
import app.ui.AdLoader;
import app.ui.AppPreferences;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;
import com.google.android.material.snackbar.Snackbar;

import databinding.HomeSettingsBinding;
import databinding.RateDialogBinding;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.GestureNavClickListener;
import app.settings.listeners.HomePrivacyClickListener;
import app.settings.listeners.HomeSwitchClickListener;
import app.settings.listeners.HomeSwitchTouchListener;
import app.settings.listeners.IslandNavClickListener;
import app.settings.listeners.HomeMoreAppsClickListener;
import app.settings.listeners.NotificationNavClickListener;
import app.settings.listeners.RateDialogClickListener;
import app.settings.listeners.ResetBackPressedRunnable;
import app.settings.listeners.ShareAppClickListener;

public final class HomeSettingsFragment extends BaseBindingFragment {
    /**
     * A boxed flag set to FALSE by the constructor. onBackPressed checks it for null before
     * unboxing and sets it TRUE on the first press.
     */
    public Boolean backPressed;
    public final kotlin.Lazy preferences;
    /**
     * Lazily builds one Snackbar over the binding root with the text_enable_internet text. The
     * first getValue() needs both the binding and an attached context.
     */
    public final kotlin.Lazy snackbar;
    public RateDialogBinding rateUsBinding;

    public HomeSettingsFragment() {
        preferences = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return AppPreferences.Companion.getInstance(HomeSettingsFragment.this.requireContext());
            }
        });
        snackbar = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return Snackbar.make(
                        ((HomeSettingsBinding) HomeSettingsFragment.this.getBinding()).getRoot(),
                        HomeSettingsFragment.this.getString(R.string.text_enable_internet), Snackbar.LENGTH_SHORT
                );
            }
        });
        backPressed = Boolean.FALSE;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppPreferences preferences = getPreferences();
        Context context = requireContext();
        boolean status =false;
        try {
            // Settings.Secure.getString returns null when the setting is absent. contains then
            // throws NullPointerException, which the catch below turns into status false.
            String enabledNotificationListeners = Settings.Secure.getString(context.getContentResolver(),"enabled_notification_listeners");
            // This is a substring test of the package name against the stored list of listener
            // component names.
            if (enabledNotificationListeners.contains(context.getPackageName()))
                status = true;
            else
                status = false;
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }
        preferences.putBoolean("notificationsPermission", status);
        // Writes ONOFF_DI back with its own value, reading true when the key is absent. After the
        // first resume, the key is always stored.
        preferences.putBoolean("ONOFF_DI", preferences.getBoolean("ONOFF_DI", true));
    }

    @Override
    public final void onBackPressed() {
        Boolean bool = this.backPressed;
        // Throws NullPointerException if backPressed was set to null, before any unboxing.
        kotlin.jvm.internal.Intrinsics.checkNotNull(bool);
        if (bool.booleanValue()) {
            Activity activity = getActivity();
            // A press while the flag is TRUE finishes the activity. With no activity attached, the
            // press does nothing and the flag stays TRUE.
            if (activity != null) {
                activity.finish();
                return;
            }
            return;

        }
        // First press: the flag is marked and the exit_text snackbar is shown. The runnable then
        // gets this fragment and runs on the main looper 2000 ms later. For example, a second
        // press at 1500 ms finds the flag TRUE and finishes the activity.
        this.backPressed = Boolean.TRUE;
        Snackbar.make(
                ((HomeSettingsBinding) getBinding()).getRoot(),
                getResources().getString(R.string.exit_text), Snackbar.LENGTH_SHORT
        ).show();
        new Handler(Looper.getMainLooper()).postDelayed(new ResetBackPressedRunnable(this), 2000);

    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = requireContext();
        try {
            // startForegroundService exists only from Android O. Earlier versions use startService
            // with the same intent and the same integer extra of 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(new Intent(
                        ctx,
                        DIAccessibilityService.class
                ).putExtra(
                        "com.lorneTia.dynamicisland.services.DIccessibilityService",
                        0
                ));
            } else {
                ctx.startService(new Intent(
                        ctx,
                        DIAccessibilityService.class
                ).putExtra(
                        "com.lorneTia.dynamicisland.services.DIccessibilityService",
                        0
                ));
            }
        } catch (Throwable e) {
            // Any Throwable from starting the service is logged with its message, and the rest of
            // the view setup continues.
            Log.e("TAG", kotlin.jvm.internal.Intrinsics.stringPlus("exceptionService: ", e.getMessage()));
        }
        final HomeSettingsBinding homeSwitchBinding = (HomeSettingsBinding) getBinding();
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            Context context = requireContext();
            String nativeId = context.getString(
                    R.string.native_id
            );

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nativeId, "ctx.getString(R.string.native_id)");
            FrameLayout adFrame = homeSwitchBinding.adFrame;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adFrame, "adFrame");
            // The native ad uses the native_id string and shows in adFrame with adProgress. The
            // banner below uses banner_id_home and goes into bannerContainer.
            requester.loadNative(context, nativeId, adFrame, homeSwitchBinding.adProgress);
            FragmentActivity activity = requireActivity();
            Context bannerContext = requireContext();
            String bannerId = bannerContext.getString(

                     R.string.banner_id_home
            );

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerId, "ctx.getString(R.string.banner_id_home)");
            FrameLayout bannerContainer = homeSwitchBinding.bannerContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerContainer, "bannerContainer");
            requester.loadBanner(activity, bannerId, bannerContainer);
        }
        AppPreferences preferences = getPreferences();
        // Writes ALLOW_MOVE back with its stored value, or false when absent, so the key is
        // present after the view is created.
        preferences.putBoolean("ALLOW_MOVE", preferences.prefs.getBoolean(
                "ALLOW_MOVE",
                false
        ));
        homeSwitchBinding.switchIsland.setOnTouchListener(new HomeSwitchTouchListener(homeSwitchBinding));
        // ONOFF_DI defaults to true here, as in onResume, so the switch shows on when nothing is
        // stored.
        homeSwitchBinding.switchIsland.setChecked(getPreferences().prefs.getBoolean(
                "ONOFF_DI",true
        ));
        // Both this click listener and the switch's touch listener receive the binding; only the
        // click listener also gets the fragment. Each of the remaining rows gets its own listener,
        // which is given only the fragment.
        homeSwitchBinding.llDynamicIsland.setOnClickListener(new HomeSwitchClickListener(homeSwitchBinding, this));
        homeSwitchBinding.llNotification.setOnClickListener(new NotificationNavClickListener(this));
        homeSwitchBinding.llIslandSettings.setOnClickListener(new IslandNavClickListener(this));
        homeSwitchBinding.llGesture.setOnClickListener(new GestureNavClickListener(this));
        homeSwitchBinding.llRateApp.setOnClickListener(new RateDialogClickListener(this));
        homeSwitchBinding.llShareApp.setOnClickListener(new ShareAppClickListener(this));
        homeSwitchBinding.llPrivacyPolicy.setOnClickListener(new HomePrivacyClickListener(this));
        homeSwitchBinding.llMoreApps.setOnClickListener(new HomeMoreAppsClickListener(this));
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
         // Inflated with no parent, and the root is later cast to RelativeLayout, so the layout's
         // top element must be one.
         View root = getLayoutInflater().inflate(
                 R.layout.fragment_home_settings,
                 null,
                 false
        );

        // id tracks the view being checked, so the exception names the first one missing. toolbar
        // and txtTitleToolbar must be present but are not passed to HomeSettingsBinding.
        int id = R.id.adFrame;
        FrameLayout adFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.adFrame);
        if (adFrame != null) {
            id = R.id.adProgress;
            ProgressBar adProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.adProgress);
            if (adProgress != null) {
                id = R.id.bannerContainer;
                FrameLayout bannerContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.bannerContainer);
                if (bannerContainer != null) {
                    id = R.id.llDynamicIsland;
                    LinearLayout llDynamicIsland = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.llDynamicIsland);
                    if (llDynamicIsland != null) {
                        id = R.id.llGesture;
                        LinearLayout llGesture = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.llGesture);
                        if (llGesture != null) {
                            id = R.id.llIslandSettings;
                            LinearLayout llIslandSettings = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.llIslandSettings);
                            if (llIslandSettings != null) {
                                id = R.id.llMoreApps;
                                LinearLayout llMoreApps = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.llMoreApps);
                                if (llMoreApps != null) {
                                    id = R.id.llNative;
                                    FrameLayout llNative = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.llNative);
                                    if (llNative != null) {
                                        id = R.id.llNotification;
                                        LinearLayout llNotification = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.llNotification);
                                        if (llNotification != null) {
                                            id = R.id.llPrivacyPolicy;
                                            LinearLayout llPrivacyPolicy = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.llPrivacyPolicy);
                                            if (llPrivacyPolicy != null) {
                                                id = R.id.llRateApp;
                                                LinearLayout llRateApp = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.llRateApp);
                                                if (llRateApp != null) {
                                                    id = R.id.llShareApp;
                                                    LinearLayout llShareApp = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.llShareApp);
                                                    if (llShareApp != null) {
                                                        id = R.id.switchIsland;
                                                        SwitchCompat switchIsland = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.switchIsland);
                                                        if (switchIsland != null) {
                                                            id = R.id.toolbar;
                                                            RelativeLayout toolbar = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.toolbar);
                                                            if (toolbar != null) {
                                                                id = R.id.txtTitleToolbar;
                                                                TextView txtTitleToolbar = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.txtTitleToolbar);
                                                                if (txtTitleToolbar != null) {
                                                                    return new HomeSettingsBinding(
                                                                            (RelativeLayout) root, adFrame, adProgress,
                                                                            bannerContainer, llDynamicIsland, llGesture,
                                                                            llIslandSettings, llMoreApps, llNative,
                                                                            llNotification, llPrivacyPolicy, llRateApp,
                                                                            llShareApp, switchIsland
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
            }
        }
        // Reached when any lookup returns null. The message carries the full resource name of the
        // first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Builds a new Snackbar on each call instead of reading the lazy snackbar field. It needs the
     * binding to exist.
     */
    public final Snackbar getSnackbar() {
        return Snackbar.make(((HomeSettingsBinding) getBinding()).getRoot(), getString(R.string.text_enable_internet), Snackbar.LENGTH_SHORT);
    }


    /**
     * Returns the lazily fetched AppPreferences instance. The first call needs the fragment
     * attached.
     */
    public final AppPreferences getPreferences() {
        return (AppPreferences) this.preferences.getValue();
    }

    /**
     * If rateUsBinding was never assigned, this throws UninitializedPropertyAccessException.
     * Callers must assign the field first.
     */
    public final RateDialogBinding getRateUsBinding() {
        RateDialogBinding binding = this.rateUsBinding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rateUsBinding");
            // throw null satisfies Java's rule that the method must return or throw, because flow
            // analysis cannot see that the helper always throws.
            throw null;
        }
        return binding;
    }
}
