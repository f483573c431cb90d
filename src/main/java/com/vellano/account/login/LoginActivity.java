package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalneno.corelib.util.TaskExecutor;
import com.dian91.account.R;

/**
 * The account login screen (LoginManager.login opens it): account name and password, checked by
 * the account server. A successful login closes the screen (LoginSuccessTask); a refused one
 * shows the server's message and leaves the screen open for another try.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText usernameInput;
	private EditText passwordInput;
	private ProgressDialog progressDialog;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_login_activity);
		usernameInput = (EditText) findViewById(R.id.account_username);
		passwordInput = (EditText) findViewById(R.id.account_password);
		findViewById(R.id.account_login_btn).setOnClickListener(this);
		findViewById(R.id.top_pannel_back).setOnClickListener(this);
		progressDialog = LoginManager.getInstance().createProgressDialog(this);
		progressDialog.setMessage(getString(R.string.account_login_loading));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_pannel_back) {
			finish();
			return;
		}
		final String username = usernameInput.getText().toString().trim();
		final String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.account_login_need_input, Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				AccountLogin.login(LoginActivity.this, username, password, handler, progressDialog);
			}
		});
	}

	@Override
	protected void onDestroy() {
		AccountLogin.dismissDialog(progressDialog);
		super.onDestroy();
	}
}
