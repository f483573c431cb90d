/*
 * Screen for viewing and editing the logged-in user's profile, including head image, nickname,
 * sex, birthday, address and signature, with a logout button. onCreate builds the dialogs, then
 * finds and wires the views, then enters DISPLAY, which fills the rows and dialog inputs from
 * LoginManager's UserInfo. Head, sex and nickname changes run on TaskExecutor while UPDATE shows a
 * progress dialog; the head and nickname tasks post callbacks through handler that return the page
 * to DISPLAY. A new head image goes from the camera or gallery into a cached PNG copy, then
 * through a crop activity, then to HeadUploadTask.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.camera.CropImageIntentBuilder;
import com.vellano.account.login.LoginManager;
import com.vellano.account.login.crop.AvatarPickerDialog;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.CommonDialog;
import com.dalneno.corelib.widget.LoadingDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.AppBaseActivity;
import com.dalneno.videopaper.activity.PutForwardActivity;
import com.dalneno.videopaper.personalcenter.util.BitmapUtils;
import com.dalneno.videopaper.personalcenter.util.HeadImageHelper;
import com.dalneno.videopaper.personalcenter.util.Region;
import com.dalneno.videopaper.widget.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonalInfoCenterActivity extends AppBaseActivity implements View.OnClickListener {

	/**
	 * The name is joined to the cache path by plain string concatenation in cropPhoto, so that
	 * path needs a trailing separator for the file to land inside the directory.
	 */
	public static final String CUSTOM_IMAGE_FILE = "personal_head_img_custom.png";
	/**
	 * Camera output that onActivityResult reads back for REQUEST_TAKE_PHOTO.
	 */
	public static final String CAPTURE_IMAGE_FILE = "personal_head_img_capture.png";
	/**
	 * Crop output width and height, and the decode and scale bound used before upload, in pixels.
	 */
	public static final int UPLOAD_IMAGE_SIZE = 200;
	/**
	 * Results for 1001 and 1002 are sent to cropPhoto; only 1003 with RESULT_OK starts the upload.
	 */
	public static final int REQUEST_TAKE_PHOTO = 1001;
	public static final int REQUEST_PICK_PHOTO = 1002;
	public static final int REQUEST_CUSTOM_PHOTO = 1003;

	PersonalCenterSettingsItem nickItem;
	PersonalCenterSettingsItem sexItem;
	PersonalCenterSettingsItem headItem;
	PersonalCenterSettingsItem qqItem;
	PersonalCenterSettingsItem birthdayItem;
	PersonalCenterSettingsItem addressItem;
	private TextView exitButton;

	View contentLayout;
	NetErrorAndSettingView netErrorView;
	View loadingView;

	Dialog sexDialog;
	RadioButton boyRadio;
	RadioButton girlRadio;

	EditText nickEdit;
	Dialog nickDialog;

	Dialog qqDialog;

	DatePickerDialog datePicker;

	AvatarPickerDialog headPicker;

	Dialog addressDialog;
	public static final String PERSONALCENTER_CAPTURE_PATH = AppConstants.CACHES_USER_INFO;
	CityInfoListView cityListView;
	Region province = null;
	Region city = null;
	/**
	 * Decoded head image owned by this activity; HeadUploadCallback recycles the old one before
	 * replacing it, and onDestroy recycles the last one.
	 */
	Bitmap headBitmap;

	/**
	 * Created while the activity is constructed on the main thread, so tasks that post through it
	 * update views on that thread.
	 */
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	private EditText signEdit;
	private TextView signSaveButton;
    TextView lengthLimitText;
	private boolean launchedFromPutForward;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info_center);
		initViews();
		AnalyticsAgent.onEvent(this, 11001005);
	}

	@Override
	protected boolean initStatusBar() {
		StatusBarBuilder.with(this)
				.setTranslucent(true).setToolbar(findViewById(R.id.header_layout)).setStatusBarColor(getResources().getColor(R.color.colorPrimary))
				.setFitsSystemWindows(true)
				.setTransparent(true)
				.apply();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked for the camera and gallery codes; if the source cannot be
		// read, cropPhoto logs the error and returns without starting the crop.
		if (requestCode == REQUEST_TAKE_PHOTO) {
			cropPhoto(PersonalInfoCenterActivity.this, Uri.fromFile(new File(PERSONALCENTER_CAPTURE_PATH, CAPTURE_IMAGE_FILE)));
		} else if (requestCode == REQUEST_PICK_PHOTO) {
			if (data != null && data.getData() != null) {
				cropPhoto(PersonalInfoCenterActivity.this, data.getData());
			}
		} else if (requestCode == REQUEST_CUSTOM_PHOTO && resultCode == RESULT_OK) {
			uploadHeadImage();
		}
	}

	/**
	 * Copies the chosen image into the cache as a full-quality PNG, creating the directory on
	 * first use. It then starts the crop at 200×200 with request code 1003, so the result returns
	 * to the passed activity's onActivityResult. Any exception stops the method before the crop is
	 * started.
	 */
	public static void cropPhoto(Activity activity, Uri originUri) {
		Uri uri = null;
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), originUri);
			File file = new File(PERSONALCENTER_CAPTURE_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(PERSONALCENTER_CAPTURE_PATH + CUSTOM_IMAGE_FILE);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			uri = Uri.fromFile(new File(PERSONALCENTER_CAPTURE_PATH + CUSTOM_IMAGE_FILE));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		CropImageIntentBuilder corpIntent = new CropImageIntentBuilder(UPLOAD_IMAGE_SIZE, UPLOAD_IMAGE_SIZE, uri);
		corpIntent.setOutlineColor(0xff03a9f4);
		corpIntent.setSourceImage(uri);
		activity.startActivityForResult(corpIntent.getIntent(activity), REQUEST_CUSTOM_PHOTO);
	}

	/**
	 * The picker is closed first, then UPDATE shows the progress dialog, which the upload's
	 * callback dismisses by switching back to DISPLAY.
	 */
	public void uploadHeadImage() {
		headPicker.dismiss();
		setViewState(ViewState.UPDATE);
		TaskExecutor.execute(new HeadUploadTask(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cityListView.clearCache();
		BitmapUtils.recycle(headBitmap);
	}

	/**
	 * Dialogs must exist before setupViews ends in setViewState(DISPLAY), because showUserInfo and
	 * fillUserInfo write into nickEdit, the radio buttons and progressDialog. findViews must come
	 * before it too, since the signature views are filled there.
	 */
	public void initViews() {
		initDialogs();
		findViews();
		setupViews();
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK (-1) with no data, while the exit button reports 1, so the
		// caller can tell a logout apart.
		setResult(RESULT_OK, null);
		super.onBackPressed();
	}

	public void findViews() {

		findViewById(R.id.back_btn).setOnClickListener(new CloseClickListener(this));
		contentLayout = findViewById(R.id.contentLy);

		headItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_info_head);
		nickItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_info_nick);
		sexItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_info_sex);
		qqItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_info_qq);
		// The QQ row stays wired to onClick but is never visible.
		qqItem.setVisibility(View.GONE);
		birthdayItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_info_birthday);
		addressItem = (PersonalCenterSettingsItem) findViewById(R.id.personal_info_address);
        lengthLimitText = (TextView) findViewById(R.id.tv_text_length_limit);
		loadingView = findViewById(R.id.loading);
		netErrorView = (NetErrorAndSettingView) findViewById(R.id.neterror_layout);
		netErrorView.setRefeshClickListening(new NoOpClickListener(this));

		signSaveButton = (TextView) findViewById(R.id.personal_info_sign_savebtn);
		signEdit = (EditText) findViewById(R.id.personal_info_sign_edittext);
		exitButton = (TextView) findViewById(R.id.personal_info_exit_login);
		launchedFromPutForward = getIntent().getBooleanExtra(PutForwardActivity.PUT_FORWARD_KEY, false);
	}

	public void setupViews() {
		headItem.setOnClickListener(this);
		nickItem.setOnClickListener(this);
		sexItem.setOnClickListener(this);
		qqItem.setOnClickListener(this);
		birthdayItem.setOnClickListener(this);
		addressItem.setOnClickListener(this);
		signSaveButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		headItem.setTitle(getString(R.string.personal_setting_info_head));
		headItem.hideLine();
		headItem.setItemHeigh();
		nickItem.setTitle(getString(R.string.personal_setting_info_nickname));
		sexItem.setTitle(getString(R.string.personal_setting_info_sex));
		qqItem.setTitle(getString(R.string.activit_user_info_qq_title));
		birthdayItem.setTitle(getString(R.string.personal_setting_info_birthday));
		birthdayItem.hideLine();
		addressItem.setTitle(getString(R.string.personal_setting_info_address));

		headItem.setTitleEms(3);
		nickItem.setTitleEms(3);
		sexItem.setTitleEms(3);
		qqItem.setTitleEms(3);
		birthdayItem.setTitleEms(3);
		addressItem.setTitleEms(3);

		// First fill of all rows and dialog inputs from the current UserInfo.
		setViewState(ViewState.DISPLAY);

        // The watcher is attached after the first fill, so fillUserInfo sets the length counter
        // itself for that fill.
        signEdit.addTextChangedListener(new SignTextWatcher(this));
    }

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields assigned in findViews.
		if (v == headItem) {
			headPicker.show();
		} else if (v == nickItem) {
			nickDialog.show();
		} else if (v == sexItem) {
			sexDialog.show();
		} else if (v == qqItem) {
			qqDialog.show();
		} else if (v == birthdayItem) {
			// datePicker stays null if its constructor threw in initBirthday. Each opening resets
			// the range to 1940-01-01 through 2100-01-01 and preselects 2000-01-01 rather than the
			// stored birthday.
			if (datePicker != null) {
				datePicker.setCyclic(true);
				datePicker.setShowLabel(true);
				datePicker.setItemPadding(DensityUtil.dip2px(this, 10.0F));
				datePicker.setMaxDate(2100, 1, 1);
				datePicker.setMinDate(1940, 1, 1);
				datePicker.setSelectedDate(2000, 1, 1);
				datePicker.setShowTime(false);
				datePicker.showPicker();
			}
		} else if (v == addressItem) {
			// Provinces are reloaded each time, so the dialog always opens at province level.
			cityListView.loadProvinces();
			addressDialog.show();
		} else if (v == signSaveButton) {
            String textContent = signEdit.getText().toString();
            // An empty signature is rejected with a toast; a non-empty one is saved in the
            // background without entering UPDATE here.
            if(TextUtils.isEmpty(textContent)){
                ToastUtils.showToast(getString(R.string.signature_can_not_be_empty));
            } else {
                TaskExecutor.execute(new SaveSignatureTask(this, textContent));
            }
		} else if(v == exitButton){
			LoginHelper.logout(this);
			setResult(1);
			finish();
		}
	}

	/**
	 * DISPLAY reloads everything from UserInfo and hides the progress dialog; UPDATE keeps the
	 * content visible under the progress dialog. NETERROR swaps the content for the error view and
	 * leaves the progress dialog as it is. The loading view is hidden in each of the three states.
	 */
	public void setViewState(ViewState state) {
		switch(state) {
		case DISPLAY:
			showUserInfo();
			loadingView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			progressDialog.dismiss();
			break;
		case UPDATE:
			progressDialog.show();
			loadingView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			break;
		case NETERROR:
            loadingView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	enum ViewState {
		DISPLAY, UPDATE, NETERROR
	}

	/**
	 * Prepares the dialog inputs from UserInfo. Sex 1 checks the boy button and 2 the girl button;
	 * any other value leaves both as they were. setChecked here does not save anything, because
	 * onSexChecked acts only while the sex dialog is showing.
	 */
	private void fillUserInfo() {
		UserInfo data = LoginManager.getInstance().getUserInfo();
		if (data != null) {
			nickEdit.setText(data.nickname);
			nickEdit.setSelection(nickEdit.getText().toString().length()); // 将光标移至文字末尾

			int sex = data.sex;
			if (sex == 1) {
				boyRadio.setChecked(true);
			} else if (sex == 2) {
				girlRadio.setChecked(true);
			}
			// An empty signature leaves the previous text and counter in place; a 12-character
			// signature shows "12/50".
			if (!TextUtils.isEmpty(data.signature)) {
				signEdit.setText(data.signature);
				signEdit.setSelection(data.signature.length());
                lengthLimitText.setText(data.signature.length() + "/50");
			}
		}
		initBirthday();
	}

	public void initDialogs() {
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(getString(R.string.personal_center_update));
		headPicker = new AvatarPickerDialog(this);
		initNickDialog();
		initSexDialog();
		initAddressDialog();
	}

	private void initNickDialog() {
		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
		builder.setTitle(getString(R.string.personal_setting_info_nickname));
		View contentView = getLayoutInflater().inflate(R.layout.dialog_content_edit, null);
		nickEdit = (EditText) contentView.findViewById(R.id.edittxt);
		// 设置昵称最长为20个字符
		InputFilter[] filters = { new InputFilter.LengthFilter(20) };
		nickEdit.setFilters(filters);
		nickEdit.addTextChangedListener(new NickTextWatcher(this));

		builder.setCustomView(contentView);
		builder.setPositiveButton(R.string.personal_setting_info_ok, new NicknameConfirmListener(this));
		builder.setNegativeButton(R.string.personal_setting_info_cancel, new NickCancelListener(this));
		nickDialog = builder.createDialogWithTopLayout();
	}

	private void initSexDialog() {
		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
		builder.setTitle(getString(R.string.personal_setting_info_sex));
		View contentView = getLayoutInflater().inflate(R.layout.dialog_personal_sex, null);
		boyRadio = (RadioButton) contentView.findViewById(R.id.boy);
		girlRadio = (RadioButton) contentView.findViewById(R.id.girl);

		builder.setCustomView(contentView);
		boyRadio.setOnCheckedChangeListener(new BoyCheckListener(this));
		girlRadio.setOnCheckedChangeListener(new GirlCheckListener(this));
		sexDialog = builder.createDialogWithTopLayout();
	}

	/**
	 * Runs for both the button losing and the button gaining the check. The isShowing guard skips
	 * programmatic changes from fillUserInfo, and only the newly checked button triggers a save.
	 * The label is mapped by parseSex, for example the boy label to 1. The row is updated before
	 * the server call returns.
	 */
	void onSexChecked(CompoundButton buttonView, boolean isChecked) {
		if (sexDialog.isShowing()) {
			if (sexDialog != null) {
				sexDialog.dismiss();
			}
			if (isChecked) {
				int sex = parseSex(buttonView.getText().toString());
				sexItem.setContent(buttonView.getText().toString());
				setViewState(ViewState.UPDATE);
				TaskExecutor.execute(new GenderSaveTask(this, sex));
			}

		}
	}

	/**
	 * Tries the timestamp format first and falls back to the date-only format, which writes the
	 * row without zero padding. For example, "1990-03-05" gives getYear 90 (+1900 = 1990),
	 * getMonth 2 (+1 = 3) and the text "1990-3-5". A new DatePickerDialog is built on each call,
	 * that is, on each DISPLAY.
	 */
	private void initBirthday() {
		UserInfo data = LoginManager.getInstance().getUserInfo();
		if (data != null && !TextUtils.isEmpty(data.birthday)) {
			try {
				Date d = null;
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				d = df.parse(data.birthday);
				int year = d.getYear();
				int month = d.getMonth() + 1;
				int day = d.getDate();

			} catch (Exception e) {
				// 仅含日期的格式
				try {
					Date d = null;
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					d = df.parse(data.birthday);
					int year = d.getYear() + 1900;
					int month = d.getMonth() + 1;
					int day = d.getDate();
					birthdayItem.setContent(year + "-" + month + "-" + day);
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}

		}
		try {
			datePicker = new DatePickerDialog(this);
			if (datePicker != null) {
				datePicker.setOnDatePickListener(new BirthdayPickListener(this));
				datePicker.setOnDatePartListener(new BirthdayPartListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initAddressDialog() {
		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
		builder.setTitle(getString(R.string.personal_setting_info_address));
		cityListView = new CityInfoListView(this);
		// -1 is MATCH_PARENT, so the list fills the dialog in both directions.
		cityListView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		cityListView.setOnCitySelectedListening(new CityPickListener(this));
		builder.setCustomView(cityListView);
		addressDialog = builder.createDialogWithTopLayout();
	}

	/**
	 * Uses the same two-format birthday parsing as initBirthday; a timestamp such as "1990-03-05
	 * 08:00:00" shows "1990-3-5". An unknown sex or an empty birthday shows the tip strings
	 * instead. fillUserInfo runs even when there is no UserInfo.
	 */
	private void showUserInfo() {
		UserInfo data = LoginManager.getInstance().getUserInfo();
		if (data != null) {
			HeadImageHelper.loadHeadImage(this, headItem);
			nickItem.setContent(data.nickname);
			if (!TextUtils.isEmpty(sexToText(data.sex))) {
				sexItem.setContent(sexToText(data.sex));
			} else {
				sexItem.setContent(getString(R.string.personal_center_sex_tip));
			}
			qqItem.setContent(data.qq);
			if (!TextUtils.isEmpty(data.birthday)) {
				try {
					Date d = null;
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					d = df.parse(data.birthday);
					int year = d.getYear() + 1900;
					int month = d.getMonth() + 1;
					int day = d.getDate();
					birthdayItem.setContent(year + "-" + month + "-" + day);
				} catch (Exception e) {
					// 仅含日期的格式
					try {
						Date d = null;
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						d = df.parse(data.birthday);
						int year = d.getYear() + 1900;
						int month = d.getMonth() + 1;
						int day = d.getDate();
						birthdayItem.setContent(year + "-" + month + "-" + day);
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}

			} else {
				birthdayItem.setContent(getString(R.string.personal_center_birthday_tip));
			}
			addressItem.setContent(joinAddress(data.province, data.city));
		}
		fillUserInfo();
	}

	/**
	 * Blank values and the literal "null" count as missing, and the city is used only when the
	 * province is present: ("A", "B") gives "A,B", ("A", null) gives "A", and (null, "B") gives
	 * "". Accepted values are appended untrimmed.
	 */
	public String joinAddress(String province, String city) {
		StringBuilder b = new StringBuilder();
		String add = "";
		if (province != null && !"".equals(province.trim()) && !"null".equals(province.trim())) {
			b.append(province);
			if (city != null && !"".equals(city.trim()) && !"null".equals(city.trim())) {
				b.append(",");
				b.append(city);
			}
			add = b.toString();
		}

		return add;
	}

	/**
	 * Compares against the localized labels, so a label matching neither string gives 0.
	 */
	public int parseSex(String text) {
		int sex = 0;
		if (text.equals(getString(R.string.personal_setting_info_boy))) {
			sex = 1;
		} else if (text.equals(getString(R.string.personal_setting_info_girl))) {
			sex = 2;
		}
		return sex;
	}

	/**
	 * Inverse of parseSex; any value other than 1 or 2 gives "", which showUserInfo replaces with
	 * the sex tip.
	 */
	public String sexToText(int sex) {
		String text = "";
		if (sex == 1) {
			text = getString(R.string.personal_setting_info_boy);
		} else if (sex == 2) {
			text = getString(R.string.personal_setting_info_girl);
		}
		return text;
	}
}
