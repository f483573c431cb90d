/*
 * Login screen that gets a Facebook access token and exchanges it for an account session. onStart
 * picks up a still-valid token and profile from the Facebook SDK. Otherwise a tap starts Facebook
 * login through FbLoginHelper, whose result comes back through FbSignInListener into mTokenStr and
 * mFbUser. dalnenoLogin then posts DalnenoLoginRunnable to mHandler, and that runnable reads the
 * same fields. onActivityResult must forward to the helper, or the Facebook callback never fires.
 */
package com.dalneno.fblogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.account.login.LoginManager;
import com.dian91.account.R;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.Logger;

/**
 *  Fb登录
 *
 */
public class FbLoginActivity extends Activity implements View.OnClickListener {
    private ImageView closeImg;
    private View dalnenoLoginBtn;
    private TextView protocalTv;

	private LoginButton fbLoginButton;
    private FbLoginHelper mFbHelper;
    Handler mHandler = new Handler();

    public ProgressDialog mLoadingProgress;

	/**
	 * Built during field initialisation, before onCreate hands it to FbLoginHelper. onDestroy
	 * nulls this field, but the helper keeps its own reference.
	 */
	private FbLoginListener fbLoginListener = new FbSignInListener(this);
	/**
	 * Empty or null means no usable token yet. login and the Facebook button both test it to
	 * decide whether to start Facebook login.
	 */
	String mTokenStr;
	/**
	 * Null when no profile was available; DalnenoLoginRunnable then sends an empty otherinfo.
	 */
	FbUser mFbUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_login);
        findViews();
		// Must come after field initialisation so the listener is non-null, because FbLoginHelper
		// throws on null.
		mFbHelper = new FbLoginHelper(this.fbLoginListener);
        Logger.logError("onCreate");
    }

    private void findViews() {
        closeImg = (ImageView) findViewById(R.id.closeImg);
        closeImg.setOnClickListener(this);

        dalnenoLoginBtn = findViewById(R.id.dalneno_btn_ll);
        dalnenoLoginBtn.setOnClickListener(this);
        fbLoginButton = (LoginButton)findViewById(R.id.login_button);
        fbLoginButton.setOnClickListener(this);

        protocalTv = (TextView)findViewById(R.id.protocalTv);
        protocalTv.setOnClickListener(this);

		mLoadingProgress = LoginManager.getInstance().createProgressDialog(this);
        mLoadingProgress.setMessage(getString(R.string.account_login_loading));
        mLoadingProgress.setCancelable(true);
    }

    /**
     * A stored token skips Facebook and goes straight to the account server. Otherwise the
     * Facebook result reaches dalnenoLogin through the listener.
     */
    private void login() {
        if(TextUtils.isEmpty(mTokenStr)){
            mFbHelper.login(this);
        }else{
            dalnenoLogin();
        }
    }

    /**
     * Posting defers the work to mHandler's thread, and lets onDestroy remove it before it runs.
     */
    final void dalnenoLogin() {
        mHandler.post(dalnenoLoginRunnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mFbHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == closeImg) {
            finish();
        }else if(v == fbLoginButton){
            // When a token is already held, tapping the Facebook button does nothing here.
            if(TextUtils.isEmpty(mTokenStr)){
                mFbHelper.login(this);
            }
        } else if (v == dalnenoLoginBtn) {
            login();
        }else if(v == protocalTv){
            Intent intent = new Intent();
            // The web page activity is named by class in this app's package, and the page and
            // title travel as extras.
            intent.setClassName(FbLoginActivity.this.getPackageName(), "com.dalneno.videopaper.activity.CommonWebViewActivity");
            intent.putExtra("webviewstrkey", "http://docs.example/pages/video/rule.html");
            intent.putExtra("common_title", getString(R.string.fb_login_user_protocal));
            ActivityJumpUtils.startActivity(this.getApplicationContext(), intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Restores a session from the Facebook SDK without user action. An absent or expired token
        // leaves mTokenStr untouched.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if(isLoggedIn){
            mTokenStr = accessToken.getToken();
            if(!TextUtils.isEmpty(mTokenStr)){
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    String userName = profile.getName();
                    String id = profile.getId();
                    String picture = profile.getProfilePictureUri(120, 120).toString();
                    mFbUser = new FbUser();
                    mFbUser.name = userName;
                    mFbUser.id = id;
                    mFbUser.picture = picture;
                }else{
                    // A valid token without a profile shows the failure toast, yet mTokenStr keeps
                    // the token, so a later tap on the login button goes straight to dalnenoLogin.
                    this.fbLoginListener.onFbSignInFail();
                }
            }else{
                this.fbLoginListener.onFbSignInFail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending login post so it does not run against a destroyed activity.
        mHandler.removeCallbacks(dalnenoLoginRunnable);
        fbLoginListener = null;
    }

    Runnable dalnenoLoginRunnable = new DalnenoLoginRunnable(this);
}
