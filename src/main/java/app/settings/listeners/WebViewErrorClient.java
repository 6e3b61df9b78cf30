/*
 * Web view client for the privacy-policy screen that swaps the loading indicator for the scrolling
 * content once a page finishes loading. Both error callbacks only run the Kotlin null checks and
 * change no views, so the two views' visibility is set only in onPageFinished.
 */
package app.settings.listeners;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import databinding.PrivacyPolicyBinding;

public final class WebViewErrorClient extends WebViewClient {
    public final PrivacyPolicyBinding binding;

    public WebViewErrorClient(PrivacyPolicyBinding binding) {
        super();
        this.binding = binding;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // The base call runs first, then the content is made visible.
        super.onPageFinished(view, url);
        // GONE rather than INVISIBLE, so the loading view also stops taking layout
        // space.
        binding.nestedScrollView.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Overload with request and error objects, called on newer Android versions.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerr) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "req");
        Intrinsics.checkNotNullParameter(rerr, "rerr");
    }

    /**
     * Older overload taking an error code and URL strings; it does the same as the overload above.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
    }
}
