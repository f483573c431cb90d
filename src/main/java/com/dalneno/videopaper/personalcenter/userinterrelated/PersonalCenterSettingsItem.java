/*
 * Settings-list row inflated from a layout, with a title, optional icon, a content area that shows
 * either text or an image, an extra right-hand text item, a reminder icon and a bottom divider.
 * Callers fill the row through the setters, which toggle visibility so the text and image content
 * swap places. onTouchEvent tints the inner layout while it is pressed.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videopaper.R;

/**
 * 功能：设置用户信息显示列表条目
 */

public class  PersonalCenterSettingsItem extends LinearLayout{
	
	public TextView titleText;// 本条目标题
	public View lineView;// 条目底部分隔线
	public View contentLayout;// 右侧内容显示区域
	public TextView contentText;// 左侧内容显示区域
	public NumberDescribeItem contentRightItem;// 右侧内容显示区域
	public ImageView contentImage;// 右侧内容图片显示区域
	public ImageView iconImage;// 本条目图标显示区域
	public ImageView remindImage;// 提醒图标显示区域
	private RelativeLayout securityLayout;// 本条目布局整体区域
	
	public  PersonalCenterSettingsItem(Context context) {
		this(context, null);
	}

	public  PersonalCenterSettingsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		inflateViews();
	}

	/**
	 * Inflating with this view as root attaches the children, so every lookup below searches this
	 * row's own layout.
	 */
	private void inflateViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_personalcente_settings_item, this);
		titleText = (TextView) findViewById(R.id.personal_security_title);
		lineView=findViewById(R.id.personal_line_view);
		contentLayout=findViewById(R.id.personal_content_layout);
		contentText = (TextView) findViewById(R.id.personal_content_txt);
		contentRightItem = (NumberDescribeItem) findViewById(R.id.personal_content_txt_right);
		contentImage = (ImageView) findViewById(R.id.personal_content_img);
		iconImage = (ImageView) findViewById(R.id.personal_security_icon);
		remindImage = (ImageView) findViewById(R.id.personal_security_remind);
		securityLayout=(RelativeLayout) findViewById(R.id.personal_security_layout);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch(event.getAction()){
		     case MotionEvent.ACTION_DOWN:
		    	 // Sets a fixed pressed color on ACTION_DOWN. UP and CANCEL both restore the
		    	 // resource color, so a cancelled gesture does not leave the highlight.
		    	 securityLayout.setBackgroundColor(Color.parseColor("#fff8fafa"));
		    	 break;
		     case MotionEvent.ACTION_UP:
		     case MotionEvent.ACTION_CANCEL:
		    	 securityLayout.setBackgroundColor(getContext().getResources().getColor(R.color.activity_personal_bg_color));
		    	 break;
		}
		//return true 表示事件结束，不在向上传递
	    return super.onTouchEvent(event);
	}

	/**
	 * 设置文字大小
	 */
	public void setTextSize(float size) {
		// Uses sp units and changes only the title and left text, not the right-hand item.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	
	/**
	 * 设置本条目高度
	 */
	public void setItemHeigh(){
		 if(securityLayout!=null){
			 // The cast requires securityLayout to sit inside a LinearLayout; DensityUtil converts
			 // the 69dp height to pixels.
			 LinearLayout.LayoutParams params=(LayoutParams) securityLayout.getLayoutParams();
			 params.height=DensityUtil.dip2px(getContext(), 69.0F);
			 params.width=LayoutParams.MATCH_PARENT;
			 securityLayout.setLayoutParams(params);
		 }
	}

	/**
	 * 设置标题对齐
	 * 
	 */
	public void setTitleEms(int ems) {
		titleText.setEms(ems);
	}

	/**
	 * 设置标题
	 * 
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * 隐藏下划线
	 * 
	 */
	public void hideLine() {
		if (lineView != null) {
			lineView.setVisibility(View.GONE);
		}
	}

	/**
	 * 内容显示区域左侧显示文字
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		// Null hides the text but leaves the image visibility as it was; non-null text hides the
		// image.
		if (content == null) {
			contentText.setVisibility(View.GONE);
		} else {
			contentImage.setVisibility(View.GONE);
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(content);
		}
	}
	
	/**
	 * 内容显示区域右侧文字显示
	 * 
	 * @param content
	 */
	public void setContentRight(String content){
		// Changes only the right-hand item; the left text and image keep their state.
		if (content == null) {
			contentRightItem.setVisibility(View.GONE);
		} else {
			contentRightItem.setVisibility(View.VISIBLE);
			contentRightItem.setMiddle(content);
		}
	}

	/**
	 * 设置内容区域显示图片
	 * 
	 * @param bitmap
	 */
	public void setContentImgBitmap(Bitmap bitmap) {
		contentText.setVisibility(View.GONE);
		contentImage.setVisibility(View.VISIBLE);
		// A null bitmap still shows the image view, keeping whatever image it already had.
		if (bitmap != null) {
			contentImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * 设置内容区域显示图片
	 * 
	 * @param drawable
	 */
	public void setContentImgDrawable(Drawable drawable) {
		contentText.setVisibility(View.GONE);
		contentImage.setVisibility(View.VISIBLE);
		if (drawable != null) {
			contentImage.setImageDrawable(drawable);
		}
	}
	
	@Override
	public void setClickable(boolean isClick){
		// Only delegates, so clickability behaves as in LinearLayout.
		super.setClickable(isClick);

	}
	
	/**
	 * 设置左侧图标
	 * 
	 * @param drawable
	 */
	public void setIcon(Drawable drawable) {
		// Makes the icon visible on every call, including with a null drawable, which clears the
		// image.
		iconImage.setImageDrawable(drawable);
		iconImage.setVisibility(View.VISIBLE);
	}
	
	
	
}
