/*
 * Error panel inflated from a layout into itself, offering a network-settings button, a tappable
 * error text and a refresh button. The settings button and the text get listeners built with this
 * view at construction. The refresh action stays unset until a caller supplies one through
 * setRefeshClickListening.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalneno.videopaper.R;

public class NetErrorAndSettingView extends LinearLayout {

	Button errorButton;
	Button refreshButton;
	TextView errorText;
	
	public NetErrorAndSettingView(Context context) {
		this(context, null);
	}
	
	public NetErrorAndSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Attaching the inflated children directly to this LinearLayout lets the findViewById
		// calls in initViews find them.
		LayoutInflater.from(context).inflate(R.layout.theme_shop_v6_theme_neterror_setting, this, true);
		initViews();
	}

	private void initViews(){
		
		refreshButton = (Button) findViewById(R.id.framework_viewfactory_refresh_btn);
		errorButton = (Button) findViewById(R.id.framework_viewfactory_err_btn);
		errorButton.setOnClickListener( new NetSettingsClickListener(this));
		errorText = (TextView)findViewById(R.id.framework_viewfactory_err_textview);
		errorText.setOnClickListener( new NetErrorDetailClickListener(this));
	}

	/**设置自定义刷新按钮单击监听者**/
	public void setRefeshClickListening(View.OnClickListener l){
		
		refreshButton.setOnClickListener(l);
	}
}
