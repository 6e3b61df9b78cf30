/*
 * Displays the privacy policy page inside a WebView. onViewCreated sets the activity's language to
 * English, shows the progress bar, enables JavaScript and loads a URL kept in a string resource.
 * Page loading is handled by a WebViewErrorClient that is given the whole binding. createBinding
 * checks that every required view exists, and onBackPressed navigates up when a view is present.
 */
package com.lorneTia.dynamicisland.fragment;

import androidx.navigation.Navigation;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import com.lorneTia.dynamicisland.R;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.PrivacyPolicyClickListener;
import app.settings.listeners.WebViewErrorClient;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.island.device.AppUtils;

import databinding.PrivacyPolicyBinding;

public final class PrivacyPolicyFragment extends BaseBindingFragment {

    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.fragment_privacy_policy,
                null, false);
        // missingId tracks the view being looked up, so the exception names the first one that is
        // absent. For example, if the toolbar is missing, the message gives R.id.toolbar's
        // resource name.
        int missingId = R.id.llBack;
        LinearLayout llBack = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llBack);
        if (llBack != null) {
            missingId = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.nestedScrollView);
            if (nestedScrollView != null) {
                missingId = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
                if (progressBar != null) {
                    missingId = R.id.toolbar;
                    RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.toolbar);
                    if (toolbar != null) {
                        missingId = R.id.txtTitleToolbar;
                        TextView txtTitleToolbar = (TextView) ViewBindings.findChildViewById(root, R.id.txtTitleToolbar);
                        if (txtTitleToolbar != null) {
                            missingId = R.id.webView;
                            WebView webView = (WebView) ViewBindings.findChildViewById(root, R.id.webView);
                            if (webView != null) {
                                return new PrivacyPolicyBinding((ConstraintLayout) root, llBack, nestedScrollView, progressBar, webView);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBackPressed() {
        // getView() is null before the view is created and after it is destroyed.
        // findNavController needs a view inside the navigation host, so the call is skipped in
        // those cases.
        View view = this.getView();
        if (view != null) {
            Navigation.findNavController(view).navigateUp();
        }

    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Locale.ENGLISH yields the tag "en", which is passed to AppUtils.setLanguage before the
        // page loads.
        String languageTag = Locale.ENGLISH.toLanguageTag();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(languageTag, "ENGLISH.toLanguageTag()");
        AppUtils.setLanguage(activity, languageTag);
        PrivacyPolicyBinding binding = (PrivacyPolicyBinding) getBinding();
        binding.llBack.setOnClickListener(new PrivacyPolicyClickListener(this));
        // The progress bar is made visible before loadUrl starts, so it shows while the page
        // loads.
        binding.progressBar.setVisibility(View.VISIBLE);
        WebSettings settings = binding.webView.getSettings();
        // JavaScript is enabled on this WebView so scripts in the loaded page can run.
        settings.setJavaScriptEnabled(true);
        binding.webView.setBackgroundResource(R.drawable.rounded_bg_white_16);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        binding.webView.setWebViewClient(new WebViewErrorClient(binding));
        binding.webView.loadUrl(getResources().getString(R.string.privacy_policy_url));
    }
}
