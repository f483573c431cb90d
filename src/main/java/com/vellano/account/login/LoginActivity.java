/*
 * Each button click either finishes the screen, starts another screen, or shows the progress
 * dialog and hands a blocking call to TaskExecutor. Worker results reach the UI through a handler
 * made on the main thread. QQ and Weibo answer through onActivityResult, while WeChat answers in
 * its entry activity, and onResume then notices the login. One progress dialog serves every path
 * and is closed through AccountLogin.dismissDialog, also on destroy.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalneno.corelib.util.TaskExecutor;
import com.dian91.account.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.vellano.account.login.sso.BaseWXEntryActivity;
import com.vellano.account.login.sso.QqAuthListener;
import com.vellano.account.login.sso.WeiboAuthListener;

/**
 * The account login screen (LoginManager.login opens it): account name and password, checked by
 * the account server, or the same with a 91 account; a visitor login or a phone registration
 * (RegisterOrBindActivity, which binds the visitor); WeChat, QQ and Weibo, whose apps hand back
 * what the account server's ThirdPartLogin takes. A successful login closes the screen
 * (LoginSuccessTask); a refused one shows the server's message and leaves the screen open for
 * another try.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code for RegisterOrBindActivity; onActivityResult does not check it, and the
	 * finished login is picked up in onResume.
	 */
	static final int REQUEST_REGISTER = 1;

	private EditText usernameInput;
	private EditText passwordInput;
	private ProgressDialog progressDialog;
	/**
	 * Created during field initialization on the main thread, so runnables posted from workers run
	 * on the main thread.
	 */
	private final Handler handler = new Handler();
	private SsoHandler weiboHandler;
	private QqAuthListener qqListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_login_activity);
		usernameInput = (EditText) findViewById(R.id.account_username);
		passwordInput = (EditText) findViewById(R.id.account_password);
		// Every id listed must exist in the layout, since a null from findViewById would throw at
		// setOnClickListener.
		int[] buttons = {R.id.account_login_btn, R.id.top_pannel_back, R.id.account_login_91_btn,
				R.id.account_register_btn, R.id.account_visitor_btn, R.id.account_login_wechat,
				R.id.account_login_qq, R.id.account_login_weibo};
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		// Made once and reused for every request this screen sends.
		progressDialog = LoginManager.getInstance().createProgressDialog(this);
		progressDialog.setMessage(getString(R.string.account_login_loading));
	}

	/** Back from registration or a WeChat sign-in that logged a user in: the login is done. */
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after creation, so a user who is already logged in completes the screen
		// at once.
		if (LoginManager.getInstance().isLoggedIn()) {
			new LoginSuccessTask(this, progressDialog).run();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_pannel_back) {
			finish();
		} else if (id == R.id.account_register_btn) {
			startActivityForResult(new Intent(this, RegisterOrBindActivity.class), REQUEST_REGISTER);
		} else if (id == R.id.account_visitor_btn) {
			progressDialog.show();
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					// A visitor session, then the phone registration that binds it.
					final boolean success = AccountLogin.visitorLogin(LoginActivity.this);
					// Posted back because closing the dialog and starting an activity belong on
					// the main thread; on failure this step only closes the dialog.
					handler.post(new Runnable() {
						@Override
						public void run() {
							AccountLogin.dismissDialog(progressDialog);
							if (success) {
								startActivityForResult(new Intent(LoginActivity.this, RegisterOrBindActivity.class), REQUEST_REGISTER);
							}
						}
					});
				}
			});
		} else if (id == R.id.account_login_wechat) {
			// The app id comes from LoginManager.init; the third argument has the SDK check the
			// app signature.
			IWXAPI api = WXAPIFactory.createWXAPI(this, AccountConfig.wxAppId, true);
			if (!api.isWXAppInstalled()) {
				Toast.makeText(this, R.string.not_install_we_chat_select_other, Toast.LENGTH_SHORT).show();
				return;
			}
			api.registerApp(AccountConfig.wxAppId);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The state value from BaseWXEntryActivity goes out with the request and returns with
			// the reply, which arrives in the entry activity, not here.
			req.state = BaseWXEntryActivity.loginState;
			api.sendReq(req);
		} else if (id == R.id.account_login_qq) {
			// Kept in a field so onActivityResult can pass the QQ result to this listener.
			qqListener = new QqAuthListener(this, handler, progressDialog);
			Tencent.createInstance(getString(R.string.sso_login_qq_appid), this).login(this, "all", qqListener);
		} else if (id == R.id.account_login_weibo) {
			// Kept in a field so onActivityResult can hand the Weibo authorization result back to
			// it.
			weiboHandler = new SsoHandler(this);
			weiboHandler.authorize(new WeiboAuthListener(this, handler, progressDialog));
		} else {
			// Every other id lands here, i.e. the two login buttons; the username is trimmed but
			// the password is used exactly as typed.
			final String username = usernameInput.getText().toString().trim();
			final String password = passwordInput.getText().toString();
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				Toast.makeText(this, R.string.account_login_need_input, Toast.LENGTH_SHORT).show();
				return;
			}
			// The 91 button differs only in which AccountLogin method runs.
			final boolean with91 = id == R.id.account_login_91_btn;
			progressDialog.show();
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					if (with91) {
						// The app's own account first, then the 91 account.
						AccountLogin.loginWith91Account(LoginActivity.this, handler, progressDialog, username, password);
					} else {
						AccountLogin.login(LoginActivity.this, username, password, handler, progressDialog);
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each SDK gets the result only if its login was started on this screen, since its field
		// is otherwise null.
		if (qqListener != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
		}
		if (weiboHandler != null) {
			weiboHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Closed before the activity goes so the dialog does not outlive its window.
		AccountLogin.dismissDialog(progressDialog);
		super.onDestroy();
	}
}
