/*
 * Draws a like button as a hollow or filled icon, with an animated in-between state. Clicks from
 * unliked start the animation, clicks from liked go back to unliked, and clicks during the
 * animation are ignored. Sizes are derived from the view width in onLayout. Listener classes that
 * receive this view drive the current radius and burst fields, and onDraw reads them.
 */
package com.dalneno.videopaper.activity.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import video.plugin.dalneno.com.lib_videodetail.R;

public class UpvoteView extends View implements View.OnClickListener {

    /** 填充颜色 */
    int dotColor = Color.parseColor("");

    enum UpvoteState {
        /** 已点赞 */
        UPVOTE,
        /** 点赞中 */
        UPVOTING,
        /** 未点赞 */
        UNUPVOTE
    }

    /** 用户点击状态 */
    UpvoteState state = UpvoteState.UNUPVOTE;

    /** 画笔 */
    Paint paint;
    /** 大圆半径 */
    int outerRadius;
    /** 小圆半径 */
    int innerRadius;

    /** 当前大圆半径 */
    int currentOuterRadius = outerRadius;

    /** 当前小圆半径 */
    int currentInnerRadius = innerRadius;

    /** 小圆点半径 */
    int dotRadius;
    /** 基础小圆半径 */
    int baseInnerRadius;
    /** 小圆点轨道半径 */
    int orbitRadius = outerRadius - dotRadius;

    /** 当前小圆点轨道半径 */
    int currentOrbitRadius = orbitRadius;

    /** 当前小圆点半径 */
    float currentDotRadius = dotRadius;

    /** 小圆点个数 */
    int dotCount = 6;

    /** 爆炸效果大小 */
    int burstSize = 0;

    /** 选中图片 */
    Bitmap selectedBitmap;
    /** 未选中图片 */
    Bitmap unselectedBitmap;

    /** 图标大小 */
    int iconSize;

    public UpvoteView(Context context) {
        super(context);
        initPaint();
    }

