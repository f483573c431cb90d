/*
 * Draws a full-screen guide overlay: a translucent dark layer with a circular hole punched over a
 * target, plus a tip image or text beside the hole. Callers place the target with setFollowPos,
 * which sets the step and sizes. The step and the two stage flags then decide where onDraw cuts
 * the hole and what it writes. Every touch is consumed. A press either advances from the first
 * stage to the second or hides the view, and setPersonalCenterSecondStepCancle makes the first
 * press hide it instead of advancing.
 */
package com.dalneno.corelib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalneno.corelib.R;
import com.dalneno.corelib.util.DensityUtil;

public class FollowScribeGuideViewPersonCenter extends LinearLayout {
    /**
     * These step ids are compared with currentStep in touch handling and in both draw helpers.
     */
    public static int STEP_ONE = 0;
    public static int STEP_TWO = 1;

    public static int STEP_THREE = 3;

    private Paint guidePaint;
    /**
     * markerSize, targetSize, targetWidth and targetTop are pixel values set only by setFollowPos.
     * What each one means for a step is fixed by the formulas in drawHoleCircle and drawGuideTips.
     */
    private int markerSize;
    private int targetWidth;
    private int targetSize;
    private int targetTop;
    /**
     * The hole's centre and radius are recomputed on every draw.
     */
    private float circleX;
    private float circleY;
    private float circleRadius;
    /**
     * The view starts in the first stage, and a press moves it to the second.
     */
    private boolean secondStepActive = false;
    private boolean firstStepActive = true;

    private int currentStep = 0;
    /**
     * Set by setPersonalCenterSecondStepCancle, this flag makes a first-stage press hide the
     * overlay.
     */
    private boolean cancelled = false;

    private PorterDuffXfermode srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    /**
     * DST_OUT erases the destination wherever the source is opaque, which is what cuts the hole.
     */
    private PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private Rect clipRect = new Rect();

    public FollowScribeGuideViewPersonCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The background is transparent so that only what onDraw paints is visible.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public FollowScribeGuideViewPersonCenter(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Only the press starts a transition; moves and releases are swallowed by the true
        // returned below.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (currentStep == STEP_THREE) {
                setVisibility(GONE);
            } else {
                if (firstStepActive) {  //第一步：已取消则消失，否则进入第二步
                    if (cancelled) {
                        setVisibility(GONE);
                    } else {
                        // Entering the second stage redraws with the second-stage hole and tip. At
                        // STEP_ONE the second stage draws neither, only the dark layer.
                        setVisibility(VISIBLE);
                        firstStepActive = false;
                        secondStepActive = true;
                        invalidate();
                    }
                } else {   //第二步，点击消失
                    if (secondStepActive) {
                        setVisibility(GONE);
                    }
                }
            }
        }

        // Returning true for every event keeps touches from reaching the views beneath the
        // overlay.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (guidePaint == null) {
                guidePaint = new Paint();
                guidePaint.setAntiAlias(true);
            }
            // The off-screen layer lets DST_OUT erase only the dark fill and not what is already
            // on screen; restore then composites the layer back.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), guidePaint, Canvas.ALL_SAVE_FLAG);
            guidePaint.setColor(Color.parseColor("#b2000000"));
            guidePaint.setXfermode(srcOverMode);
            clipRect.left = 0;
            clipRect.top = 0;
            clipRect.right = getWidth();
            clipRect.bottom = getHeight();
            canvas.drawRect(clipRect, guidePaint);

            // Opaque paint makes DST_OUT clear the circle's area of the layer completely, leaving
            // a hole that shows the content underneath.
            guidePaint.setColor(Color.parseColor("#ff000000"));
            guidePaint.setXfermode(dstOutMode);
            drawHoleCircle(canvas);
            canvas.restore();
            // The mode is reset to SRC_OVER before the tips are drawn, or they would erase pixels
            // instead of painting them.
            guidePaint.setXfermode(srcOverMode);
            drawGuideTips(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画镂空
     *
     * @param canvas
     */
    private void drawHoleCircle(Canvas canvas) {
        try {
            // At STEP_ONE the hole sits near the right edge, 175 dp from the top. With targetSize
            // 100 the radius is (100 + 50) / 2 = 75 px.
            if (currentStep == STEP_ONE) {
                if (firstStepActive) {
                    circleX = DensityUtil.getScreenWidth(getContext()) - targetSize / 2 - DensityUtil.dip2px(getContext(), 16);
                    circleY = DensityUtil.dip2px(getContext(), 175);
                    circleRadius = (targetSize + 50) / 2;
                    canvas.drawCircle(circleX, circleY, circleRadius, guidePaint);
                }
            } else if (currentStep == STEP_TWO) {
                // At STEP_TWO, first stage, the hole surrounds a target near the left edge. It is
                // centred at targetTop + targetWidth / 2 and is 10 dp larger in radius than half
                // the target.
                if (firstStepActive) {   //第一步
                    circleX = targetWidth / 2 + DensityUtil.dip2px(getContext(), 17);//圆心x
                    circleY = targetTop + targetWidth / 2;   //圆心y
                    circleRadius = targetWidth / 2 + DensityUtil.dip2px(getContext(), 10);
                    canvas.drawCircle(circleX, circleY, circleRadius, guidePaint);
                } else if (secondStepActive) { //第二步
                    // In the second stage the hole sits near the right edge at height targetSize +
                    // markerSize / 2, with radius markerSize / 2 plus 15 dp.
                    circleX = DensityUtil.getScreenWidth(getContext()) - (targetWidth / 2 + DensityUtil.dip2px(getContext(), 12));
                    circleY = (targetSize + markerSize / 2);
                    circleRadius = markerSize / 2 + DensityUtil.dip2px(getContext(), 15);
                    canvas.drawCircle(circleX, circleY, circleRadius, guidePaint);
                }
            } else if (currentStep == STEP_THREE) {
                // At STEP_THREE the hole is centred in the rightmost third of the screen. With
                // width 1080 the third is 360, so x is 900 and the radius is 180 minus 15 dp.
                int threeOfScreenWidth = DensityUtil.getScreenWidth(getContext()) / 3;
                circleX = DensityUtil.getScreenWidth(getContext()) - threeOfScreenWidth / 2;
                circleY = targetTop + targetWidth / 2;
                circleRadius = threeOfScreenWidth / 2 - DensityUtil.dip2px(getContext(), 15);
                canvas.drawCircle(circleX, circleY, circleRadius, guidePaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 画引导文字和图片
     *
     * @param canvas
     */
    private void drawGuideTips(Canvas canvas) {
        try {
            if (currentStep == STEP_ONE) {
                if (firstStepActive) {
                    Bitmap guideFtreeImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.add_follow_personcenter_guide)).getBitmap();
                    // The image starts left of the hole by targetSize + 50 + 16 dp and half its
                    // own width. Its top sits targetSize / 2 below the hole's centre y of 175 dp.
                    canvas.drawBitmap(guideFtreeImage, (DensityUtil.getScreenWidth(getContext()) - this.targetSize - 50 - DensityUtil.dip2px(getContext(), 16) - guideFtreeImage.getWidth() / 2), DensityUtil.dip2px(getContext(), 175) + targetSize / 2, guidePaint);
                }
            } else if (currentStep == STEP_TWO) {
                if (firstStepActive) {   //第一步
                    Paint mPaint = new Paint();
                    mPaint.setAntiAlias(true);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.WHITE);
                    mPaint.setFakeBoldText(true);
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    mPaint.setTextSize(DensityUtil.dip2px(getContext(), 16));
                    String mText = getContext().getString(R.string.view_video_guide_follow_tip);
                    Rect textBounds = new Rect();
                    mPaint.getTextBounds(mText, 0, mText.length(), textBounds);
                    int mTextWidth = textBounds.width();
                    int mTextHeight = textBounds.height();

                    float startX = targetWidth + DensityUtil.dip2px(getContext(), 12) + DensityUtil.dip2px(getContext(), 20);
                    int startY = targetTop + targetWidth / 2;

                    // The text starts 32 dp right of the target. Adding half the text height to
                    // the hole's centre y places the baseline so the text is vertically centred on
                    // the hole.
                    canvas.drawText(mText, startX, startY + mTextHeight / 2, mPaint);
                } else if (secondStepActive) {  //第二步
                    Paint mPaint = new Paint();
                    mPaint.setAntiAlias(true);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.WHITE);
                    mPaint.setFakeBoldText(true);
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    mPaint.setTextSize(DensityUtil.dip2px(getContext(), 16));
                    String mText = getContext().getString(R.string.view_video_guide_set_wallpaper_tip);

                    Rect textBounds = new Rect();
                    mPaint.getTextBounds(mText, 0, mText.length(), textBounds);
                    int mTextWidth = textBounds.width();
                    int mTextHeight = textBounds.height();

                    // The text ends one hole diameter before the right screen edge; the diameter
                    // is markerSize / 2 + 15 dp doubled by << 1.
                    float startX = DensityUtil.getScreenWidth(getContext()) - mTextWidth - ((markerSize / 2 + DensityUtil.dip2px(getContext(), 15)) << 1);
                    int startY = targetSize + markerSize / 2;

                    // The baseline is the hole's centre y with no half-height shift, so the text
                    // sits above the centre.
                    canvas.drawText(mText, startX, startY, mPaint);
                }
            } else if (currentStep == STEP_THREE) {
                int threeOfScreenWidth = DensityUtil.getScreenWidth(getContext()) / 3;

                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.WHITE);
                mPaint.setFakeBoldText(true);
                mPaint.setTextAlign(Paint.Align.LEFT);
                mPaint.setTextSize(DensityUtil.dip2px(getContext(), 16));
                String mText = getContext().getString(R.string.view_video_guide_down_count_tip);

                Rect textBounds = new Rect();
                mPaint.getTextBounds(mText, 0, mText.length(), textBounds);
                int mTextWidth = textBounds.width();
                int mTextHeight = textBounds.height();

                // The text ends where the rightmost third of the screen, which holds the hole,
                // begins.
                float startX = DensityUtil.getScreenWidth(getContext()) - mTextWidth - threeOfScreenWidth;
                int startY = targetTop + targetWidth / 2;

                canvas.drawText(mText, startX, startY + mTextHeight / 2, mPaint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setFollowPos(int step, int width, int top, int pxSize, int targetSize) {
        // The stage flags are not reset here, so a new step continues in whichever stage the
        // overlay is already in.
        currentStep = step;
        markerSize = pxSize;
        this.targetSize = targetSize;
        targetWidth = width;
        targetTop = top;
        invalidate();
    }

    public void setPersonalCenterSecondStepCancle() {
        // Nothing is redrawn here; the flag only changes what the next first-stage press does.
        cancelled = true;
    }
}
