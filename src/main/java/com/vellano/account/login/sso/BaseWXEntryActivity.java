/*
 * Receives WeChat SDK callbacks for a login request. Each onCreate builds and registers the API
 * client with the configured app id, prepares a loading dialog and passes the launching intent to
 * the SDK, which calls back onReq or onResp. onNewIntent does the same for later intents. An auth
 * response whose state matches loginState and whose error code is ERR_OK is posted as a
 * WeChatAuthRunnable; every other response finishes the screen.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.vellano.account.login.AccountConfig;
import com.vellano.account.login.LoginManager;
import com.dian91.account.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Compared with the state of each auth response; a response carrying any other state, or none,
	 * is dropped by finishing.
	 */
	public static String loginState = "dian91_login";
	/**
	 * Static, so the client built by the latest onCreate is shared by all instances.
	 */
	private static IWXAPI wxApi;
	public ProgressDialog loadingDialog;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
				AccountConfig.wxAppId, true);
		wxApi.registerApp(AccountConfig.wxAppId);

		loadingDialog = LoginManager.getInstance().createProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.account_login_loading));
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// Skips dispatch while no client has been built yet.
		if (wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp != null) {
			// 微信认证的回调
			if (resp instanceof SendAuth.Resp) {
				if (resp instanceof SendAuth.Resp) {
					if (((SendAuth.Resp) resp).state != null
							&& ((SendAuth.Resp) resp).state.equals(loginState)) {
						// The runnable is posted on a fresh Handler made here, and this activity
						// is passed as the one to finish on failure.
						handleAuthResult((SendAuth.Resp) resp, this, new Handler());
					} else {
						finish();
					}
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	private void handleAuthResult(final SendAuth.Resp resp,
			final Activity activity, final Handler handler) {
		switch (resp.errCode) {
		// Only success continues; cancel, denial and any other code close the screen.
		case BaseResp.ErrCode.ERR_OK:
			handler.post(new WeChatAuthRunnable(this, resp, activity, handler));
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			activity.finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			activity.finish();
			break;
		default:
			activity.finish();
			break;
		}
	}
}
