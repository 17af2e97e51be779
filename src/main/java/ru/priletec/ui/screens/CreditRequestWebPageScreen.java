/*
 * Shows a web page whose address comes from the credit_request_url string in a WebView with
 * JavaScript on. A rotating progress bar stays up until the WebView client reports the page
 * finished. The back button returns through the parent screen manager, and the layout's cancel
 * button is hidden.
 */
package ru.priletec.ui.screens;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import ru.priletec.R;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;

/**
 * Shows the bank's credit application page in a WebView, with a spinner until it has loaded.
 */
public class CreditRequestWebPageScreen extends Screen {

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_credit_payment);
    }

    @Override
    public void onShow(View root) {
        super.onShow(root);
        AnalyticsUtils.trackScreen(this, "Credit request");

        ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
        // The custom drawable and the rotate animation stay on until onPageFinished clears the
        // animation and hides the bar.
        progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.progressbar));
        progressBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.progressbar_rotate));

        root.findViewById(R.id.back).setOnClickListener(v -> getParent().back());
        root.findViewById(R.id.cancel).setVisibility(View.GONE);

        WebView webView = (WebView) root.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example after redirects, and each
                // later call only clears and hides the bar again.
                progressBar.clearAnimation();
                progressBar.setVisibility(View.GONE);
            }
        });
        // Loading starts only after the client is set, so the finish callback is in place for the
        // first page.
        webView.loadUrl(getContext().getString(R.string.credit_request_url));
    }
}
