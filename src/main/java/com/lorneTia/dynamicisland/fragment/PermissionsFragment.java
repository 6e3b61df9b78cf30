/*
 * Shows a permissions screen with two switches and a next button, and keeps them in step with
 * system settings. The notification switch follows whether this app's package appears in the
 * enabled notification listeners, and the accessibility switch follows Settings.canDrawOverlays.
 * onViewCreated attaches the touch and click listeners and sets the first switch states. onResume
 * reads both settings again each time the screen comes back, so changes made in system settings
 * show up. When both are granted, onResume reveals the next button and starts
 * DIAccessibilityService.
 */
package com.lorneTia.dynamicisland.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;

import com.airbnb.lottie.LottieAnimationView;
import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;

import app.settings.listeners.AccessibilityPermissionClickListener;
import app.settings.listeners.ActivityResultLogger;
import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.NotificationPermissionClickListener;
import app.settings.listeners.AccessibilityPermissionTouchListener;
import app.settings.listeners.PermissionResultListener;
import app.settings.listeners.NotificationPermissionTouchListener;
import app.settings.listeners.PermissionsSettingsClickListener;

import app.ui.AppPreferences;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import databinding.PermissionsBinding;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

public final class PermissionsFragment extends BaseBindingFragment {
    /**
     * Its first read calls AppPreferences.Companion.getInstance with getCtx(); once a value is
     * produced, the lazy returns that same value on later reads.
     */
    public final kotlin.Lazy prefsHolder;
    public final ActivityResultLauncher<Intent> notificationPermissionLauncher;
    public final ActivityResultLauncher<Intent> overlayPermissionLauncher;