    public UpvoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Only UPVOTING blocks clicks. Within this class only setState moves the view out of UPVOTING,
     * so clicks stay ignored until the state is set again.
     */
    @Override
    public void onClick(View v) {
        if (state == UpvoteState.UPVOTING) {
            // 点赞中
            return;
        }

        if (state == UpvoteState.UNUPVOTE) {
            state = UpvoteState.UPVOTING;
            playUpvoteAnimation();
        } else {
            state = UpvoteState.UNUPVOTE;
            invalidate();
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Both icons are decoded once here and reused by every onDraw. The view is its own click
        // listener, so setting another OnClickListener on it replaces the toggle behaviour.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(""));

        Resources resources = getResources();
        selectedBitmap = BitmapFactory.decodeResource(resources, R.drawable.view_video_like_selected);
        unselectedBitmap = BitmapFactory.decodeResource(resources, R.drawable.view_video_like_unselect);

        setOnClickListener(this);
    }

    /**
     * 设置控件状态
     *
     * @param state
     */
    public void setState(UpvoteState state) {
        this.state = state;
        invalidate();
    }

    /**
     * 播放点赞动画
     */
    public void playUpvoteAnimation() {
        // The radii are reset first, so every run starts from the measured sizes rather than from
        // where the previous run stopped.
        resetAnimationValues();

        ValueAnimator moveAnim = ValueAnimator.ofFloat(1f, 0f);
        moveAnim.addUpdateListener(new UpvoteMoveListener(this));

        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1);
        scaleAnim.setInterpolator(new OvershootInterpolator());
        scaleAnim.addUpdateListener(new UpvoteScaleListener(this));
        scaleAnim.setDuration(400);
        scaleAnim.addListener(new UpvoteEndListener(this));

        AnimatorSet animSet = new AnimatorSet();
        // This set plays the 1-to-0 move animator, then the 400 ms overshooting scale from 0 to 1,
        // whose end is reported to UpvoteEndListener.
        animSet.playSequentially(moveAnim, scaleAnim);
        animSet.start();

        ValueAnimator offsetAnim = ValueAnimator.ofFloat(0, 1);
        offsetAnim.addUpdateListener(new UpvoteOffsetListener(this));

        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 0f);
        alphaAnim.addUpdateListener(new UpvoteAlphaListener(this));
        AnimatorSet animSet2 = new AnimatorSet();
        animSet2.playSequentially(offsetAnim, alphaAnim);
        // The second set (offset 0 to 1, then alpha 1 to 0) starts right after the first, so the
        // two sequences run side by side.
        animSet2.start();
    }

    /**
     * 重置动画用到的值
     */
    private void resetAnimationValues() {
        currentOuterRadius = outerRadius;
        currentInnerRadius = innerRadius;

        orbitRadius = outerRadius - dotRadius;
        currentOrbitRadius = orbitRadius;

        currentDotRadius = dotRadius;

        burstSize = 0;
    }

    /**
     * 测量大小
     */
    private void measureSizes() {
        // Example for a width of 100: outerRadius 25, innerRadius 20, dotRadius 5, orbitRadius 20,
        // iconSize 80. The halving is integer division, so a width of 101 gives the same values.
        int detailWidth = getWidth();
        outerRadius = (int) (detailWidth / 2 * 0.5f);
        innerRadius = (int) (detailWidth / 2 * 0.4f);
        dotRadius = (int) (detailWidth / 20f);

        orbitRadius = outerRadius - dotRadius;
        baseInnerRadius = innerRadius;

        // 图标大小是控件的 0.8
        iconSize = (int) (getWidth() * 0.8);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes are recomputed only when the bounds change, and the current values are reset with
        // them so a redraw never mixes old and new sizes.
        if (changed) {
            // 尺寸发生变更
            measureSizes();
            resetAnimationValues();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画布中心点
        int centerPoint = getWidth() / 2;

        if (state == UpvoteState.UNUPVOTE) {
            // 未点赞状态显示空心图标
            Rect src = new Rect(0, 0, unselectedBitmap.getWidth(), unselectedBitmap.getHeight());
            // The icon square is centred using getWidth for both axes; for a width of 100 and an
            // iconSize of 80 it spans 10 to 90 on x and on y.
            Rect dst = new Rect((getWidth() - iconSize) / 2, (getWidth() - iconSize) / 2, (getWidth() - iconSize) / 2 + iconSize,
                    (getWidth() - iconSize) / 2 + iconSize);
            canvas.drawBitmap(unselectedBitmap, src, dst, paint);
        } else if (state == UpvoteState.UPVOTE) {
            // 已点赞显示实心图标
            Rect src = new Rect(0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight());
            Rect dst = new Rect((getWidth() - iconSize) / 2, (getWidth() - iconSize) / 2, (getWidth() - iconSize) / 2 + iconSize,
                    (getWidth() - iconSize) / 2 + iconSize);
            canvas.drawBitmap(selectedBitmap, src, dst, paint);
        } else if (state == UpvoteState.UPVOTING) {
            // 点赞中显示动画状态

            // 画圆环
            paint.setStyle(Paint.Style.STROKE);
            // The ring is a stroke of width currentInnerRadius on a circle of radius
            // currentOuterRadius. It is skipped when that width is 0, because a stroke width of 0
            // would still draw a hairline.
            paint.setStrokeWidth(currentInnerRadius);
            if (currentInnerRadius != 0) {
                canvas.drawCircle(centerPoint, centerPoint, currentOuterRadius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);

            // 小圆点
            canvas.save();
            // The first turn is 30 degrees (360/6 is 60 in integers, halved as a float) and each
            // later turn is 60, so the six dots sit at 30, 90, ... 330 degrees. Save and restore
            // keep these rotations off the burst icon.
            for (int i = 0; i < dotCount; i++) {
                if (i == 0) {
                    canvas.rotate(360 / dotCount / 2f, centerPoint, centerPoint);
                } else {
                    canvas.rotate(360 / dotCount, centerPoint, centerPoint);
                }
                canvas.drawCircle(getWidth() / 2, currentOrbitRadius, currentDotRadius, paint);
            }
            canvas.restore();

            // The burst icon is a square of side burstSize centred on the view; with burstSize 60
            // and a centre of 50 it spans 20 to 80.
            if (burstSize > 0) {
                Rect src = new Rect(0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight());
                Rect dst = new Rect(centerPoint - burstSize / 2, centerPoint - burstSize / 2, centerPoint + burstSize / 2, centerPoint + burstSize
                        / 2);
                canvas.drawBitmap(selectedBitmap, src, dst, paint);
            }
        }
    }

}
