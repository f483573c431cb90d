/*
 * Takes the data URI of the launching intent and passes it to VideoPaperRouter.handleUri, but only
 * when its scheme equals the action_scheme string resource. It sets no layout and closes itself at
 * once.
 */
package com.dalneno.videopaper.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

public class UriDispatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchUri();
    }

    private void dispatchUri(){
        try{
            Intent intent = this.getIntent();
            String uriString = intent.getDataString();
            if (TextUtils.isEmpty(uriString)) {
                return;
            }
            Uri uri = Uri.parse(uriString);
            String scheme = uri.getScheme();
            // A URI with no scheme or another scheme is dropped without routing.
            if(TextUtils.isEmpty(scheme) || !scheme.equals(getString(R.string.action_scheme))) {
                return;
            }
            VideoPaperRouter.handleUri(this, uri);
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sits in finally, so the activity closes after early returns and caught exceptions
            // alike.
            finish();
        }
    }

}
