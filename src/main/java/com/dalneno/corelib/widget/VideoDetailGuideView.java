/*
 * Draws a full-screen guide over a translucent black layer, in one of two modes chosen by setType.
 * MODE_SWIPE_UP draws a hand image, a target image and a tip, then starts an animator set.
 * MODE_DOUBLE_CLICK draws two filled white circles and a tip, and sends a handler message on each
 * draw. Nothing is drawn unless setDoDraw(true) has set guideVisible, and any touch hides the
 * view. The animator listeners, handler and runnable all receive this view, and positions come
 * from the screen size, not the view size.
 */
package com.dalneno.corelib.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalneno.corelib.R;
import com.dalneno.corelib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情引导层
 */
public class VideoDetailGuideView extends RelativeLayout {

	/**
	 * Mode values passed to setType and compared in onDraw.
	 */
	public static int MODE_SWIPE_UP = 0;
	public static int MODE_DOUBLE_CLICK = 1;

	private int currentMode = MODE_SWIPE_UP;

	private Paint overlayPaint; // 遮罩层画笔
	private Paint bitmapPaint;

	private int handLeft;
	private int handTop;
	private Bitmap handBitmap;
	private Bitmap targetBitmap;
	private int targetLeft;
	private int targetBottom;
	private boolean guideVisible = false;
	boolean showTarget = true;
	boolean showHand = true;
	int outerRadius; 
	int innerRadius; 
	int auxRadius = 0;
	int pulseRadius; 
	int ringAlpha = 255;
	int overlayAlpha = 255;
	private int centerX;
	private int centerY;
	boolean drawnOnce = false;
	boolean finished = false;
	int circleOffset = 0;
	/**
	 * Starting radius of the inner circle, a twelfth of the screen width: 1080 px gives 90 px.
	 */
	int baseRadius = DensityUtil.getScreenWidth(getContext())/12;
	private Handler handler = new AnimationHandler(this);
	float handOffsetY = 0;
	float handAlpha = 1.0f;
	AnimatorSet animatorSet;

	public VideoDetailGuideView(Context context) {
		this(context, null);
	}

