/*
 * Lays out its children over the whole view, which is sized to the source's aspect ratio, and
 * keeps editFrame, a rectangle in view pixels that touch drags around. initEditFrame places the
 * frame, and is deferred to onLayout while the view has no size. showFrame pushes every change to
 * the HightlightView. calculateCropRect scales the frame by source size over view size into the
 * public crop fields, so it must run after layout and after setSrcBitmapView. release recycles the
 * bitmap, so the view needs a new source before further use.
 */
package com.dalneno.videopaper.maker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Crop frame over a video frame. The children (the source image and the HightlightView) fill the
 * view, which has the source's aspect ratio; the frame can be dragged inside it. After
 * calculateCropRect, cropX/cropY/cropWidth/cropHeight give the frame in source pixels, ready for
 * ffmpeg's crop filter.
 */
public class CropImageView extends ViewGroup {

    /**
     * Layout params of the children, holding the source's pixel size.
     */
    public static class CropLayoutParams extends ViewGroup.LayoutParams {
        public CropLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Written only by calculateCropRect; dragging alone leaves them stale.
     */
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;

    private ImageView srcView;
    private Bitmap srcBitmap;
    private int srcWidth;
    private int srcHeight;
    private HightlightView hightlightView;
    /**
     * Width to height of the frame when it is not free.
     */
    private float editZoneXYRate = 1f;
    /**
     * True: the frame covers the whole image; false: the largest centred frame of
     * editZoneXYRate.
     */
    private boolean diyEditFrame = true;
    /**
     * Set when initEditFrame ran before the view had a size; onLayout repeats the call.
     */
    private boolean framePending;
    /**
     * View coordinates; it stays empty until initEditFrame runs with a size, and while empty no
     * drag or crop is possible.
     */
    private final Rect editFrame = new Rect();
    private float lastX;
    private float lastY;
    private boolean dragging;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The source frame: its view, pixel size and bitmap.
     */
    public void setSrcBitmapView(ImageView view, int width, int height, Bitmap bitmap) {
        this.srcView = view;
        this.srcWidth = width;
        this.srcHeight = height;
        this.srcBitmap = bitmap;
    }

    public void setHightlightView(HightlightView view) {
        this.hightlightView = view;
    }

    public void setEditZoneXYRate(float rate) {
        this.editZoneXYRate = rate;
    }

    public void setDiyEditFrame(boolean diy) {
        this.diyEditFrame = diy;
    }

    /**
     * Places the frame in the middle of the view; before the first layout this happens once the
     * view has a size.
     */
    public void initEditFrame() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            framePending = true;
            return;
        }
        framePending = false;
        // A free frame, or a rate of zero or less, covers the whole view.
        if (diyEditFrame || editZoneXYRate <= 0) {
            editFrame.set(0, 0, width, height);
        } else if ((float) width / height > editZoneXYRate) {
            int frameWidth = Math.round(height * editZoneXYRate);
            int left = (width - frameWidth) / 2;
            editFrame.set(left, 0, left + frameWidth, height);
        } else {
            // Here the width limits: a 400x600 view with rate 1 gets a 400x400 frame at top 100.
            int frameHeight = Math.round(width / editZoneXYRate);
            int top = (height - frameHeight) / 2;
            editFrame.set(0, top, width, top + frameHeight);
        }
        showFrame();
    }

    /**
     * Turns the frame into source pixels in cropX/cropY/cropWidth/cropHeight, with even sizes as
     * the H.264 encoder needs. All four are 0 while the view or the source has no size.
     *
     * @param redraw also redraw the highlight
     */
    public void calculateCropRect(boolean redraw) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0 || srcWidth <= 0 || srcHeight <= 0 || editFrame.isEmpty()) {
            cropX = cropY = cropWidth = cropHeight = 0;
            return;
        }
        // Source pixels per view pixel on each axis; the two are equal when the view kept the
        // source's ratio.
        float scaleX = (float) srcWidth / width;
        float scaleY = (float) srcHeight / height;
        // Clamped to the source, then & ~1 clears the low bit: 199 view pixels at scale 1.5 give
        // round(298.5) = 299, cut to 298.
        cropWidth = Math.min(Math.round(editFrame.width() * scaleX), srcWidth) & ~1;
        cropHeight = Math.min(Math.round(editFrame.height() * scaleY), srcHeight) & ~1;
        // The offset is clamped so offset plus size stays inside the source, since rounding can
        // push it a pixel past the edge.
        cropX = Math.max(0, Math.min(Math.round(editFrame.left * scaleX), srcWidth - cropWidth));
        cropY = Math.max(0, Math.min(Math.round(editFrame.top * scaleY), srcHeight - cropHeight));
        if (redraw) {
            showFrame();
        }
    }

    /**
     * Removes the children and recycles the source bitmap.
     */
    public void release() {
        removeAllViews();
        if (srcView != null) {
            srcView.setImageDrawable(null);
            srcView = null;
        }
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        srcBitmap = null;
        hightlightView = null;
    }

    private void showFrame() {
        if (hightlightView != null) {
            hightlightView.setFrame(editFrame);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CropLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get the source's pixel size; onMeasure sizes them to the
        // view regardless.
        return new CropLayoutParams(srcWidth, srcHeight);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CropLayoutParams(p.width, p.height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Unless the height is fixed, the view takes the source's aspect ratio within the space.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: width 1080 and a 1920x1080 source give height round(607.5) = 608; with an
        // AT_MOST limit of 500, the height becomes 500 and the width round(888.9) = 889.
        if (heightMode != MeasureSpec.EXACTLY && srcWidth > 0 && srcHeight > 0) {
            height = Math.round((float) width * srcHeight / srcWidth);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.AT_MOST && height > maxHeight) {
                height = maxHeight;
                width = Math.round((float) height * srcWidth / srcHeight);
            }
        }
        setMeasuredDimension(width, height);
        // The children are drawn scaled to the view, whatever source size they carry.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child fills the view, so the image and the highlight share the frame's
            // coordinates.
            child.layout(0, 0, r - l, b - t);
        }
        // A pending frame is placed now; on any layout change an already placed frame is placed
        // again, which undoes a drag.
        if (framePending || (changed && !editFrame.isEmpty())) {
            initEditFrame();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only inside the frame; returning false for a down elsewhere means
                // this view gets no more events of that gesture.
                dragging = editFrame.contains((int) event.getX(), (int) event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves by the distance since the last event, then takes the current point as
                    // the new reference.
                    moveFrame(Math.round(event.getX() - lastX), Math.round(event.getY() - lastY));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Up and cancel always end the drag and consume the event.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Shifts the frame, keeping it inside the view.
     */
    private void moveFrame(int dx, int dy) {
        // Example: a 600-wide view and a 400-wide frame at left 150 with dx 80 give min(230, 200)
        // = 200, so the frame stops at the right edge.
        int newLeft = Math.max(0, Math.min(editFrame.left + dx, getWidth() - editFrame.width()));
        int newTop = Math.max(0, Math.min(editFrame.top + dy, getHeight() - editFrame.height()));
        // offsetTo keeps the frame's size; the crop fields stay stale until calculateCropRect runs
        // again.
        editFrame.offsetTo(newLeft, newTop);
        showFrame();
    }
}
