/*
 * Form screen that reads a phone, a code and a password and passes them to AccountLogin.register
 * on a background thread, together with its main-thread Handler and its progress dialog. The title
 * switches to the bind wording when the intent's "type" is 1 or a user is already logged in. The
 * dialog is built once in onCreate and shown on each valid submit.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalneno.corelib.util.TaskExecutor;
import com.dian91.account.R;

/**
 * Registers a phone account and binds the visitor to it (AccountLogin.register, then VisitorBind):
 * opened from the login screen, after a visitor login, and by name when a user must bind a phone
 * (BindPhonePromptTask; RegisterRedirectTask with "type" 1 and the third-party "RegisterToken").
 * The bound user is loaded and the screen closes (BindSuccessTask); a refusal shows the server's
 * message.
 */
public class RegisterOrBindActivity extends Activity implements View.OnClickListener {

	private EditText phoneInput;
	private EditText codeInput;
	private EditText passwordInput;
	private ProgressDialog progressDialog;
	/**
	 * Created along with the activity on the main thread, so runnables posted to it run on that
	 * thread.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_register_activity);
		phoneInput = (EditText) findViewById(R.id.account_phone);
		codeInput = (EditText) findViewById(R.id.account_code);
		passwordInput = (EditText) findViewById(R.id.account_password);
		// A missing "type" extra reads as 0, so only a logged-in user then gets the bind title.
		if (getIntent().getIntExtra("type", 0) == 1 || LoginManager.getInstance().isLoggedIn()) {
			((TextView) findViewById(R.id.account_register_title)).setText(R.string.account_bind_title);
		}
		findViewById(R.id.account_register_submit).setOnClickListener(this);
		findViewById(R.id.top_pannel_back).setOnClickListener(this);
		progressDialog = LoginManager.getInstance().createProgressDialog(this);
		progressDialog.setMessage(getString(R.string.account_loading));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_pannel_back) {
			finish();
			return;
		}
		final String phone = phoneInput.getText().toString().trim();
		final String code = codeInput.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces stay part of it, unlike the
		// phone and the code.
		final String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.account_register_need_input, Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		// register is called from TaskExecutor, off the main thread, so the click returns at once
		// with the dialog showing.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				AccountLogin.register(RegisterOrBindActivity.this, handler, progressDialog, phone, code, password);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away, in case the screen closes while
		// register is still running.
		AccountLogin.dismissDialog(progressDialog);
		super.onDestroy();
	}
}
