/*
 * Shows a web page in a WebView with an optional toolbar title. launch passes "url" and "title" as
 * extras. onCreate binds the views, shows the toolbar only when a title is given, and finishes at
 * once when the url is empty. Back presses move through the WebView history before closing the
 * screen, and onDestroy tears the WebView down.
 */
package com.dalneno.videopaper.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.widget.ToolbarHelper;

public class MessageWebViewActivity extends AppCompatActivity {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.web_view) WebView webView;
    @Bind(R.id.progress_bar) ProgressBar progressBar;

    private String url;

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, MessageWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_web_view);
        ButterKnife.bind(this);

        // The test is strictly greater than KitKat, so the translucent status bar with dark icons
        // applies from API 20 on.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT) {
            StatusBarBuilder.with(this).setToolbar(toolbar).setTranslucent(true).setDarkIcons(true).apply();
        }

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            toolbar.setVisibility(View.VISIBLE);
            ToolbarHelper.setTitle(toolbar, title);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        // The toolbar becomes the action bar and gets the back icon even when it is hidden.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new MessageWebBackClickListener(this));
        // Kept in a field because loadWebPage reads it.
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            loadWebPage();
        } else {
            finish();
        }
    }

    private void loadWebPage() {
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21. This setting lets an https page load http
        // content.
        if(Build.VERSION.SDK_INT >= 21){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // DOM storage lets pages use localStorage.
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MessageWebViewClient(this));
        webView.setWebChromeClient(new MessageWebChromeClient(this));
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it goes back in history when it can, otherwise it closes the
        // activity. Other keys get the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Replaces the page with an empty one and clears history. The view is then removed
            // from its parent before destroy(), and the field is nulled.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }
}
