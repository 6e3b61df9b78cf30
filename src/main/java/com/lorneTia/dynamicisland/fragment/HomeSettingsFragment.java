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

import databinding.HomeSwitchBinding;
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
import app.settings.listeners.ResetNotificationFlagRunnable;
import app.settings.listeners.ShareAppClickListener;

/**
 * Home screen with the island on/off switch, links to the other settings screens, and a
 * double-press exit.
 */
public final class HomeSettingsFragment extends BaseBindingFragment {
    public Boolean backPressed;
    public final kotlin.Lazy preferences;
    public final kotlin.Lazy snackbar;
    public RateDialogBinding rateUsBinding;

    public HomeSettingsFragment() {
        preferences = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return AppPreferences.Companion.getInstance(HomeSettingsFragment.this.requireContext());
            }
        });
        // The supplier reads getBinding().rootView, so a binding must exist when it runs.
        snackbar = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return Snackbar.make(
                        ((HomeSwitchBinding) HomeSettingsFragment.this.getBinding()).getRoot(),
                        HomeSettingsFragment.this.getString(R.string.text_enable_internet), Snackbar.LENGTH_SHORT
                );
            }
        });
        // Starts as FALSE, so the first back press only shows the exit hint.
        backPressed = Boolean.FALSE;
    }

    public static final int DEFAULT_INDEX =0;

    @Override
    public final void onResume() {
        super.onResume();
        AppPreferences preferences = getPreferences();
        Context it = requireContext();
        boolean status =false;
        try {
            // Settings.Secure.getString returns null when the setting was never written. contains
            // then throws, and the catch below turns that into false.
            String enabledNotificationListeners = Settings.Secure.getString(it.getContentResolver(),"enabled_notification_listeners");
            // Matches when the package name appears anywhere in the stored list of enabled
            // listeners.
            if (enabledNotificationListeners.contains(it.getPackageName()))
                status = true;
            else
                status = false;
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }
        // Rewritten each time this method runs, so a permission granted or revoked in system
        // settings is picked up.
        preferences.putBoolean("notificationsPermission", status);
        AppPreferences preferences2 = getPreferences();
        // Writes back the stored value, or true when none is stored, so the island defaults to on.
        preferences2.putBoolean("ONOFF_DI", preferences2.getBoolean("ONOFF_DI", true));
    }

    @Override
    public final void onBackPressed() {
        // This class only ever assigns FALSE or TRUE to backPressed.
        Boolean bool = this.backPressed;
        kotlin.jvm.internal.Intrinsics.checkNotNull(bool);
        if (bool.booleanValue()) {
            // On the second press the activity is finished. With no activity attached the press
            // does nothing and the flag stays TRUE.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;

        }
        this.backPressed = Boolean.TRUE;
        Snackbar.make(
                ((HomeSwitchBinding) getBinding()).getRoot(),
                getResources().getString(R.string.exit_text), Snackbar.LENGTH_SHORT
        ).show();
        // Queued on the main looper 2000 ms after the first press. A second press before the flag
        // is cleared exits the app.
        new Handler(Looper.getMainLooper()).postDelayed(new ResetNotificationFlagRunnable(this), 2000);

    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = requireContext();
        try {
            // From API 26 the service is started through startForegroundService. It must then call
            // startForeground within the platform's time limit, or the system raises an error.
            if (Build.VERSION.SDK_INT >= 26) {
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
            // Any failure to start the service is logged, and setup of the screen continues.
            Log.e("TAG", kotlin.jvm.internal.Intrinsics.stringPlus("exceptionService: ", e.getMessage()));
        }
        final HomeSwitchBinding homeSwitchBinding = (HomeSwitchBinding) getBinding();
        // Loads the native ad into adFrame with adProgress, and the banner into bannerContainer,
        // only when AdGate allows.
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester requester = AdLoader.requester;
            Context ctx2 = requireContext();
            String string = ctx2.getString(
                    R.string.native_id
            );

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "ctx.getString(R.string.native_id)");
            FrameLayout adFrame = homeSwitchBinding.adFrame;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adFrame, "adFrame");
            requester.loadNative(ctx2, string, adFrame, homeSwitchBinding.adProgress);
            AdLoader.AdRequester requester2 = AdLoader.requester;
            FragmentActivity childFragmentManager = requireActivity();
            Context ctx3 = requireContext();
            String string2 = ctx3.getString(

                     R.string.banner_id_home
            );

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "ctx.getString(R.string.banner_id_home)");
            FrameLayout bannerContainer = homeSwitchBinding.bannerContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerContainer, "bannerContainer");
            requester2.loadBanner(childFragmentManager, string2, bannerContainer);
        }
        AppPreferences preferences = getPreferences();
        // Writes back the stored ALLOW_MOVE value, or false when none is stored.
        preferences.putBoolean("ALLOW_MOVE", preferences.prefs.getBoolean(
                "ALLOW_MOVE",
                false
        ));
        homeSwitchBinding.switchIsland.setOnTouchListener(new HomeSwitchTouchListener(homeSwitchBinding));
        // ONOFF_DI defaults to true here, as in L, so the switch shows on when nothing is stored.
        homeSwitchBinding.switchIsland.setChecked(getPreferences().prefs.getBoolean(
                "ONOFF_DI",true
        ));
        // Each row gets its own listener, and every listener receives this fragment.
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
         View inflate = getLayoutInflater().inflate(
                 R.layout.fragment_home_settings,
                 null,
                 false
        );

        // id tracks the view being checked, so the exception names the first one missing. toolbar
        // and txtTitleToolbar must be present but are not passed to HomeSwitchBinding.
        int id = R.id.adFrame;
        FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.adFrame);
        if (frameLayout != null) {
            id = R.id.adProgress;
            ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.adProgress);
            if (progressBar != null) {
                id = R.id.bannerContainer;
                FrameLayout frameLayout2 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.bannerContainer);
                if (frameLayout2 != null) {
                    id = R.id.llDynamicIsland;
                    LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.llDynamicIsland);
                    if (linearLayout != null) {
                        id = R.id.llGesture;
                        LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.llGesture);
                        if (linearLayout2 != null) {
                            id = R.id.llIslandSettings;
                            LinearLayout linearLayout3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.llIslandSettings);
                            if (linearLayout3 != null) {
                                id = R.id.llMoreApps;
                                LinearLayout linearLayout4 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.llMoreApps);
                                if (linearLayout4 != null) {
                                    id = R.id.llNative;
                                    FrameLayout frameLayout3 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.llNative);
                                    if (frameLayout3 != null) {
                                        id = R.id.llNotification;
                                        LinearLayout linearLayout5 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.llNotification);
                                        if (linearLayout5 != null) {
                                            id = R.id.llPrivacyPolicy;
                                            LinearLayout linearLayout6 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.llPrivacyPolicy);
                                            if (linearLayout6 != null) {
                                                id = R.id.llRateApp;
                                                LinearLayout linearLayout7 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.llRateApp);
                                                if (linearLayout7 != null) {
                                                    id = R.id.llShareApp;
                                                    LinearLayout linearLayout8 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.llShareApp);
                                                    if (linearLayout8 != null) {
                                                        id = R.id.switchIsland;
                                                        SwitchCompat switchCompat = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.switchIsland);
                                                        if (switchCompat != null) {
                                                            id = R.id.toolbar;
                                                            RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                                            if (relativeLayout != null) {
                                                                id = R.id.txtTitleToolbar;
                                                                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.txtTitleToolbar);
                                                                if (textView != null) {
                                                                    return new HomeSwitchBinding(
                                                                            (RelativeLayout) inflate, frameLayout, progressBar,
                                                                            frameLayout2, linearLayout, linearLayout2,
                                                                            linearLayout3, linearLayout4, frameLayout3,
                                                                            linearLayout5, linearLayout6, linearLayout7,
                                                                            linearLayout8, switchCompat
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Returns the text_enable_internet snackbar. It reads the binding, so call it only after the
     * binding is created.
     */
    public final Snackbar getSnackbar() {
        return Snackbar.make(((HomeSwitchBinding) getBinding()).getRoot(), getString(R.string.text_enable_internet), Snackbar.LENGTH_SHORT);
    }


    public final AppPreferences getPreferences() {
        return (AppPreferences) this.preferences.getValue();
    }

    /**
     * If rateUsBinding was never assigned, this calls x2.a_2.l and then throw null raises a
     * NullPointerException. Callers must assign the field first.
     */
    public final RateDialogBinding getRateUsBinding() {
        RateDialogBinding binding = this.rateUsBinding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rateUsBinding");
            throw null;
        }
        return binding;
    }
}
