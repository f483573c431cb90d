/*
 * Shows a title-less dialog with three buttons for choosing an avatar source or cancelling.
 * onCreate inflates the layout and then calls init, which runs findViews before setListeners
 * because the listeners are attached to the buttons findViews looks up. Each button gets its own
 * white rectangle background, and each click listener receives the dialog itself.
 */
package com.vellano.account.login.crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.dian91.account.R;

public class AvatarPickerDialog extends Dialog {

	Button currentImgButton, takePhotoButton, cancelButton;
	Activity activity;

	public AvatarPickerDialog(Context context) {
		super(context);
		// The cast throws ClassCastException unless the dialog is built with an Activity context.
		activity = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_personal_info_head);
		init();
	}

	public void init() {
		findViews();
		setListeners();
	}

	public void findViews() {
		currentImgButton = (Button) findViewById(R.id.current_img);
		takePhotoButton = (Button) findViewById(R.id.take_photo);
		cancelButton = (Button) findViewById(R.id.cancel);

		currentImgButton.setBackgroundDrawable(createButtonBackground());
		takePhotoButton.setBackgroundDrawable(createButtonBackground());
		cancelButton.setBackgroundDrawable(createButtonBackground());
	}

	public void setListeners() {
		takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
		currentImgButton.setOnClickListener(new CurrentImgClickListener(this));
		cancelButton.setOnClickListener(new CropCancelListener(this));
	}

	/**
	 * Builds a new drawable on each call, so each of the three buttons owns a separate instance: a
	 * rectangle filled white with a one-pixel stroke.
	 */
	private GradientDrawable createButtonBackground() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setStroke(1, Color.parseColor("#00000000"));
		drawable.setColor(Color.WHITE);
		return drawable;
	}

}
