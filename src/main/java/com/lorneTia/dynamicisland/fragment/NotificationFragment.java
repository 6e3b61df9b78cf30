/*
 * Builds the notification settings screen: createBinding inflates the layout and checks every
 * required child view, and onViewCreated then wires that binding. On view creation it loads a
 * native and a banner ad when AdGate allows it. It then restores the notification switch from
 * preferences, shows the stored delete type as a capitalized label, and attaches listeners that
 * receive this fragment, the binding or both. onResume refreshes the blocked-app count each time
 * the fragment returns to the foreground, and preferences come from a lazily fetched
 * AppPreferences instance through getPrefs().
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

import com.lorneTia.dynamicisland.R;

import app.ui.AdGate;
import app.ui.AdLoader;
import app.ui.AppPreferences;
import app.ui.EnumMappers;

import databinding.BottomSheetBinding;
import databinding.NotificationBinding;

import enums.DeleteTypeMapper;

import kotlin.jvm.functions.Function0;

import java.util.Locale;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import androidx.navigation.Navigation;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.GestureClickHandler;
import app.settings.listeners.NotificationBlockClickListener;
import app.settings.listeners.NotificationSheetClickListener;
import app.settings.listeners.NotificationSwitchClickListener;
import app.settings.listeners.NotificationSwitchTouchListener;

import app.island.device.AppUtils;

import androidx.viewbinding.ViewBindings;

public final class NotificationFragment extends BaseBindingFragment {
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;

    public BottomSheetBinding bottomSheetBinding;

    /**
     * Zero-argument function whose invoke returns the AppPreferences instance for this fragment's
     * context; its only use is as the initializer of prefsHolder.
     */
    final class PrefsProvider extends Lambda implements Function0 {
        public PrefsProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return AppPreferences.Companion.getInstance(NotificationFragment.this.getCtx());
        }
    }

    /**
     * Fetched on the first getPrefs() call and reused afterwards, so getCtx() runs only at that
     * first call.
     */
    public final Lazy prefsHolder = kotlin.LazyKt.lazy(new PrefsProvider());

    public final AppPreferences getPrefs() {
        return (AppPreferences) prefsHolder.getValue();
    }

    @Override
    public final ViewBinding createBinding() {
        // The root is inflated detached and later cast to RelativeLayout, so the layout's root
        // must be that type.
        View view = getLayoutInflater().inflate(R.layout.fragment_notification, null, false);
        // id follows each lookup, so the exception below names the first required view that is
        // missing.
        int id = R.id.adFrame;
        FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adFrame);
        if (adFrame != null) {
            id = R.id.adProgress;
            ProgressBar adProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.adProgress);
            if (adProgress != null) {
                id = R.id.bannerContainer;
                FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.bannerContainer);
                if (bannerContainer != null) {
                    id = R.id.llBack;
                    LinearLayout llBack = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llBack);
                    if (llBack != null) {
                        id = R.id.llBlockNotification;
                        LinearLayout llBlockNotification = (LinearLayout) ViewBindings.findChildViewById(view,
                                R.id.llBlockNotification);
                        if (llBlockNotification != null) {
                            id = R.id.llDeleteNotification;
                            LinearLayout llDeleteNotification = (LinearLayout) ViewBindings.findChildViewById(view,
                                    R.id.llDeleteNotification);
                            if (llDeleteNotification != null) {
                                id = R.id.llNative;
                                FrameLayout llNative = (FrameLayout) ViewBindings.findChildViewById(view,
                                        R.id.llNative);
                                if (llNative != null) {
                                    id = R.id.llNotification;
                                    LinearLayout llNotification = (LinearLayout) ViewBindings.findChildViewById(view,
                                            R.id.llNotification);
                                    if (llNotification != null) {
                                        id = R.id.switchNotification;
                                        SwitchCompat switchNotification = (SwitchCompat) ViewBindings.findChildViewById(view,
                                                R.id.switchNotification);
                                        if (switchNotification != null) {
                                            id = R.id.toolbar;
                                            // toolbar and txtTitleToolbar are only checked for
                                            // presence and are not kept in the binding.
                                            if ((RelativeLayout) ViewBindings.findChildViewById(view,
                                                    R.id.toolbar) != null) {
                                                id = R.id.txtBlockedCount;
                                                TextView txtBlockedCount = (TextView) ViewBindings.findChildViewById(view,
                                                        R.id.txtBlockedCount);
                                                if (txtBlockedCount != null) {
                                                    id = R.id.txtDeleteType;
                                                    TextView txtDeleteType = (TextView) ViewBindings.findChildViewById(view,
                                                            R.id.txtDeleteType);
                                                    if (txtDeleteType != null) {
                                                        id = R.id.txtTitleToolbar;
                                                        if ((TextView) ViewBindings.findChildViewById(view,
                                                                R.id.txtTitleToolbar)
                                                                != null) {
                                                            return new NotificationBinding((RelativeLayout) view, adFrame,
                                                                    adProgress, bannerContainer, llBack, llBlockNotification,
                                                                    llDeleteNotification, llNative, llNotification,
                                                                    switchNotification, txtBlockedCount, txtDeleteType);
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
        // Reached only when a lookup returned null; the message carries the full resource name of
        // the ID stored in id at that point.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The count is set on every resume, not once, so returning from another screen shows the
     * current number of stored packages: three packages show 3, and an empty set shows the none
     * string.
     */
    @Override
    public final void onResume() {
        super.onResume();
        
        ((NotificationBinding) getBinding()).txtBlockedCount.setText(
                getPrefs().getAppPackages().size() > 0 ? String.valueOf(getPrefs().getAppPackages().size()) : getCtx().getString(R.string.none)
        );
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final NotificationBinding binding = (NotificationBinding) getBinding();
        // Same ad flow and ad unit string resources as the island settings screen: native into
        // adFrame with adProgress, banner into bannerContainer.
        if (AdGate.INSTANCE.isAllowed()) {
            AdLoader.AdRequester adRequester = AdLoader.requester;
            Context context = getCtx();
            String nativeId = getCtx().getString(R.string.native_id_details);

            adRequester.loadNative(context, nativeId, binding.adFrame, binding.adProgress);
            FragmentActivity activity = requireActivity();
            String bannerId = getCtx().getString(R.string.banner_id_details);
            adRequester.loadBanner(activity, bannerId, binding.bannerContainer);
        }

        // Defaults to on when no value is stored; unlike allow-move on the island settings screen,
        // the value is not written back here.
        binding.switchNotification.setChecked(
                getPrefs().prefs.getBoolean("switchNotifications", true));

        binding.switchNotification.setOnTouchListener(new NotificationSwitchTouchListener(binding));

        // The row listener gets the binding and the fragment, so it can reach both the switch and
        // the preferences.
        binding.llNotification.setOnClickListener(new NotificationSwitchClickListener(binding, this));

        TextView deleteTypeTextView = binding.txtDeleteType;
        AppPreferences appPrefs = getPrefs();
        // A missing deleteType reads as 0, which selects the first type whose ordinal is 0, if
        // any.
        int storedCode = appPrefs.prefs.getInt("deleteType", 0);
        int[] types = DeleteTypeMapper.values(2);
        int size = types.length;
        // falls back to the first type when the stored value matches none
        int deleteType = 1;
        int index = 0;
        // index advances before the match test, but type was read first, so the matched type is
        // kept. The first match wins.
        while (index < size) {
            int type = types[index];
            index++;
            if (DeleteTypeMapper.ordinal(type) == storedCode) {
                deleteType = type;
                break;
            }
        }
        // Locale.ROOT keeps the lowercasing independent of the device language before
        // AppUtils.capitalize formats the label.
        String deleteTypeString = EnumMappers.toModeName(deleteType).toLowerCase(Locale.ROOT);
        deleteTypeTextView.setText(AppUtils.capitalize(deleteTypeString));

        binding.llBlockNotification.setOnClickListener(new NotificationBlockClickListener(this));

        // Gets only this fragment plus a fixed 1, unlike the island screen's back row, which
        // passes 0 to a different handler class.
        binding.llBack.setOnClickListener(new GestureClickHandler(this, 1));

        // Gets both the fragment and the binding, so the handler can update txtDeleteType after a
        // choice.
        binding.llDeleteNotification.setOnClickListener(new NotificationSheetClickListener(this, binding));
    }

    @Override
    public final void onBackPressed() {
        View view = getView();
        // A back press before the view exists or after it is destroyed does nothing.
        if (view != null) {
            Navigation.findNavController(view).navigateUp();
        }
    }
}
