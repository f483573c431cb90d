/*
 * Dims the parts of the view outside a rectangular frame with a translucent black fill and
 * outlines the frame in white. A caller passes the frame through setFrame, which copies it and
 * asks for a redraw. onDraw then paints four dim bands around the frame and a stroke inside its
 * edges, or nothing while the frame is empty.
 */
package com.dalneno.videopaper.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.dalneno.corelib.util.DensityUtil;

/**
 * Overlay of CropImageView: dims everything outside the crop frame and outlines the frame.
 */
public class HightlightView extends View {

    /**
     * Held as a copy via set, so a caller may reuse its own Rect after setFrame returns.
     */
    private final Rect frame = new Rect();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HightlightView(Context context) {
        super(context);
        dimPaint.setColor(0x99000000);
        dimPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dip2px(context, 2));
    }

    /**
     * The frame in this view's coordinates.
     */
    void setFrame(Rect rect) {
        frame.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers the initial Rect before setFrame is called and any frame with zero width or
        // height; nothing is dimmed then.
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Top and bottom bands span the full width, while the left and right bands only span
        // frame.top to frame.bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, width, height, dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, dimPaint);
        // A stroke is centred on its path, so moving each edge in by half the width keeps the
        // whole outline inside the frame; e.g. a 4 px stroke is inset by 2 px.
        float inset = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(frame.left + inset, frame.top + inset, frame.right - inset, frame.bottom - inset, borderPaint);
    }
}
