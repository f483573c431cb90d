/*
 * Draws a horizontal recording progress bar from a RecordedClip. Each segment gets a width in
 * proportion to its duration against maxDuration, or against the clip's own duration once that is
 * longer than maxDuration. Segments marked for deletion use the delete colour, and thin split
 * ticks separate segments. While the summed duration is below minTime, a cursor tick shows where
 * minTime falls. ProgressViewHandler keeps invalidating the view while it is attached, so setData
 * and the setters show on the next scheduled redraw without calling invalidate themselves.
 */
package com.dalneno.videopaper.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.videolib.model.RecordedClip;

import java.util.Iterator;

public class ProgressView extends View {
	private int maxDuration;
	/**
	 * Default minimum length, in the same unit as the segment durations and maxDuration.
	 */
	private int minTime = 1500;

	private RecordedClip data;
	private Paint progressPaint, splitPaint, whitePaint, deletePaint,cursorPaint,overflowPaint;
	private int tickWidth;

	/**
	 * Created with the view, so it binds to the Looper of the constructing thread. It reads and
	 * writes the package-private flags below.
	 */
	private ProgressViewHandler handler = new ProgressViewHandler(this);
	boolean blinkOn;
	boolean running;
	boolean detached;

	public ProgressView(Context context) {
		super(context);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		progressPaint = new Paint();
		whitePaint = new Paint();
		splitPaint = new Paint();
		deletePaint = new Paint();
		cursorPaint = new Paint();
		overflowPaint = new Paint();
		tickWidth = DensityUtil.dip2px(getContext(), 1);
		setBackgroundColor(getResources().getColor(R.color.maker_camera_bg));
		progressPaint.setColor(getResources().getColor(R.color.maker_camera_progress_three));
		progressPaint.setStyle(Paint.Style.FILL);
		whitePaint.setColor(getResources().getColor(android.R.color.white));
		whitePaint.setStyle(Paint.Style.FILL);
		splitPaint.setColor(getResources().getColor(R.color.maker_camera_progress_split));
		splitPaint.setStyle(Paint.Style.FILL);
		deletePaint.setColor(getResources().getColor(R.color.maker_camera_progress_delete));
		deletePaint.setStyle(Paint.Style.FILL);
		cursorPaint.setColor(getResources().getColor(R.color.maker_camera_progress_three));
		cursorPaint.setStyle(Paint.Style.FILL);
		overflowPaint.setColor(getResources().getColor(R.color.maker_camera_progress_overflow));
		overflowPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int totalDuration = 0;
		if (data != null && data.getSegments() != null) {
			Iterator<RecordedClip.ClipSegment> iterator = data.getSegments().iterator();

			//recorded duration is longer than the max duration
			//视频总时长超出最大时长时，按总时长计算比例，超出部分单独标出
			int recordedDuration = data.getDuration();
			boolean overflow = recordedDuration > maxDuration;

			int prevX = 0, nextX;
			boolean hasNext = iterator.hasNext();
			int totalDurationReference = maxDuration;
			if(overflow){
				totalDurationReference = recordedDuration;
				totalDuration = 0;
			}
			while (hasNext) {
				RecordedClip.ClipSegment clipSegment = iterator.next();
				int duration = clipSegment.getDuration();
				// The int cast truncates each segment on its own, so rounding losses add up along
				// the bar. For example, width 600 with reference 15000 turns a 3000 segment into
				// 120 px.
				nextX = prevX + (int) (width * ((float) duration / totalDurationReference));
				if (clipSegment.marked) {
					canvas.drawRect(prevX, 0, nextX, height, deletePaint);
				} else {
					if(overflow){//超出最大时长
						// Splits an unmarked segment at the maxDuration point. For example, a
						// single 12000 segment with maxDuration 10000 and width 600 gets progress
						// from 0 to 500 and the overflow colour from 500 to 600.
						int progressEndX = prevX + (int) (width * ((float)(maxDuration-totalDuration )/ totalDurationReference));
						canvas.drawRect(prevX, 0, progressEndX, height, progressPaint);
						nextX = progressEndX + (int) (width * ((float)(duration - (maxDuration-totalDuration) )/ totalDurationReference));
						canvas.drawRect(progressEndX, 0, nextX, height, overflowPaint);
					}else{
						canvas.drawRect(prevX, 0, nextX, height, progressPaint);
					}
				}
				hasNext = iterator.hasNext();
				if (hasNext) {
					// The tick covers the last tickWidth pixels of the segment and is drawn only
					// between segments, never after the last one.
					canvas.drawRect(nextX - tickWidth, 0, nextX, height, splitPaint);
				}
				prevX = nextX;
				// Marked segments are summed too, so they count toward the minTime check below.
				totalDuration += duration;
			}
		}
		// With no data, totalDuration stays 0 and the cursor is drawn. For example, minTime 1500,
		// maxDuration 15000 and width 600 place it at x = 60.
		if (totalDuration < minTime) {   //总时长达到最小时长，进度刻画应该消失
			int drawX = (int) (width * ((float) minTime / maxDuration)); //最小时长的位置
			canvas.drawRect(drawX, 0, drawX + tickWidth, height, cursorPaint);
		}
	}



	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attaching starts the redraw loop. Detaching sets the flag that stops rescheduling and
		// drops any queued message.
		detached = false;
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		handler.removeMessages(0);
	}

	public void setData(RecordedClip data) {
		this.data = data;
	}

	public void setMaxDuration(int maxDuration) {
		this.maxDuration = maxDuration;
	}
	
	public void setMinTime(int minTime){
		this.minTime = minTime;
	}
}
