/*
 * Shows a web page in a WebView. The page URL comes from the WEBVIEWSTRKEY extra, and an optional
 * toolbar title comes from COMMON_TITLE. onCreate binds the views, styles the status bar and sets
 * up the toolbar, then either closes at once when no URL is given or enables JavaScript and loads
 * the resolved URL. Page scripts call back through a bridge object that can start another app's
 * launcher screen or queue an image save. A static helper turns any string into a lowercase hex
 * MD5 digest.
 */
package com.dalneno.videopaper.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.widget.ToolbarHelper;

import java.security.MessageDigest;

public class CommonWebViewActivity extends AppCompatActivity {

    /**
     * Intent extra holding the page URL; an absent or empty value makes onCreate finish the
     * activity without loading anything.
     */
    public static final String WEBVIEWSTRKEY = "webviewstrkey";
    public static final String COMMON_TITLE = "common_title";

    @Bind(R.id.profile_webview)
    WebView webView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_layout);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarBuilder.with(this)
                    .setToolbar(toolbar)
                    .setDarkIcons(true)
                    .setTranslucent(true)
                    .setFitsSystemWindows(true)
                    .apply();
        }

        String title = getIntent().getStringExtra(COMMON_TITLE);
        // With no title the toolbar is hidden, but it is still made the action bar and given the
        // back icon and listener below.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setVisibility(View.VISIBLE);
            ToolbarHelper.setTitle(toolbar, title);

        } else {
            toolbar.setVisibility(View.GONE);
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new CommonWebViewBackListener(this));

        String url = getIntent().getStringExtra(WEBVIEWSTRKEY);
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            setupWebView();
            // Pages come from the server the HTTP layer talks to (the videopaper.server setting).
            webView.loadUrl(HttpRequest2.resolveServer(url));
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        WebSettings ws = webView.getSettings();
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptEnabled(true);
        JavascriptBridge bridge = new JavascriptBridge();
        // Page scripts reach the bridge under the name its toString returns, so that method sets
        // the script-side name.
        webView.addJavascriptInterface(bridge, bridge.toString());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    class JavascriptBridge {
        @JavascriptInterface
        public void go2weixin(){
            launchWeChat();
        }

        @JavascriptInterface
        public void saveBitmap(String imgUrl) {
            saveBitmapAsync(imgUrl);
        }

        @JavascriptInterface
        @Override
        public String toString() {
            return "commonJavascriptInterface";
        }
    }

    private void saveBitmapAsync(String imgUrl) {
        ToastUtils.showToast(getString(R.string.launching_we_chat));
        // The save runs through TaskExecutor as an ImageSaveTask that holds this activity and the
        // image URL.
        TaskExecutor.execute(new ImageSaveTask(this, imgUrl));
    }

    final void launchWeChat(){
        // Builds an explicit MAIN/LAUNCHER intent for a fixed external component; any exception,
        // such as the target app not being installed, is caught and shown as a short toast.
        try{
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivityForResult(intent, 0);
        }catch (Exception e){
            ToastUtils.showToast(getString(R.string.unable_to_skip_to_we_chat),Toast.LENGTH_SHORT);
        }
    }

    /**
     * Hashes the UTF-8 bytes of the string with MD5 and writes each byte as two hex digits, giving
     * 32 characters for the 16-byte digest.
     */
    public static String md5(String string) {
        String result;
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(string.getBytes("UTF-8"));
            StringBuilder buffer = new StringBuilder(bytes.length << 1);
            for (byte i : bytes) {
                // Integer.toHexString drops leading zeros, so values under 0x10 get a padding
                // zero: byte 0x0A becomes "0a", and byte -1 masks to 255 and becomes "ff".
                if ((i & 0xFF) < 0x10) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(i & 0xFF));
            }
            result = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "ad_" + System.currentTimeMillis();
        }
        return result;
    }
}
