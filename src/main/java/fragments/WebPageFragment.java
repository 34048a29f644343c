/*
 * Subclasses supply only the page address. onCreateView inflates a layout whose root is the
 * WebView and builds the progress dialog. setupWebView then configures the view and loads the
 * page. The WebViewClient hides the dialog when a page finishes, keeps every followed link inside
 * this WebView, and loads the bundled error page when a load fails.
 */
package fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import utils.AppPreferences;
import vmax.com.alampur.R;

/**
 * A drawer screen that shows a web page, set up as the online service activities set up theirs:
 * the "Loading..." dialog until the page finishes, and error.html when it fails to load.
 */
public abstract class WebPageFragment extends Fragment {
    private WebView webView;
    private ProgressDialog progressDialog;

    /** The page's address, from the stored municipality and location. */
    protected abstract String url(AppPreferences preferences);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root element of the webview layout to be a WebView.
        webView = (WebView) inflater.inflate(R.layout.webview, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog must exist before this call, because setupWebView shows it first.
        setupWebView(url(AppPreferences.getInstance(getActivity())));
        return webView;
    }

    private void setupWebView(String url) {
        showpDialog();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hidepDialog();
                // Made visible only here, so a layout that starts the WebView hidden stays blank
                // until the first page finishes.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                // Loading the link here and returning true keeps navigation inside this view
                // rather than handing it to another app.
                view.loadUrl(request);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error page's own load then finishes and hides the dialog through
                // onPageFinished.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
    }

    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