    public PermissionsFragment() {
        // Lazily resolves the preferences instance for this fragment's context
        final class PreferencesInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            public PreferencesInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return AppPreferences.Companion.getInstance(PermissionsFragment.this.getCtx());
            }
        }
        PreferencesInitializer initializer = new PreferencesInitializer();
        // The instance is resolved on first use, not at construction.
        prefsHolder = kotlin.LazyKt.lazy(initializer);
        // registerForActivityResult must be called before the fragment is created, which is why
        // all three launchers are registered in the constructor. ActivityResultLogger.instance
        // receives the results of notificationPermissionLauncher.
        notificationPermissionLauncher = registerForActivityResult(new StartActivityForResult(), ActivityResultLogger.instance);
        registerForActivityResult(new StartActivityForResult(), ActivityResultLogger.secondInstance);
        // Results returning to overlayPermissionLauncher go to a PermissionResultListener that is
        // given this fragment.
        overlayPermissionLauncher = registerForActivityResult(new StartActivityForResult(), new PermissionResultListener(
                this));
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and attachToRoot false. The root must be a ConstraintLayout, as
        // the cast at the return assumes.
        View root = getLayoutInflater().inflate(R.layout.fragment_permissions,
                null, false);
        // missingId is set before each lookup, so when a lookup returns null it still holds that
        // view's ID. For example, if llEnableNotification is absent, the chain stops there and the
        // exception names R.id.llEnableNotification.
        int missingId = R.id.adViewRef;
        View adViewRef = ViewBindings.findChildViewById(root, R.id.adViewRef);
        if (adViewRef != null) {
            missingId = R.id.llAccessibilityPermission;
            LinearLayout llAccessibilityPermission = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llAccessibilityPermission);
            if (llAccessibilityPermission != null) {
                missingId = R.id.llEnableNotification;
                LinearLayout llEnableNotification = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llEnableNotification);
                if (llEnableNotification != null) {
                    missingId = R.id.llPermissions;
                    LinearLayout llPermissions = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llPermissions);
                    if (llPermissions != null) {
                        missingId = R.id.lottieView;
                        LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(root, R.id.lottieView);
                        if (lottieView != null) {
                            missingId = R.id.rlNext;
                            RelativeLayout rlNext = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rlNext);
                            if (rlNext != null) {
                                missingId = R.id.switchAccessibility;
                                SwitchCompat switchAccessibility = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.switchAccessibility);
                                if (switchAccessibility != null) {
                                    missingId = R.id.switchNotification;
                                    SwitchCompat switchNotification = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.switchNotification);
                                    if (switchNotification != null) {
                                        missingId = R.id.txtPermissionSub;
                                        TextView txtPermissionSub = (TextView) ViewBindings.findChildViewById(root, R.id.txtPermissionSub);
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

        // Reached only when a lookup returned null. getResourceName turns missingId into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Empty override, so this fragment takes no action when onBackPressed is called.
     */
    @Override
    public final void onBackPressed() {
    }

    /**
     * Returns true when the enabled_notification_listeners secure setting contains this app's
     * package name as a substring, and false in every other case, including any exception.
     */
    public final boolean isNotificationListenerEnabled(Context context) {
        boolean enabled = false;

        try {
            String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            // If the setting is null, this not-null check throws, and the catch below leaves
            // enabled false, so an unset setting reads as disabled.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(enabledListeners, "getString(context.conten\u2026_notification_listeners\")");
            String packageName = context.getPackageName();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
            enabled = enabledListeners.contains(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    /**
     * Settings.canDrawOverlays for the fragment's context. It drives both the accessibility switch
     * and the next-button gate in onResume.
     */
    public final boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(getCtx());
    }

    @Override
    public final void onResume() {
        // Runs on every return to the screen, including after the user comes back from a settings
        // page, so both switches are re-read rather than kept at their last state.
        super.onResume();
        ((PermissionsBinding) getBinding()).switchNotification.setChecked(
                isNotificationListenerEnabled(getCtx()));
        ((PermissionsBinding) getBinding()).switchAccessibility.setChecked(hasOverlayPermission());
        // Both grants are needed. If either is missing, the next button is hidden and disabled, so
        // it cannot be used to proceed.
        if (hasOverlayPermission() && isNotificationListenerEnabled(getCtx())) {
            ((PermissionsBinding) getBinding()).rlNext.setVisibility(View.VISIBLE);
            ((PermissionsBinding) getBinding()).rlNext.setEnabled(true);
            // The else branch uses INVISIBLE, which keeps the button's layout space so the screen
            // does not shift.
            Context context = getCtx();

            try {
                // From Android O a service started this way must be started with
                // startForegroundService. The service then has to call startForeground within the
                // system's time limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(
                            (new Intent(context, DIAccessibilityService.class))
                                    .putExtra("com.lorneTia.dynamicisland.services.DIccessibilityService", 0));
                } else {
                    context.startService((new Intent(context, DIAccessibilityService.class))
                            .putExtra("com.lorneTia.dynamicisland.services.DIccessibilityService", 0));
                }
            } catch (Throwable e) {
                // A failure to start the service is only logged. The next button stays visible and
                // enabled either way.
                Log.e("TAG", kotlin.jvm.internal.Intrinsics.stringPlus("exceptionService: ", e.getMessage()));
            }
        } else {
            ((PermissionsBinding) getBinding()).rlNext.setVisibility(View.INVISIBLE);
            ((PermissionsBinding) getBinding()).rlNext.setEnabled(false);
        }
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PermissionsBinding binding = (PermissionsBinding) getBinding();
        // The switches get touch listeners rather than checked-change listeners, so the
        // programmatic setChecked calls here and in onResume do not reach these handlers.
        binding.switchAccessibility.setOnTouchListener(new AccessibilityPermissionTouchListener(binding));
        binding.switchNotification.setOnTouchListener(new NotificationPermissionTouchListener(binding));
        binding.switchAccessibility.setChecked(hasOverlayPermission());
        binding.llAccessibilityPermission.setOnClickListener(new AccessibilityPermissionClickListener(this, binding));
        // Like the accessibility switch, this initial state comes from the system setting.
        binding.switchNotification.setChecked(isNotificationListenerEnabled(getCtx()));
        binding.llEnableNotification.setOnClickListener(new NotificationPermissionClickListener(this, binding));
        // The next button's handler receives the fragment, while onResume decides whether the
        // button is visible and enabled.
        binding.rlNext.setOnClickListener(new PermissionsSettingsClickListener(this));
    }
}
