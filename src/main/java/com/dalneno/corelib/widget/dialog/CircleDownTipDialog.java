/*
 * Shows a confirmation dialog with a title, an optional tip and two buttons. Back and outside taps
 * are disabled, so only the buttons close it. Texts given to the five-argument constructor are
 * applied in onCreate, and null or empty values keep the layout's own text. Button clicks go
 * through a shared DialogClickListener that reads the listener field when a button is pressed, so
 * setListener may be called at any point before that.
 */
package com.dalneno.corelib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalneno.corelib.R;
import com.dalneno.corelib.util.DensityUtil;

public class CircleDownTipDialog extends Dialog {
	
	private Context context;	
	
	private TextView titleView;	
	private TextView tipView;	
	private TextView cancelView;	
	private TextView submitView;	
	private LinearLayout titleLayout;	
	private String title;	
	private String tip;	
	private String cancelText;	
	private String submitText;	
	
	OnDialogButtonClickListener listener;
	
	/**
	 * Built at field initialisation with a reference to this dialog, and attached to both buttons
	 * in initViews.
	 */
	View.OnClickListener clickListener = new DialogClickListener(this);
	
	public CircleDownTipDialog(Context context) {		
		super(context, R.style.Dialog_No_Anim);		
		this.context = context;		
		configure();	
	}	
	
	public CircleDownTipDialog(Context context, int theme) {		
		super(context, theme);		
		this.context = context;		
		configure();	
	}	
	
	public CircleDownTipDialog(Context context, String title, String tip, String cancelText, String submitText) {		
		super(context, R.style.Dialog_No_Anim);		
		this.context = context;		
		this.title = title;		
		this.tip = tip;		
		this.cancelText = cancelText;		
		this.submitText = submitText;		
		configure();	
	}		
	
	private void configure() {		
		// With both flags off, the back key and outside taps do nothing, and the dialog closes
		// only through its buttons.
		setCanceledOnTouchOutside(false);		
		setCancelable(false);	
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_hd_circle_down_tip_dialog);
		initViews();
	}	
	
	private void initViews() {

		titleView = (TextView) findViewById(R.id.dialog_title);
		tipView = (TextView) findViewById(R.id.dialog_tip);		
		cancelView = (TextView) findViewById(R.id.dialog_cancle);		
		submitView = (TextView) findViewById(R.id.dialog_submit);	
		titleLayout = (LinearLayout) findViewById(R.id.title_ll);		

		cancelView.setOnClickListener(clickListener);		
		submitView.setOnClickListener(clickListener);		
		
		if(!TextUtils.isEmpty(title)) {			
			titleView.setText(title);		
		}		
		// When the tip is empty, its view is hidden and the title block gets a 40dp bottom margin
		// instead, converted to pixels by DensityUtil.
		if(!TextUtils.isEmpty(tip)) {
			tipView.setVisibility(View.VISIBLE);	
			tipView.setText(tip);
		}else{
			tipView.setVisibility(View.GONE);
			// The cast requires title_ll to sit inside a LinearLayout parent; any other parent
			// type throws ClassCastException here.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
			layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 40.0F);
			titleLayout.setLayoutParams(layoutParams);
		}		
		if(!TextUtils.isEmpty(cancelText)) {			
			cancelView.setText(cancelText);		
		}		
		if(!TextUtils.isEmpty(submitText)) {			
			submitView.setText(submitText);		
		}	
	}	
	
	/**	
	 * 设置点击监听器
	 */	
	public void setListener(OnDialogButtonClickListener listener) {		
		this.listener = listener;	
	}	
	
	/**
	 * Either method is called from DialogClickListener with the clicked button view.
	 */
	public interface OnDialogButtonClickListener{		
		void onSubmitClick(View view);		
		void onCancelClick(View view);	
	}
	
}