	public VideoDetailGuideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoDetailGuideView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// 设置背景为透明
		this.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		if (overlayPaint == null) {
			overlayPaint = new Paint();
			overlayPaint.setAntiAlias(true);

			bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);
		}
		// The 0xb2 alpha in the ARGB string leaves the overlay partly see-through.
		overlayPaint.setColor(Color.parseColor("#b2000000"));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Consumes every touch and hides the guide, so children get no events while it is showing.
		hideGuide();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (guideVisible) {
			if (currentMode == MODE_SWIPE_UP) {
				try {
					// Bitmaps are loaded once and kept. The cast requires BitmapDrawable
					// resources, and any failure is caught and logged below.
					if(this.targetBitmap == null){
						BitmapDrawable targetDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.video_detail_guide_target);
						this.targetBitmap = targetDrawable.getBitmap();
					}
					if(this.handBitmap == null){
						BitmapDrawable handDrawable = (BitmapDrawable)this.getResources().getDrawable(R.drawable.video_detail_guide_hand);
						this.handBitmap = handDrawable.getBitmap();
					}
					
					overlayPaint.setXfermode(new PorterDuffXfermode(
							PorterDuff.Mode.SRC_OVER));
					canvas.drawRect(new Rect(0, 0, this.getWidth(), this.getHeight()), overlayPaint); // 绘制遮罩层
					
					// A zero offset marks the starting state: hand and target positions are
					// computed from the screen centre and the animation starts. Otherwise the
					// current positions are redrawn.
					if (handOffsetY == 0) {
						this.drawTip(canvas, getContext().getString(R.string.view_video_guide_up_more_tip));
						this.handLeft = DensityUtil.getScreenWidth(getContext())/2-handBitmap.getWidth()/3;
						this.handTop = (DensityUtil.getScreenHeight(getContext()))/2-handBitmap.getHeight();
						this.drawHand(canvas);
						this.targetLeft = handLeft+DensityUtil.dip2px(getContext(), 4f);
						this.targetBottom = handTop+DensityUtil.dip2px(getContext(), 4f);
						this.drawTarget(canvas);
						this.startAnimation();
					}else{
						this.drawTip(canvas, getContext().getString(R.string.view_video_guide_up_more_tip));
						this.drawHand(canvas);
						this.drawTarget(canvas);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (currentMode == MODE_DOUBLE_CLICK) {
				try {
					overlayPaint.setXfermode(new PorterDuffXfermode(
							PorterDuff.Mode.SRC_OVER));
					canvas.drawRect(new Rect(0, 0, this.getWidth(),
							this.getHeight()), overlayPaint); // 绘制遮罩层

					// Radii are set once, while innerRadius is still 0. The outer circle is 7 dp
					// larger, and the centre is raised by the outer radius plus 7 dp above screen
					// centre.
					if(innerRadius == 0){
						innerRadius = baseRadius;
						outerRadius = baseRadius + DensityUtil.dip2px(getContext(), 7f);
						pulseRadius = outerRadius;
						auxRadius = innerRadius + DensityUtil.dip2px(getContext(), 7f);
						circleOffset = outerRadius + DensityUtil.dip2px(getContext(), 7f);	
					}
					
					centerX = DensityUtil.getScreenWidth(getContext()) / 2; // 遮罩层中央点
					centerY = DensityUtil.getScreenHeight(getContext()) / 2; // 遮罩层中央点
					this.drawTip(canvas, getContext().getString(R.string.view_video_guide_double_click_tip));
					canvas.drawCircle(centerX, centerY - circleOffset, outerRadius, this.createCirclePaint(ringAlpha));

					canvas.drawCircle(centerX, centerY - circleOffset, innerRadius, this.createRingPaint(ringAlpha));
					// While the rings are visible the next message is sent at once; once ringAlpha
					// reaches 0, it waits 800 ms.
					if (ringAlpha > 0) {
						this.handler.sendEmptyMessage(0);
					} else {
						Message msg = new Message();
						msg.what = 0;
						this.handler.sendMessageDelayed(msg, 800); // 前一次动画完成后
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private Paint createRingPaint(int alpha) {
		Paint ringPaint = new Paint();
		// 设置效果
		ringPaint.setAntiAlias(true); // 去锯齿
		// 通过设置style实现空心，实心等效果
		ringPaint.setStyle(Paint.Style.FILL); // 实心
		// 设置颜色
		ringPaint.setColor(android.graphics.Color.WHITE);
		// 透明度
		ringPaint.setAlpha(alpha);
		return ringPaint;
	}

	private Paint createCirclePaint(int alpha) {
		Paint circlePaint = new Paint();
		// 设置效果
		circlePaint.setAntiAlias(true); // 去锯齿
		// 通过设置style实现空心，实心等效果
		circlePaint.setStyle(Paint.Style.FILL); // 实心
		// 设置颜色
		circlePaint.setColor(getContext().getResources().getColor(R.color.white));
		// 透明度
		circlePaint.setAlpha(alpha);
		return circlePaint;
	}

	private void drawHand(Canvas canvas) {
		try {
			this.bitmapPaint.setAlpha((int)(handAlpha*255));
			// The top is handTop while the offset is 0; otherwise the offset itself is the
			// absolute top.
			canvas.drawBitmap(this.handBitmap, this.handLeft, handOffsetY == 0 ? this.handTop : handOffsetY, this.bitmapPaint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void drawTarget(Canvas canvas){
		try{
			this.bitmapPaint.setAlpha((int)(handAlpha*255));
			// The target is stretched from targetBottom minus (handTop - handOffsetY) down to
			// targetBottom. Example: handTop 800, targetBottom 812 and offset 600 give an area 200
			// px tall, from 612 to 812.
			int top = (int)(this.handTop - handOffsetY);
			int bottom = this.targetBottom-top;
			Rect source = new Rect();
			source.left = 0;
			source.bottom = this.targetBitmap.getHeight();
			source.right = this.targetBitmap.getWidth();
			
			Rect dest = new Rect();
			dest.left = this.targetLeft;
			dest.top = bottom;
			dest.bottom = this.targetBottom;
			dest.right = this.targetLeft+this.targetBitmap.getWidth();
			canvas.drawBitmap(this.targetBitmap, source, dest, bitmapPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void drawTip(Canvas canvas, String text) {
		try{
			Paint paint = new Paint();
			paint.setAntiAlias(true); // 去锯齿
			// 通过设置style实现空心，实心等效果
			paint.setStyle(Paint.Style.FILL); // 实心
			// 设置颜色
			paint.setColor(android.graphics.Color.WHITE);
			paint.setFakeBoldText(true);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(DensityUtil.dip2px(getContext(), 16f));
			
			// Centred horizontally on the screen, with the baseline 15 dp below the screen centre.
			canvas.drawText(text, DensityUtil.getScreenWidth(this.getContext())/2, DensityUtil.getScreenHeight(this.getContext())/2+DensityUtil.dip2px(this.getContext(), 15f), paint);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void startAnimation() {
		try{
			animatorSet = new AnimatorSet();
			ObjectAnimator scaleAnimation = this.createHandAnimator();
			// The animators target the bitmap and report each value change to their update
			// listeners. Both repeat with count -1 and take the 1500 ms duration set on the set.
			ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this.handBitmap, "alpha", new float[]{1f,0f});
			alphaAnimation.addUpdateListener(new AlphaUpdateListener(this));
			
			scaleAnimation.setRepeatCount(-1);
			scaleAnimation.setRepeatMode(-1);
			alphaAnimation.setRepeatCount(-1);
			alphaAnimation.setRepeatMode(-1);
			
			List<Animator> animatorList = new ArrayList<Animator>();
			animatorList.add(scaleAnimation);
			animatorList.add(alphaAnimation);
			
			animatorSet.playTogether(animatorList);
			animatorSet.setDuration(1500);
			animatorSet.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private ObjectAnimator createHandAnimator(){
		ObjectAnimator animator = ObjectAnimator.ofFloat(this.handBitmap,
	               "translationY", new float[]{handTop,handTop-500});
		animator.addUpdateListener(new ScaleUpdateListener(this));
		return animator;
	}

	public void setType(int type) {
		this.currentMode = type;
		
		// The runnable posted for 5000 ms later receives this view, and invalidate redraws now in
		// the new mode.
		handler.postDelayed(new ShowGuideRunnable(this), 5000);
		invalidate();
	}
	
	/**
	 * Hiding leaves animatorSet running; only setDoDraw(false) cancels it.
	 */
	final void hideGuide() {
		this.setVisibility(View.GONE);
		guideVisible = false;
	}
	
	

	public void setDoDraw(boolean doDraw) {
		this.guideVisible = doDraw ;
		// Only clearing the flag cancels the animator set; setting it true starts nothing until
		// the next draw.
		if(!doDraw ){
			if(animatorSet != null){
				animatorSet.cancel();
			}
		}
	}
}
