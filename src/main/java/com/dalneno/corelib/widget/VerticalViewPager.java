/*
 * Pages its children vertically. onLayout stacks each child one pager-height below the previous
 * one, and paging moves the view's own vertical scroll offset rather than the children. Touch
 * handling locks each gesture to horizontal or vertical after about 10 dp of movement and drags
 * the content only for vertical gestures. On release it either animates to the previous or next
 * page by velocity or snaps to the nearest page through the Scroller, which computeScroll advances
 * frame by frame. currentPage is shared by the touch code and the paging methods and is set before
 * each animation starts.
 */
package com.dalneno.corelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.widget.gesture.GestureTouchHelper;

public class VerticalViewPager extends ViewGroup implements
		View.OnClickListener{


	/**
	 * Fling threshold in pixels per second, compared with VelocityTracker values computed over
	 * 1000 ms.
	 */
	protected static final int SNAP_VELOCITY = 600;
	private Scroller scroller;
	private float lastY;
	private float lastX;
	private float downX;
	private float downY;
	private VelocityTracker velocityTracker;
	int currentPage = 0;
	private int scrollThreshold = 50;
	public PageSelectedListener touchHelper;
	GestureTouchHelper touchHelper2;
	private int startIndex = 0;
	private ViewGroup parentView;
	private boolean isVerticalSwipe = false;
	private boolean isHorizontalSwipe = false;
	

	private boolean scrollEnabled = true;
	/**
	 * Stays true until the first layout that happens with a listener set; at that point the pager
	 * jumps to startIndex once.
	 */
	private boolean pendingInitialLayout = true;
	public VerticalViewPager(Context context) {
		super(context);
		init(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Setting a click listener marks the view clickable, so super.onTouchEvent accepts the down
	 * event and the rest of the gesture keeps arriving here. The background colour has alpha 0.
	 */
	public void init(Context context) {
		touchHelper2 = new GestureTouchHelper(getContext());
		scroller = new Scroller(context);
		setBackgroundColor(0x00FFFFFF);
		setOnClickListener(this);
	}

	/**
	 * Each child gets the full pager height, so child i spans i*h to (i+1)*h; with h = 800 the
	 * third child sits at 1600 to 2400.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childtop = 0;
		int childCount = getChildCount();
		int height = b - t;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			childView.layout(0, childtop, r - l, childtop + height);
			childtop += height;

		}

		// The jump waits until here because setToScreen multiplies by getHeight, which is 0 before
		// the first layout. Without a listener it waits for a later layout.
		if (pendingInitialLayout) {
			if (startIndex >= 0 && touchHelper!=null) {
				pendingInitialLayout = false;
				setToScreen(startIndex);
				requestLayout();
				invalidate();
				return;
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			childView.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the gesture helper first, whatever the direction lock decides.
		touchHelper2.handleGestureEvent(event);
		if (parentView != null) {
			parentView.requestDisallowInterceptTouchEvent(true);
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float y = event.getY();
		final float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			  lastX = x;
              lastY = y;
              downX = event.getX();  
              downY = event.getY();  
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is the step since the last event, while dx and absDy are measured from the down
			// point; only the latter two decide the direction lock.
			int dy = (int) (lastY - y);
			int dx = (int) (downX - x);
			int absDy = (int) (downY - y); 
			lastX = x;
			lastY = y;
			if(!isHorizontalSwipe && !isVerticalSwipe)
	        {  
	            if(Math.abs(dx) > DensityUtil.dip2px(getContext(), 10f) || Math.abs(absDy) > DensityUtil.dip2px(getContext(), 10f)){
	            	
	            	// Example: dx 30 and absDy 20 give 1.5, a horizontal lock. absDy 0 yields
	            	// Infinity, also horizontal. The lock holds until the gesture ends.
	            	float tan = Math.abs((float)dx/absDy);
	            	if(tan >= 1){
	            		isHorizontalSwipe = true;
	            		isVerticalSwipe = false;
	            	}else{
	            		isHorizontalSwipe = false;
	            		isVerticalSwipe = true;
	            	}
	            }
	        }
			if(isVerticalSwipe){
				// A drag toward a further page is ignored on the last page, and a drag toward an
				// earlier page is ignored on the first.
				dy = clampScrollDelta(dy);
				if ((dy > 0 && getCurrentPage() != (getChildCount() - 1)) || (dy < 0 && getCurrentPage() != 0)) {
					scrollBy(0, dy);
		             
				}
			}
		
			
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			
			
			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int initialVelocity = (int) velocityTracker.getYVelocity();
			int xVelocity = (int) velocityTracker.getXVelocity();  
			float upX = event.getX();  
			// Positive Y velocity means the finger moved down, which goes to the previous page. A
			// horizontal lock with a listener never changes pages and snaps only when the sideways
			// speed passes the threshold; otherwise the vertical rules apply and fall back to
			// snapping.
			if(isHorizontalSwipe && touchHelper != null){
				if(Math.abs(xVelocity) > SNAP_VELOCITY){
					snapToCurrentPage();
				}
			}else{
				if ((initialVelocity > SNAP_VELOCITY)&&currentPage>0) {
					scrollToPreviousPage();
				} else if ((initialVelocity < -SNAP_VELOCITY)&&currentPage<getChildCount()-1) {
					scrollToNextPage();
				} else {
					snapToCurrentPage();
				}
			}
			
			// Recycling the tracker and clearing both flags lets the next gesture start unlocked.
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			
			isVerticalSwipe = false;
			isHorizontalSwipe = false;
			break;
		}
		
		
		return super.onTouchEvent(event);
	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		 super.dispatchDraw(canvas); 

	}
	// 限制滚动范围
	public int clampScrollDelta(int delta) {
		// Allows overscroll of up to half a height past each end: with height 1000 and 3 children,
		// scrollY stays between -500 and 2498.
		int topBound = -getHeight() / 2;
		if (getScrollY() + delta < topBound) {
			delta = topBound - getScrollY();
		} else {
			int bottomBound = getChildCount() * getHeight() + getHeight() / 2 - 2;
			if ((getScrollY() + delta + getHeight()) > bottomBound) {
				delta = bottomBound - (getScrollY() + getHeight());
			}
		}
		return delta;
	}

	public void snapToCurrentPage() {
		int scrollX = getScrollY();
		// Rounds to the nearest page: scrollY 1400 with height 1000 gives (1400+500)/1000 = 1, so
		// the destination is 1000.
		int page = (scrollX + (getHeight()/2))/getHeight();
		int dest = (page) * (getHeight());
		currentPage = page;
		scroller.startScroll(0, scrollX, 0, (dest - scrollX));
		invalidate();
	}

	public void scrollToNextPage() {
		int nextIndex = getHeight();
		int nowIndex = getScrollY();
		// The target is clamped to valid indexes. The added and subtracted half heights cancel, so
		// the destination is page * height; page 2 at height 800 is 1600.
		int page = currentPage+1;
		if(page < 0){
			page = 0;
		}
		if(page >= getChildCount()){
			page = getChildCount()-1;
		}
		currentPage = page;
		nextIndex = page*getHeight()+getHeight()/2-getHeight()/2;
		// startScroll takes a delta, here the destination minus the current offset.
		scroller.startScroll(0, nowIndex, 0, -(nowIndex-nextIndex));
		invalidate();

	}

	public void scrollToPreviousPage() {
		int nextIndex = getHeight();
		int nowIndex = getScrollY(); 
		int page = currentPage-1;
		if(page < 0){
			page = 0;
		}
		if(page >= getChildCount()){
			page = getChildCount()-1;
		}
		currentPage = page;
		nextIndex = page*getHeight()+getHeight()/2-getHeight()/2;
		scroller.startScroll(0, nowIndex, 0, -(nowIndex-nextIndex));
		invalidate();
	}
	public void setStartIndex(int index) {
		startIndex = index;
	}

	/**
	 * Jumps without animation; because it uses getHeight, a call before layout scrolls to 0.
	 */
	public void setToScreen(int whichScreen) {
		scrollTo(0, getHeight() * whichScreen);
		this.currentPage = whichScreen;
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame scrolls to its current position and posts another
		// redraw, which calls this method again.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			scroller.isFinished();
		}
	}

	/**
	 * The same listener is also handed to the gesture helper.
	 */
	public void setPageSelectedListenner(PageSelectedListener touchHelper) {
		this.touchHelper = touchHelper;
		if (this.touchHelper2 != null) {
			this.touchHelper2.setListener(touchHelper);
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public static interface PageSelectedListener {
	}

	public void onClick(View v) {
		
	}
}
