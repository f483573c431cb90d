/*
 * Draws a looping download animation in a RelativeLayout: a stone slides along the ground under a
 * car carrying a cat, and the car bumps as the stone passes each wheel. initViews adds one
 * ImageView per part, and onLayout places every part by hand, sizing each from its bitmap times
 * moveScale and positioning it from parts already laid out. start launches the looping smoke, the
 * endless wheel spin and the progress loop in ProgressHandler, which calls updateProgress to slide
 * the stone. updateProgress needs onLayout to have run, since it reads progressScale and the
 * laid-out views; stop removes the pending progress message and ends or cancels the animations.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.dynamic.R;
import com.dalneno.corelib.util.DeviceUtils;

public class PluginDownloadAnim extends RelativeLayout {

	ImageView groundView;
	ImageView stoneView;
	ImageView smokeView;
	ImageView catView;
	ImageView handView;
	ImageView tailView;
	ImageView leftWheelView;
	ImageView rightWheelView;
	ImageView carBodyView;
	/**
	 * Set on each onLayout; after layout sceneWidth holds 70% of the view's width, and the layout
	 * fields hold the view's bounds within its parent.
	 */
	int sceneWidth;			// Scene的宽度 
	int sceneHeight;		// Scene的高度
	int layoutLeft;		 	// Scene布局的左边坐标
	int layoutTop;
	int layoutRight;		// Scene布局的右边坐标
	int layoutBottom;
	AnimatorSet leftAnimatorSet;
	AnimatorSet rightAnimatorSet;
    Animation smokeAnimation;
	/**
	 * Kept so stop can cancel the endless wheel spins that startWheelAnimations creates.
	 */
	private ObjectAnimator leftWheelAnimator;
	private ObjectAnimator rightWheelAnimator;
	
	
	/**
	 * Decoded lazily by the getters below and shown by the ImageViews; both wheel views show the
	 * one wheelBitmap.
	 */
	private Bitmap groundBitmap;
	private Bitmap smokeBitmap;
	private Bitmap catBitmap;
	private Bitmap handBitmap;
	private Bitmap tailBitmap;
	private Bitmap wheelBitmap;
	private Bitmap carBodyBitmap;
	private Bitmap stoneBitmap;
	
	/**
	 * These set the pace of ProgressHandler: the stone advances progressOffset percent every
	 * progressStep ms, so going from 0 to 102 takes 51 steps, about 510 ms, then the loop pauses
	 * progressDelay ms before restarting at 0.
	 */
	int progressStep = 10; 							// 每次增长的步长，毫秒
	int progressOffset = 2; 						// 每次每长的百分比
    int progressDelay = 2000; 						// 到100%后停留时间，毫秒
    /**
     * Guards start so a second call adds no second progress loop or extra animators; stop clears
     * it.
     */
    private boolean running = false;				// 是否运行中
	
	/**
	 * Created with the view, so its messages run on the looper of the thread that built the view,
	 * and updateProgress runs there too.
	 */
	Handler progressHandler = new ProgressHandler(this);
	
	/**
	 * Pixels per percent, set in onLayout; with the worked numbers there it is 6.23, so percent
	 * 100 moves the stone 623 px from its start.
	 */
	float progressScale = 1f; 	// 每次移动距离的倍率(总距离/总进度)
	float moveScale = 1f;	  	// 所有移动对象宽度的倍率
	/**
	 * Each flag is set when the stone first comes near that wheel, so its bump plays once per
	 * pass; ProgressHandler clears both once progress passes 100.
	 */
	boolean leftArrived = false;
	boolean rightArrived = false;
	
	
	/**
	 * The what of every progress message; stop removes pending ones by it.
	 */
	public static final int MSG_WHAT = 1000;
	
    public PluginDownloadAnim(Context context) {
        super(context);
        initViews();
    }
    
    public PluginDownloadAnim(Context context, AttributeSet attrs){
    	super(context, attrs);
        initViews();
    }
     
    /**
     * Each getter decodes its drawable on first use or after the bitmap was recycled and otherwise
     * returns the cached one, so layout code can call the getters repeatedly without decoding
     * again.
     */
    public Bitmap getGroundBitmap() {
    	if(groundBitmap == null || groundBitmap.isRecycled()) {
    		groundBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_plugin_download_ground);
    	}
    	return groundBitmap;
    }
    
    public Bitmap getSmokeBitmap() {
    	if(smokeBitmap == null || smokeBitmap.isRecycled()) {
    		smokeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_plugin_download_smoke);
    	}
    	return smokeBitmap;
    }
    
    public Bitmap getCatBitmap() {
    	if(catBitmap == null || catBitmap.isRecycled()) {
    		catBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_plugin_download_cat);
    	}
    	return catBitmap;
    }
    
    public Bitmap getHandBitmap() {
    	if(handBitmap == null || handBitmap.isRecycled()) {
    		handBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_plugin_download_hand);
    	}
    	return handBitmap;
    }
    
    public Bitmap getTailBitmap() {
    	if(tailBitmap == null || tailBitmap.isRecycled()) {
    		tailBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_plugin_download_tail);
    	}
    	return tailBitmap;
    }
    
    public Bitmap getWheelBitmap() {
    	if(wheelBitmap == null || wheelBitmap.isRecycled()) {
    		wheelBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_plugin_download_car_wheel);
    	}
    	return wheelBitmap;
    }
    
    public Bitmap getCarBodyBitmap() {
    	if(carBodyBitmap == null || carBodyBitmap.isRecycled()) {
    		carBodyBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_plugin_download_car_body);
    	}
    	return carBodyBitmap;
    }
    
    public Bitmap getStoneBitmap() {
    	if(stoneBitmap == null || stoneBitmap.isRecycled()) {
    		stoneBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_plugin_download_stone);
    	}
    	return stoneBitmap;
    }
     
    /**
     * Children are added in drawing order, later ones drawn over earlier ones: the stone comes
     * first, under the ground, and the hand last, over the cat.
     */
    private void initViews(){ 
    	// 石头
    	stoneView = new ImageView(getContext());  
    	stoneView.setImageBitmap(getStoneBitmap());
    	stoneView.setScaleType(ScaleType.FIT_XY);
    	this.addView(stoneView);
    	
    	// 地面   
        groundView = new ImageView(getContext());  
        groundView.setImageBitmap(getGroundBitmap());
        groundView.setScaleType(ScaleType.FIT_XY); 
        this.addView(groundView); 
        
        // 烟
        smokeView = new ImageView(getContext());  
        smokeView.setImageBitmap(getSmokeBitmap());
        smokeView.setScaleType(ScaleType.FIT_XY); 
        this.addView(smokeView); 
        
        // 左轮
        leftWheelView = new ImageView(getContext());  
        leftWheelView.setImageBitmap(getWheelBitmap());
        leftWheelView.setScaleType(ScaleType.FIT_XY); 
        this.addView(leftWheelView); 
        // 右轮
        rightWheelView = new ImageView(getContext());  
        rightWheelView.setImageBitmap(getWheelBitmap());
        rightWheelView.setScaleType(ScaleType.FIT_XY); 
        this.addView(rightWheelView);
        
        // 车身
        carBodyView = new ImageView(getContext());  
        carBodyView.setImageBitmap(getCarBodyBitmap());
        carBodyView.setScaleType(ScaleType.FIT_XY); 
        this.addView(carBodyView);
        
        // 尾巴
        tailView = new ImageView(getContext());  
        tailView.setImageBitmap(getTailBitmap());
        tailView.setScaleType(ScaleType.FIT_XY); 
        this.addView(tailView);
        
        // 猫
        catView = new ImageView(getContext());  
        catView.setImageBitmap(getCatBitmap());
        catView.setScaleType(ScaleType.FIT_XY); 
        this.addView(catView);
        
        // 手
        handView = new ImageView(getContext());  
        handView.setImageBitmap(getHandBitmap());
        handView.setScaleType(ScaleType.FIT_XY); 
        this.addView(handView);
    }
     
     
    /**
     * Positions every child by hand without calling super.onLayout, so RelativeLayout rules have
     * no effect. Each step reads the bounds of views laid out before it, and layout() sets those
     * bounds at once, so the order of the blocks matters. Example with a 1000 px wide view and a
     * 350 px wide ground bitmap: sceneWidth becomes 700, moveScale 2.0, and the ground spans x 140
     * to 840.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	this.sceneWidth = right - left;
    	try{
	    	this.sceneWidth = right - left;
	    	this.sceneHeight = bottom - top;
	    	this.layoutLeft = left;
	    	this.layoutTop = top;
	    	this.layoutRight = right;
	    	this.layoutBottom = bottom;
	    	
	    	// The compound assignment truncates back to int, so a width of 1001 gives 700.
	    	this.sceneWidth *= 0.7; // 缩放移动距离
	    	
	    	this.moveScale = (float)this.sceneWidth / this.getGroundBitmap().getWidth();
	    	
	        int r = (int)(this.sceneWidth * 0.2); 
	        int b = bottom - top; 
	        int l = r;
	        // The ground rests on the bottom edge; its height here is the bitmap's own height, not
	        // multiplied by moveScale.
	        int t = b - this.getGroundBitmap().getHeight(); 
	        r = (int)(l + this.getGroundBitmap().getWidth() * this.moveScale);
	        b = bottom - top; 
	        // 地面
	        groundView.layout(l, t, r, b);	        
	        
	        // 石头
	        double stoneOffsetX = 1.1;
	        double stoneOffsetY = 0.7;
	        // The stone starts at 1.1 times the ground's left coordinate, so left 140 gives 154;
	        // updateProgress uses the same factor, so percent 0 keeps this spot.
	        l = (int)(groundView.getLeft()*stoneOffsetX);
	        b = (int)(groundView.getTop()+(groundView.getHeight()*stoneOffsetY));
	        t = (int)(b- this.getStoneBitmap().getHeight() * this.moveScale);
	        r = (int)(l+this.getStoneBitmap().getWidth() * this.moveScale);
	        stoneView.layout(l, t, r, b);
	        stoneView.setVisibility(View.VISIBLE);	//默认显示一块石头
	        
	        // 每1%的移动距离
	        double offsetX_st = 0.1; // 石头相对地面左边的起始偏移
	        // With ground width 700 and left 140: (700 * 0.95 - 140 * 0.1 * 3) / 100 = (665 - 42)
	        // / 100 = 6.23.
	        this.progressScale = (float)((groundView.getWidth()*0.95 - groundView.getLeft() * offsetX_st*3f) / 100f);
	        
	        // 左轮
	        float wOffsetX = 0.2f; // 偏移的轮子数量
	        // The left wheel stands on the ground's top edge, a fifth of a scaled wheel width in
	        // from the ground's left.
	        l = (int)(groundView.getLeft() + this.getWheelBitmap().getWidth() * wOffsetX * this.moveScale);
	        b = groundView.getTop();
	        t = (int)(b- this.getWheelBitmap().getHeight() * this.moveScale);
	        r = (int)(l+this.getWheelBitmap().getWidth() * this.moveScale);
	        
	        leftWheelView.layout(l, t, r, b);
	        
	        // 右轮
	        float wOffsetX2 = 0.2f; // 偏移的轮子数量
	        // The right edge is first put 1.2 scaled wheel widths in from the ground's right, the
	        // left edge set to 95% of that, and the right edge recomputed from the left so the
	        // wheel keeps its scaled width. With ground right 840 and a 60 px scaled wheel this
	        // gives r 768, l 729, r 789. Top and bottom copy the left wheel, so both wheels sit on
	        // one line.
	        r = (int)(groundView.getRight() - this.getWheelBitmap().getWidth() * (wOffsetX2+1) * this.moveScale);
	        l = (int)(r * 0.95);
	        b = leftWheelView.getBottom();
	        t = leftWheelView.getTop();
	        r = (int)(l+this.getWheelBitmap().getWidth() * this.moveScale);
	        
	        rightWheelView.layout(l, t, r, b);
	        
	        // 车身
	        l = (int)(leftWheelView.getLeft() * 1.05);
	        // The car body starts at 1.05 times the left wheel's left coordinate, and its bottom
	        // sits 60% of the way down the wheel, so the lower part of the wheels shows below it.
	        b = (int)(leftWheelView.getTop() + leftWheelView.getHeight()*0.6);
	        r = (int)(l + this.getCarBodyBitmap().getWidth() * this.moveScale);
	        t = (int)(b - this.getCarBodyBitmap().getHeight() * this.moveScale);
	        
	        carBodyView.layout(l, t, r, b);
	        
	        // 猫
	        l = (int)((int)(carBodyView.getLeft() + (carBodyView.getWidth()/2)) * 0.9);
	        // Cat, hand and tail are placed from the body and from the cat, which is why the cat
	        // is laid out before the other two.
	        b = (int)(carBodyView.getTop() + carBodyView.getHeight()*0.7);
	        r = (int)(l + this.getCatBitmap().getWidth() * this.moveScale);
	        t = (int)(b - this.getCatBitmap().getHeight() * this.moveScale);
	        
	        catView.layout(l, t, r, b);
	        
	        // 烟
	        l = (int)(rightWheelView.getRight());
	        // The smoke starts at the right wheel's right edge.
	        b = (int)(rightWheelView.getTop() + rightWheelView.getHeight()*0.9);
	        r = (int)(l + this.getSmokeBitmap().getWidth() * this.moveScale);
	        t = (int)(b - this.getSmokeBitmap().getHeight() * this.moveScale);
	        
	        smokeView.layout(l, t, r, b);
	        
	        // 手
	        l = (int)(catView.getLeft() * 0.9);
	        b = (int)(catView.getTop() + (catView.getHeight()/2)*1.4);
	        r = (int)(l + this.getHandBitmap().getWidth() * this.moveScale);
	        t = (int)(b - this.getHandBitmap().getHeight() * this.moveScale);
	        
	        handView.layout(l, t, r, b);
	        
	        // 尾巴
	        l = (int)(catView.getRight() * 0.945);
	        b = (int)(catView.getBottom() * 0.9);
	        r = (int)(l + this.getTailBitmap().getWidth() * this.moveScale);
	        t = (int)(b - this.getTailBitmap().getHeight() * this.moveScale);
	        
	        tailView.layout(l, t, r, b);
	        
	        
        }catch(Exception e){
        	// A failure in any step is printed, and the views after it keep their earlier bounds.
        	e.printStackTrace();
        }
    }


	/**
	 * 设置当前进度
	 * 
	 * @param percent  进度百分比
	 */
	 public void updateProgress(int percent) {
		
		// Moves the stone to percent along the ground, percent 0 being its layout start; with the
		// onLayout numbers, percent 50 puts its left edge at 154 + 50 * 6.23 = 465. Values above
		// 100 are used as given, since ProgressHandler sends 102. Any positive percent makes the
		// stone visible, and nothing in this class hides it.
		if(percent > 0 && stoneView != null && stoneView.getVisibility() != View.VISIBLE) {
    		stoneView.setVisibility(View.VISIBLE);
		}

		// 起始偏移百分比
		double offsetX_st = 1.1; 
		
		int l;
		// Only x changes; top and bottom keep the stone's laid-out bounds.
		int b = stoneView.getBottom(); // 石头的垂直位置不变
		int t = stoneView.getTop(); 
		l = (int)(groundView.getLeft() * offsetX_st + percent * this.progressScale);
		int r = (int)(l + this.getStoneBitmap().getWidth() * this.moveScale);
		
		// 石头
		stoneView.layout(l, t, r, b);
		
		// A bump fires when the stone's left edge comes within 2.5 scaled stone widths of the
		// wheel's centre, and l != 0 skips a stone at x 0. With a 20 px stone bitmap and moveScale
		// 2 that window is 100 px, so the bump starts while the stone is still nearing the wheel.
		if(!this.leftArrived && l != 0 && Math.abs(l - (this.leftWheelView.getLeft() + (this.leftWheelView.getWidth()/2))) < this.moveScale * 2.5 * this.getStoneBitmap().getWidth()) {
			leftArrived = true;
			playArrivalAnimations(true);
		}
		if(!this.rightArrived && l != 0 && Math.abs(l - (this.rightWheelView.getLeft() + (this.rightWheelView.getWidth()/2))) < this.moveScale * 2.5 * this.getStoneBitmap().getWidth()) {
			rightArrived = true;
			playArrivalAnimations(false);
		}
	}
	
	 /**
	  * Plays one 700 ms bump for the given wheel, all parts together. Each animator runs from a
	  * value back to the same value, and SineEvaluator adds amplitude * sin(fraction * pi), so
	  * each part swings out and returns: the cat's scaleY goes from 1 to 1.05 at mid time and back
	  * to 1. Negative translationY amplitudes move parts upward.
	  */
	 public void playArrivalAnimations(boolean isLeft) {
			
			// 猫
			ObjectAnimator catBodyTranslAnim = ObjectAnimator.ofFloat(catView, "translationY", new float[]{ 0, 0 }); 
			catBodyTranslAnim.setEvaluator(new SineEvaluator(-(float)(this.moveScale * this.getCarBodyBitmap().getHeight() * 0.04)));
			catBodyTranslAnim.setInterpolator(new AccelerateDecelerateInterpolator()); 
			catBodyTranslAnim.setDuration(700);
			
			// 猫的缩放
			ObjectAnimator catScalAnim = ObjectAnimator.ofFloat(catView, "scaleY", new float[]{ 1, 1 }); 
			catScalAnim.setEvaluator(new SineEvaluator(0.05f)); 
			catScalAnim.setInterpolator(new AccelerateDecelerateInterpolator()); 
			catScalAnim.setDuration(700);
			
			// 手
			ObjectAnimator handTranslAnim = ObjectAnimator.ofFloat(handView, "translationY", new float[]{ 0, 0 }); 
			handTranslAnim.setEvaluator(new SineEvaluator(-(float)(this.moveScale * this.getCarBodyBitmap().getHeight() * 0.1)));
			handTranslAnim.setDuration(700);
			handTranslAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			
			// 尾巴
			ObjectAnimator tailTranslAnim = ObjectAnimator.ofFloat(tailView, "translationY", new float[]{ 0, 0 }); 
			tailTranslAnim.setEvaluator(new SineEvaluator(-(float)(this.moveScale * this.getCarBodyBitmap().getHeight() * 0.1)));
			tailTranslAnim.setDuration(700);
			tailTranslAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			
			// 车身按照锚点为缩放中心
			if (DeviceUtils.getSdkVersion() > 11) {
				// This centre pivot is replaced below, before the set starts, by a bottom corner
				// chosen by side, so scale and rotation both turn about that corner; pivots are
				// only set when DeviceUtils reports a version above 11.
				this.carBodyView.setPivotX(this.carBodyView.getWidth() / 2);
				this.carBodyView.setPivotY(this.carBodyView.getHeight() / 2);
			}
			// 车身缩放
			ObjectAnimator carBodyScalAnim = ObjectAnimator.ofFloat(carBodyView, "scaleY", new float[]{ 1, 1 }); ;
			carBodyScalAnim.setDuration(700);
			carBodyScalAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			if(isLeft) {
				carBodyScalAnim.setEvaluator(new SineEvaluator(0.03f));
			}else {
				carBodyScalAnim.setEvaluator(new SineEvaluator(0.02f));
			}
			
			// 车身位移
			ObjectAnimator carBodyTranslAnim = ObjectAnimator.ofFloat(carBodyView, "translationY", new float[]{ 0, 0 }); ;
			carBodyTranslAnim.setDuration(700);
			carBodyTranslAnim.setEvaluator(new SineEvaluator(-(float)(this.moveScale * this.getStoneBitmap().getHeight() * 0.2)));
			carBodyTranslAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			
			// 车身转动
			ObjectAnimator carBodyRotationAnim = ObjectAnimator.ofFloat(carBodyView, "rotation", new float[]{ 0, 0 }); ;
			carBodyRotationAnim.setDuration(700);
			carBodyRotationAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			// The left bump tilts the body 0.5 degrees about its bottom-right corner; the right
			// bump tilts it -2 degrees about its bottom-left corner.
			if(isLeft) {
				
				carBodyRotationAnim.setEvaluator(new SineEvaluator(0.5f));
				
				// 车身按照锚点为缩放中心
				if (DeviceUtils.getSdkVersion() > 11) {
					this.carBodyView.setPivotX(this.carBodyView.getWidth());
					this.carBodyView.setPivotY(this.carBodyView.getHeight());
				}
			}else {
				carBodyRotationAnim.setEvaluator(new SineEvaluator(-2f));
				
				// 车身按照锚点为缩放中心
				if (DeviceUtils.getSdkVersion() > 11) {
					this.carBodyView.setPivotX(0);
					this.carBodyView.setPivotY(this.carBodyView.getHeight());
				}
			}
			
			// 车轮的震动
			ObjectAnimator wheelVibOjbAnim;
			// Only the wheel being passed jumps, by half a scaled stone height.
			if(isLeft) {
				// 左轮
				wheelVibOjbAnim = ObjectAnimator.ofFloat(leftWheelView, "translationY", new float[]{ 0, 0 });
				wheelVibOjbAnim.setEvaluator(new SineEvaluator(-(float)(this.getStoneBitmap().getHeight() * this.moveScale * 0.5f)));
			}else {
				// 右轮
				wheelVibOjbAnim = ObjectAnimator.ofFloat(rightWheelView, "translationY", new float[]{ 0, 0 }); 
				wheelVibOjbAnim.setEvaluator(new SineEvaluator(-(float)(this.getStoneBitmap().getHeight() * this.moveScale * 0.5f)));
			}
			
			wheelVibOjbAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			wheelVibOjbAnim.setDuration(700);
			
			// The new set is kept in the field for this side so stop can end it; a set still
			// running from an earlier bump is not ended here.
			if(isLeft) {
				
				leftAnimatorSet = new AnimatorSet();
				leftAnimatorSet.playTogether(carBodyScalAnim, carBodyTranslAnim, carBodyRotationAnim,
						catBodyTranslAnim, catScalAnim,
						handTranslAnim, tailTranslAnim, 
						wheelVibOjbAnim);
				leftAnimatorSet.start();
				
			}else{
				
				rightAnimatorSet = new AnimatorSet();
				rightAnimatorSet.playTogether(carBodyScalAnim, carBodyTranslAnim, carBodyRotationAnim,
						catBodyTranslAnim, catScalAnim,
						handTranslAnim, tailTranslAnim, 
						wheelVibOjbAnim);
				rightAnimatorSet.start();
			}
	 }
	 


	/**
	 * Turns both wheels counter-clockwise forever, one full turn every 1500 ms at even speed; each
	 * call makes new animators and replaces the fields that stop cancels.
	 */
	public void startWheelAnimations() {
		
		int duration = 1500;
		
		// 左轮
		leftWheelAnimator = ObjectAnimator.ofFloat(leftWheelView, "rotation", new float[]{ 0, -360 }); 
		leftWheelAnimator.setRepeatCount(ValueAnimator.INFINITE); 
		leftWheelAnimator.setRepeatMode(ValueAnimator.RESTART); 
		leftWheelAnimator.setInterpolator(new LinearInterpolator()); 
		leftWheelAnimator.setDuration(duration); 
		leftWheelAnimator.start();
		
		// 右轮
		rightWheelAnimator = ObjectAnimator.ofFloat(rightWheelView, "rotation", new float[]{ 0, -360 }); 
		rightWheelAnimator.setRepeatCount(ValueAnimator.INFINITE); 
		rightWheelAnimator.setRepeatMode(ValueAnimator.RESTART); 
		rightWheelAnimator.setInterpolator(new LinearInterpolator()); 
		rightWheelAnimator.setDuration(duration); 
		rightWheelAnimator.start();
	}
	 
	 
	/**
	 * 左右两边的车都到达之后，重置到达局标
	 */
	public void resetArrivalFlags() {
		this.leftArrived = false;
		this.rightArrived = false;
	}
	
	/**
	 * 开始播放动画
	 */
	public void start() {
		// The first progress message carries 0 and is sent at once; ProgressHandler then keeps
		// rescheduling until stop.
		if(!this.running) {
			this.startSmokeAnimation();
			this.startWheelAnimations();
			Message msg = this.progressHandler.obtainMessage();
	        msg.what = MSG_WHAT;
	        msg.obj = new Integer(0);
			this.progressHandler.sendMessage(msg);
			this.running = true;
		}
	}
	
	/**
	 * 停止播放动画
	 */
	public void stop() {
		// Ending the arrival sets jumps them to their last value, which the sine curve brings back
		// to rest, while cancelling the wheel animators leaves each wheel at its current angle.
		// running is cleared so start can run again.
		try{
			if(this.progressHandler != null) {
				this.progressHandler.removeMessages(MSG_WHAT);
				this.progressHandler.removeCallbacks(null);
			}
			if(this.leftAnimatorSet != null && this.leftAnimatorSet.isStarted()) {
				this.leftAnimatorSet.end();
			}
			if(this.rightAnimatorSet != null && this.rightAnimatorSet.isStarted()) {
				this.rightAnimatorSet.end();
			}
			if(this.smokeView != null) {
				this.smokeView.clearAnimation(); 
			}
			if(this.leftWheelAnimator != null) {
				this.leftWheelAnimator.cancel();
			}
			if(this.rightWheelAnimator != null) {
				this.rightWheelAnimator.cancel();
			}
			this.running = false;
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	 


	/**
	 * Loads the smoke animation and sets a listener that restarts it at each end, so it loops
	 * until stop clears it from smokeView.
	 */
	public void startSmokeAnimation() { 
        smokeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.plugin_download_car_smoke);   
        smokeAnimation.setInterpolator(new LinearInterpolator());
        smokeAnimation.setAnimationListener(new SmokeAnimationListener(this)); 
        smokeView.startAnimation(smokeAnimation);   
	}  
	     
    
	/**
	 * Evaluator behind each bump: value = start + amplitude * sin(fraction * pi), so the offset is
	 * zero at both ends and equals amplitude at half time. Example: start 0, amplitude -10,
	 * fraction 0.25 gives about -7.07.
	 */
	public static class SineEvaluator implements TypeEvaluator {
		
		float amplitude = 1f;	// 振幅
		
		SineEvaluator(float amplitude){
			this.amplitude = amplitude;
		}
		
		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			double angle = fraction*Math.PI;
			float start = ((Number)startValue).floatValue();
			float end = ((Number)endValue).floatValue();
			
			double sine = Math.sin(angle); // 正弦曲线
			return (start + (sine*this.amplitude));
		}
	}
	
 
}
