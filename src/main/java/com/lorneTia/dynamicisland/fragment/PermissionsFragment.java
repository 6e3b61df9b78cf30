package com.lorneTia.dynamicisland.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.p_2;

import com.airbnb.lottie.LottieAnimationView;
import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;

import app.settings.listeners.AccessibilityPermissionClickListener;
import app.settings.listeners.ActivityResultLogger;
import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.NotificationPermissionClickListener;
import app.settings.listeners.PermissionFirstTouchListener;
import app.settings.listeners.PermissionResultListener;
import app.settings.listeners.PermissionSecondTouchListener;
import app.settings.listeners.PermissionsSettingsClickListener;

import app.ui.AppPreferences;

import r1.a_2;

import w3.PermissionsBinding;

import c.c_2;

/**
 * Holds a lazily built preferences instance, a notification launcher and an overlay launcher. Each
 * screen's result is handled by the listener it was registered with.
 */
public final class PermissionsFragment extends BaseBindingFragment {
    public static final int DEFAULT_VALUE;
    public final i8.e_2 lazyContext;
    public final p_2 notificationPermissionLauncher;
    public final p_2 overlayPermissionLauncher;

    static {
        DEFAULT_VALUE = 0;
    }

    public PermissionsFragment() {
        // Lazily resolves the preferences instance for this fragment's context
        final class PreferencesInitializer extends r8.c_2 implements q8.a_2 {
            public PreferencesInitializer() {
                super(0);
            }

            @Override
            public final Object a() {
                return AppPreferences.Companion.getInstance(PermissionsFragment.this.getFragmentContext());
            }
        }
        PreferencesInitializer initializer = new PreferencesInitializer();
        // Despite its name, this field yields the AppPreferences instance and not a Context. The
        // instance is resolved on first use, not at construction.
        lazyContext = new i8.e_2<>(initializer);
        notificationPermissionLauncher = (p_2) X(new c_2(), ActivityResultLogger.instance);
        X(new c_2(), f0.d_2.a);
        overlayPermissionLauncher = (p_2) X(new c_2(), new PermissionResultListener(
                this));
    }

    @Override
    public final a_2 createBinding() {
        // Each missingId is assigned before its lookup, so the exception below names the first
        // required view that is absent.
        View root = o().inflate(R.layout.fragment_permissions,
                null, false);
        int missingId = R.id.adViewRef;
        View adViewRef = d.e_2.h(root, R.id.adViewRef);
        if (adViewRef != null) {
            missingId = R.id.llAccessibilityPermission;
            LinearLayout llAccessibilityPermission = (LinearLayout) d.e_2.h(root, R.id.llAccessibilityPermission);
            if (llAccessibilityPermission != null) {
                missingId = R.id.llEnableNotification;
                LinearLayout llEnableNotification = (LinearLayout) d.e_2.h(root, R.id.llEnableNotification);
                if (llEnableNotification != null) {
                    missingId = R.id.llPermissions;
                    LinearLayout llPermissions = (LinearLayout) d.e_2.h(root, R.id.llPermissions);
                    if (llPermissions != null) {
                        missingId = R.id.lottieView;
                        LottieAnimationView lottieView = (LottieAnimationView) d.e_2.h(root, R.id.lottieView);
                        if (lottieView != null) {
                            missingId = R.id.rlNext;
                            RelativeLayout rlNext = (RelativeLayout) d.e_2.h(root, R.id.rlNext);
                            if (rlNext != null) {
                                missingId = R.id.switchAccessibility;
                                SwitchCompat switchAccessibility = (SwitchCompat) d.e_2.h(root, R.id.switchAccessibility);
                                if (switchAccessibility != null) {
                                    missingId = R.id.switchNotification;
                                    SwitchCompat switchNotification = (SwitchCompat) d.e_2.h(root, R.id.switchNotification);
                                    if (switchNotification != null) {
                                        missingId = R.id.txtPermissionSub;
                                        TextView txtPermissionSub = (TextView) d.e_2.h(root, R.id.txtPermissionSub);
                                        if (txtPermissionSub != null) {
                                            return new PermissionsBinding((ConstraintLayout) root, adViewRef, llAccessibilityPermission, llEnableNotification,  rlNext, switchAccessibility, switchNotification);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returned null. The message carries the full resource
        // name of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBackPressed() {
    }

    public final boolean isNotificationListenerEnabled(Context context) {
        boolean enabled = false;

        try {
            // The setting is one string listing the enabled listener components. The check is a
            // plain containment test on the package name.
            String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            x2.a_2.f(enabledListeners, "getString(context.conten\u2026_notification_listeners\")");
            String packageName = context.getPackageName();
            x2.a_2.f(packageName, "context.packageName");
            enabled = x8.d_2.i(enabledListeners, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    public final boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(getFragmentContext());
    }

    @Override
    public final void L() {
        // The switches show live system state, so returning from the settings screens updates
        // them.
        T = true;
        ((PermissionsBinding) getBinding()).switchNotification.setChecked(
                isNotificationListenerEnabled(getFragmentContext()));
        ((PermissionsBinding) getBinding()).switchAccessibility.setChecked(hasOverlayPermission());
        // Both permissions must be granted before the next button can be used.
        if (hasOverlayPermission() && isNotificationListenerEnabled(getFragmentContext())) {
            ((PermissionsBinding) getBinding()).rlNext.setVisibility(0);
            ((PermissionsBinding) getBinding()).rlNext.setEnabled(true);
            // Visibility 0 is VISIBLE. The else branch uses 4, INVISIBLE, which keeps the button's
            // layout space so the screen does not shift.
            Context context = getFragmentContext();

            try {
                // From API 26 the platform restricts starting services from the background, so
                // startForegroundService is used there.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(
                            (new Intent(context, DIAccessibilityService.class))
                                    .putExtra("com.lorneTia.dynamicisland.services.DIccessibilityService", 0));
                } else {
                    context.startService((new Intent(context, DIAccessibilityService.class))
                            .putExtra("com.lorneTia.dynamicisland.services.DIccessibilityService", 0));
                }
            } catch (Throwable e) {
                Log.e("TAG", x2.a_2.k("exceptionService: ", e.getMessage()));
            }
        } else {
            ((PermissionsBinding) getBinding()).rlNext.setVisibility(4);
            ((PermissionsBinding) getBinding()).rlNext.setEnabled(false);
        }
    }

    @Override
    public final void P(View view) {
        x2.a_2.g(view, "view");
        NotificationManager notificationManager = (NotificationManager) getFragmentContext().getSystemService("notification");
        PermissionsBinding binding = (PermissionsBinding) getBinding();
        binding.switchAccessibility.setOnTouchListener(new PermissionFirstTouchListener(binding));
        binding.switchNotification.setOnTouchListener(new PermissionSecondTouchListener(binding));
        binding.switchAccessibility.setChecked(hasOverlayPermission());
        binding.llAccessibilityPermission.setOnClickListener(new AccessibilityPermissionClickListener(this, binding));
        // Unlike the accessibility switch, this initial state comes from the stored "NOTIFICATION"
        // flag (false if unset), not from the system setting.
        binding.switchNotification.setChecked(PreferenceManager.getDefaultSharedPreferences(getFragmentContext()).getBoolean("NOTIFICATION", false));
        binding.llEnableNotification.setOnClickListener(new NotificationPermissionClickListener(this, binding));
        binding.rlNext.setOnClickListener(new PermissionsSettingsClickListener(this));
    }
}
