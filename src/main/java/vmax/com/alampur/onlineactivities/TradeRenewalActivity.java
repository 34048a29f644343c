/*
 * Hosts the trade licence renewal web page in the app. At creation it titles the toolbar with the
 * saved municipality name, binds the navigation arrow to finish(), and builds a blocking progress
 * dialog before setting up the WebView. setupWebView shows the dialog, enables JavaScript, zoom
 * and overview mode, loads the fixed renewal page and attaches a client. The client keeps
 * navigation inside the view, falls back to a bundled error page, and hides the dialog when any
 * page finishes loading.
 */
package vmax.com.alampur.onlineactivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import utils.AppPreferences;
import vmax.com.alampur.R;

public class TradeRenewalActivity extends AppCompatActivity
{
    private WebView webView;
    private ProgressDialog progressDialog;
    /**
     * Fixed renewal entry page. Every further page is opened from links within this same view.
     */
    private String url = "https://epaycdma.telangana.gov.in:8081/Tradeapplication/getrenwalmob.do";
    private String municipalityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);

        // The municipality name is used only for the toolbar title; nothing in this class changes
        // it.
        municipalityName = AppPreferences.getInstance(this).getPref("municipalityName");
        Log.e("msgggg", "" + municipalityName);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This call depends on setSupportActionBar above; before that, getSupportActionBar would
        // not return this toolbar's bar.
        getSupportActionBar().setTitle(municipalityName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        // initpDialog has to come first: showpDialog, called at the start of setupWebView, uses
        // progressDialog without a null check.
        initpDialog();
        setupWebView();
    }


    private void setupWebView()
    {
        showpDialog();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Because the dialog is not cancelable, only this callback takes it down. The
                // isShowing guard keeps repeated finish events harmless.
                hidepDialog();
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request)
            {
                // Opens the link in this view and reports it handled, so the user never leaves the
                // app to follow it.
                view.loadUrl(request);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Shows the bundled error asset instead. Once it loads, onPageFinished hides the
                // still-open dialog.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
    }

    protected void showpDialog()
    {
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    protected void hidepDialog()
    {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void initpDialog()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

}
