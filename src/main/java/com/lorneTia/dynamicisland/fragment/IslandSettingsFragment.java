/*
 * Builds the island settings screen: createBinding inflates the layout and checks every required
 * child view, and onViewCreated then fills that binding from stored preferences. On view creation
 * it loads a native and a banner ad when AdGate allows it, then shows the display mode and lock
 * mode. It also restores the allow-move switch and the width and height sliders, writes the shown
 * values back to preferences, and attaches click, touch and change listeners that receive this
 * fragment and its binding. Preferences come from one lazily fetched AppPreferences instance
 * reached through getPrefs(), and onBackPressed navigates up from the fragment's view.
 */
package com.lorneTia.dynamicisland.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import com.lorneTia.dynamicisland.R;
import com.google.android.material.slider.Slider;

import app.ui.AdGate;
import app.ui.AdLoader;
import app.ui.AppPreferences;
import app.ui.ShowOnLockMode;

import databinding.BottomSheetBinding;
import layouts.IslandSettingsBinding;

import enums.DeleteTypeMapper;

import kotlin.jvm.functions.Function0;

import app.island.ui.NotificationClickListener;

import java.util.Locale;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import androidx.navigation.Navigation;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.DialogClickHandler;
import app.settings.listeners.IslandHeightSliderListener;
import app.settings.listeners.AllowMoveTouchListener;
import app.settings.listeners.IslandWidthSliderListener;
import app.settings.listeners.SwitchClickHandler;
import app.settings.listeners.ToggleClickHandler;

