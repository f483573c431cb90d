/*
 * Draws a thin loading bar. start runs two endless animators, one pulsing a grey bar's width out
 * from the centre and one fading its alpha, and onDraw paints that bar while animationState is
 * START. finish stops that drawing and lets the loops run out. complete stores a progress fraction
 * and runs a two-second animator with a listener. When displayState is START, the bar is drawn
 * instead as a coloured fill from the left up to that fraction.
 */
package com.dalneno.corelib.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class LineStatusBar extends View {

	enum AnimState {
		END, START
	};

	private AnimState animationState;
	private ValueAnimator fillAnimator;
	private ValueAnimator loopAnimator;
	private ValueAnimator finishAnimator;
	AnimState displayState;

	/**
	 * Alpha (0 to 1) and width scale (0.3 to 1) are written by the animators and read in onDraw.
	 */
	float barAlpha = 0;
	float barScale = 0;

	Paint paint = new Paint();
	float progressFraction = 0;
	int activeColor = Color.parseColor("#fa3b5d");
	int inactiveColor = Color.parseColor("#8e8e8e");

	public LineStatusBar(Context context) {
		super(context);
		initPaint();
	}

	public LineStatusBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	public void finish() {
		barAlpha = 0;
		barScale = 0;
		invalidate();

		animationState = AnimState.END;
		if (fillAnimator != null) {
			// Limiting the repeat count lets the infinite loops end on their own, while onDraw
			// already stops drawing once the state is END.
			fillAnimator.setRepeatCount(1);
		}

		if (loopAnimator != null) {
			loopAnimator.setRepeatCount(1);
		}
	}

	public void start() {
		// Winds down any earlier animators before their references are replaced.
		finish();

		animationState = AnimState.START;

		// The range is ignored, because FadeEvaluator returns its own curve.
		fillAnimator = ValueAnimator.ofFloat(0.0f, 0.0f);
		fillAnimator.setDuration(400);
		fillAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		FadeEvaluator evaluator = new FadeEvaluator(1);
		fillAnimator.setEvaluator(evaluator);
		fillAnimator.setRepeatMode(ValueAnimator.RESTART);
		fillAnimator.setRepeatCount(ValueAnimator.INFINITE);

		fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				barAlpha = (float) animation.getAnimatedValue();
				invalidate();
			}
		});

		loopAnimator = ValueAnimator.ofFloat(0.3f, 1);
		loopAnimator.setDuration(400);
		loopAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		loopAnimator.setRepeatMode(ValueAnimator.RESTART);
		loopAnimator.setRepeatCount(ValueAnimator.INFINITE);

		loopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				barScale = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		loopAnimator.start();
		fillAnimator.start();

	}

	public void complete(float progress) {
		this.progressFraction = progress;
		if (finishAnimator != null) {
			// end() finishes the earlier run at once, firing its listeners, before a new one
			// replaces it.
			finishAnimator.end();
		}

		finishAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		finishAnimator.setDuration(2000);
		finishAnimator.addListener(new StatusAnimationListener(this));
		finishAnimator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (displayState == AnimState.START) {
			paint.setColor(activeColor);
			canvas.drawRect(0, 0, getWidth() * progressFraction, getHeight(), paint);
		} else if (animationState == AnimState.START) {
			paint.setColor(inactiveColor);
			// setColor resets alpha to opaque, so the fade must be applied after it.
			paint.setAlpha((int) (255 * barAlpha));
			int pos = getWidth();
			// This centres the bar: with width 200 and barScale 0.3 the bar is 60 px wide, offset
			// (200 - 60) / 2 = 70, and spans 70 to 130.
			int offset = (pos - ((int) (pos * barScale))) / 2;
			canvas.drawRect(offset, 0, getWidth() - offset, getHeight(), paint);
		}
	}

	public class FadeEvaluator implements TypeEvaluator {

		float startValue;

		public FadeEvaluator(float startValue) {
			this.startValue = startValue;
		}

		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			return interpolate(fraction, (Float) startValue, (Float) endValue);
		}

		public Float interpolate(float fraction, Float startValue, Float endValue) {
			// The fraction has already passed through the accelerate-decelerate interpolator. Up
			// to 0.7 it holds at startValue, then it falls linearly to 0, so 0.85 gives 1 - 0.15 /
			// 0.3 = 0.5.
			if (fraction <= 0.7) {
				return this.startValue;
			} else {
				float alpha = (1 - ((fraction - 0.7f) / 0.3f));
				return this.startValue * alpha;
			}
		}
	}
}
