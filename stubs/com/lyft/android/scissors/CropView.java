/*
 * A small stand-in for the Scissors cropper (com.lyft.android.scissors), which Maven does not serve,
 * written from this app's callers: an ImageView with a centred viewport of a given width-to-height
 * ratio. The image starts fit-centre; one finger pans it and two fingers zoom it. crop() returns the
 * part of the bitmap inside the viewport.
 */
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class CropView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final Paint shadePaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float viewportRatio = 1f;
    private float lastX;
    private float lastY;
    private boolean panning;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Sets the viewport's width-to-height ratio. */
    public void setViewportRatio(float ratio) {
        viewportRatio = ratio;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    // Draws the bitmap fit-centre in the view.
    private void fitImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    // The largest centred rectangle of the viewport ratio within the view.
    private RectF viewport() {
        float w = getWidth();
        float h = getHeight();
        if (w / h > viewportRatio) {
            w = h * viewportRatio;
        } else {
            h = w / viewportRatio;
        }
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF v = viewport();
        canvas.drawRect(0, 0, getWidth(), v.top, shadePaint);
        canvas.drawRect(0, v.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, v.top, v.left, v.bottom, shadePaint);
        canvas.drawRect(v.right, v.top, getWidth(), v.bottom, shadePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() == 1) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && panning) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(matrix);
            }
            lastX = event.getX();
            lastY = event.getY();
            panning = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        } else {
            panning = false;
        }
        return true;
    }

    /**
     * The part of the bitmap inside the viewport, or null with no bitmap or none of it inside.
     */
    public Bitmap crop() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF r = viewport();
        inverse.mapRect(r);
        Rect area = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
    }
}