import app.island.device.AppUtils;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class IslandSettingsFragment extends BaseBindingFragment {
    public BottomSheetDialog bottomSheetDialog;

    /**
     * Has no initializer here. getBottomSheetBinding() throws if it is read before it is
     * assigned.
     */
    public BottomSheetBinding bottomSheetBinding;

    /**
     * Zero-argument function (super(0) sets its arity) whose invoke returns the AppPreferences
     * instance for this fragment's context; its only use is as the initializer of prefsHolder.
     */
    final class PrefsProvider extends Lambda implements Function0 {
        public PrefsProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return AppPreferences.Companion.getInstance(IslandSettingsFragment.this.getCtx());
        }
    }

    /**
     * The AppPreferences instance is fetched on the first getPrefs() call and reused afterwards,
     * so getCtx() runs only at that first call and must be able to supply a context by then.
     */
    public final Lazy prefsHolder = kotlin.LazyKt.lazy(new PrefsProvider());

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and attachToRoot false, so the root is returned detached; it is
        // later cast to RelativeLayout, so the layout's root must be that type.
        View view = getLayoutInflater().inflate(R.layout.fragment_island_settings, null, false);
        // id always holds the ID of the view being looked up, so when a lookup fails the exception
        // below names exactly the first missing view.
        int id = R.id.adFrame;
        FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adFrame);
        if (adFrame != null) {
            id = R.id.adProgress;
            ProgressBar adProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.adProgress);
            if (adProgress != null) {
                id = R.id.bannerContainer;
                FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.bannerContainer);
                if (bannerContainer != null) {
                    id = R.id.llAllowMove;
                    LinearLayout llAllowMove = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llAllowMove);
                    if (llAllowMove != null) {
                        id = R.id.llBack;
                        LinearLayout llBack = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llBack);
                        if (llBack != null) {
                            id = R.id.llDIHeight;
                            // llDIHeight, llDIWidth, toolbar and txtTitleToolbar are only checked
                            // for presence and are not passed into the binding.
                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.llDIHeight) != null) {
                                id = R.id.llDIWidth;
                                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.llDIWidth) != null) {
                                    id = R.id.llDisplayMode;
                                    LinearLayout llDisplayMode = (LinearLayout) ViewBindings.findChildViewById(view,
                                            R.id.llDisplayMode);
                                    if (llDisplayMode != null) {
                                        id = R.id.llNative;
                                        FrameLayout llNative = (FrameLayout) ViewBindings.findChildViewById(view,
                                                R.id.llNative);
                                        if (llNative != null) {
                                            id = R.id.llShowWhenLocked;
                                            LinearLayout llShowWhenLocked = (LinearLayout) ViewBindings.findChildViewById(view,
                                                    R.id.llShowWhenLocked);
                                            if (llShowWhenLocked != null) {
                                                id = R.id.sliderDIHeight;
                                                Slider sliderDIHeight = (Slider) ViewBindings.findChildViewById(view,
                                                        R.id.sliderDIHeight);
                                                if (sliderDIHeight != null) {
                                                    id = R.id.sliderDIWidth;
                                                    Slider sliderDIWidth = (Slider) ViewBindings.findChildViewById(view,
                                                            R.id.sliderDIWidth);
                                                    if (sliderDIWidth != null) {
                                                        id = R.id.switchAllowMove;
                                                        SwitchCompat switchAllowMove = (SwitchCompat) ViewBindings.findChildViewById(view,
                                                                R.id.switchAllowMove);
                                                        if (switchAllowMove != null) {
                                                            id = R.id.toolbar;
                                                            if ((RelativeLayout) ViewBindings.findChildViewById(view,
                                                                    R.id.toolbar) != null) {
                                                                id = R.id.txtDisplayMode;
                                                                TextView txtDisplayMode = (TextView) ViewBindings.findChildViewById(view,
                                                                        R.id.txtDisplayMode);
                                                                if (txtDisplayMode != null) {
                                                                    id = R.id.txtLockType;
                                                                    TextView txtLockType = (TextView) ViewBindings.findChildViewById(view,
                                                                            R.id.txtLockType);
                                                                    if (txtLockType != null) {
                                                                        id = R.id.txtSliderHeight;
                                                                        TextView txtSliderHeight = (TextView) ViewBindings.findChildViewById(view,
                                                                                R.id.txtSliderHeight);
                                                                        if (txtSliderHeight != null) {
                                                                            id = R.id.txtSliderWidth;
                                                                            TextView txtSliderWidth = (TextView) ViewBindings.findChildViewById(view,
                                                                                    R.id.txtSliderWidth);
                                                                            if (txtSliderWidth != null) {
                                                                                id = R.id.txtTitleToolbar;
                                                                                if ((TextView) ViewBindings.findChildViewById(view,
                                                                                        R.id.txtTitleToolbar)
                                                                                        != null) {
                                                                                    return new IslandSettingsBinding((RelativeLayout) view, adFrame,
                                                                                            adProgress, bannerContainer, llAllowMove, llBack, llDisplayMode,
                                                                                            llNative, llShowWhenLocked, sliderDIHeight, sliderDIWidth,
                                                                                            switchAllowMove, txtDisplayMode, txtLockType, txtSliderHeight,
                                                                                            txtSliderWidth);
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null; for example, if llBack is absent the loop
        // of checks stops there and the message ends with llBack's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final IslandSettingsBinding binding = (IslandSettingsBinding) getBinding();
        // Ads load only when the gate allows them: the native ad goes into adFrame with adProgress
        // alongside it, and the banner goes into bannerContainer using the activity rather than
        // the context.
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester adRequester = AdLoader.requester;
            Context context = getCtx();
            String nativeId = getCtx().getString(R.string.native_id_details);

            adRequester.loadNative(context, nativeId, binding.adFrame, binding.adProgress);
            FragmentActivity activity = requireActivity();
            String bannerId = getCtx().getString(R.string.banner_id_details);
            adRequester.loadBanner(activity, bannerId, binding.bannerContainer);
        }

        TextView displayModeText = binding.txtDisplayMode;
        // A stored 0, or no stored value, shows the always-show text; any other int shows the
        // show-when-notification text.
        boolean alwaysShow = getPrefs().prefs.getInt("displayMode", 0) == 0;
        displayModeText.setText((alwaysShow ? getCtx().getString(R.string.always_show) : getCtx().getString(R.string.show_when_notification)));

        // The listener gets both the fragment and the binding, so it can change preferences and
        // update txtDisplayMode; the trailing 1 is passed through unchanged.
        binding.llDisplayMode.setOnClickListener(new NotificationClickListener(this, binding, 1));

        TextView lockTypeText = binding.txtLockType;
        int lockType = getPrefs().prefs.getInt("showOnLock", 0);
        // The lock option list comes from DeleteTypeMapper.values(2), and each entry is matched
        // against the stored showOnLock int through its ordinal.
        int[] lockOptions = DeleteTypeMapper.values(2);
        int count = lockOptions.length;
        // falls back to the first option when the stored value matches none
        int lockValue = 1;
        int index = 0;
        while (true) {
            if (index >= count) {
                break;
            }
            int option = lockOptions[index];
            // The first option whose ordinal equals the stored int wins; for example, a stored 1
            // selects the entry whose ordinal is 1, and a value no entry matches leaves lockValue
            // at 1.
            if (DeleteTypeMapper.ordinal(option) == lockType) {
                lockValue = option;
                break;
            }
            index++;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language before
        // AppUtils.capitalize formats the label.
        String lockName = ShowOnLockMode.nameOf(lockValue).toLowerCase(Locale.ROOT);
        lockTypeText.setText(AppUtils.capitalize(lockName));

        binding.llShowWhenLocked.setOnClickListener(new DialogClickHandler(this, binding, 0));

        binding.llBack.setOnClickListener(new ToggleClickHandler(this, 0));

        binding.switchAllowMove.setOnTouchListener(new AllowMoveTouchListener(binding));
        // The switch shows the stored flag, or false when none is stored, and the next line writes
        // that same state back, so the key is set even on first open.
        binding.switchAllowMove.setChecked(getPrefs().prefs.getBoolean("ALLOW_MOVE", false));
        getPrefs().putBoolean("ALLOW_MOVE", binding.switchAllowMove.isChecked());

        binding.llAllowMove.setOnClickListener(new SwitchClickHandler(binding, this, 0));

        Slider sliderDIWidth = binding.sliderDIWidth;
        // The stored int, or the di_width_default resource when none is stored, must lie within
        // the slider's configured range and step, since a Material Slider rejects values outside
        // them.
        sliderDIWidth.setValue(getPrefs().prefs.getInt("ISLAND_WIDTH", getCtx().getResources().getInteger(R.integer.di_width_default)));

        TextView tvForDIWidth = binding.txtSliderWidth;
        // The label shows the stored width scaled by 100/300 with integer division; for example,
        // 150 shows 50 and 200 shows 66, because the fraction is dropped.
        tvForDIWidth.setText(String.valueOf(((getPrefs().prefs.getInt("ISLAND_WIDTH", getCtx().getResources().getInteger(R.integer.di_width_default)) * 100) / 300)));
        // Writes back the slider's value truncated to int, which stores the default on first open
        // and leaves an existing value unchanged.
        getPrefs().putInt("ISLAND_WIDTH", (int) binding.sliderDIWidth.getValue());
        IslandWidthSliderListener widthListener = new IslandWidthSliderListener(binding, this);
        // Added only after setValue and the write-back, so restoring the initial value does not
        // reach the width listener.
        sliderDIWidth.addOnChangeListener(widthListener);

        Slider sliderDIHeight = binding.sliderDIHeight;
        sliderDIHeight.setValue(getPrefs().prefs.getInt("ISLAND_HEIGHT", getCtx().getResources().getInteger(R.integer.di_height_default)));

        TextView tvForDIHeight = binding.txtSliderHeight;
        // Unlike width, the height label shows the raw stored value, for example 30 shows as 30.
        tvForDIHeight.setText(String.valueOf(getPrefs().prefs.getInt("ISLAND_HEIGHT", getCtx().getResources().getInteger(R.integer.di_height_default))));

        getPrefs().putInt("ISLAND_HEIGHT", (int) binding.sliderDIHeight.getValue());

        IslandHeightSliderListener heightListener = new IslandHeightSliderListener(binding, this);
        // As with width, the listener is attached after the slider is restored, so only later user
        // changes reach it.
        sliderDIHeight.addOnChangeListener(heightListener);
    }

    @Override
    public final void onBackPressed() {
        View view = getView();
        // getView() is null before the view is created or after it is destroyed, and a back press
        // then does nothing.
        if (view != null) {
            Navigation.findNavController(view).navigateUp();
        }
    }

    public final BottomSheetBinding getBottomSheetBinding() {
        BottomSheetBinding bottomSheetBinding = this.bottomSheetBinding;
        if (bottomSheetBinding == null) {
            // The helper throws UninitializedPropertyAccessException naming bottomSheetBinding, so
            // the throw on the next line is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBinding");
            throw null;
        }
        return bottomSheetBinding;
    }

    public final AppPreferences getPrefs() {
        // Every call returns the same instance held by prefsHolder.
        return (AppPreferences) prefsHolder.getValue();
    }
}
