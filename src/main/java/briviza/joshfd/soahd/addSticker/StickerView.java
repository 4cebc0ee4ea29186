/*
 * A transparent overlay that draws picture stickers. addSticker puts a new sticker, at its own
 * size, in the middle. A finger on a sticker selects it, which shows a
 * frame around it, and drags it; a second finger scales and turns it about the fingers' midpoint.
 * Toggle puts the frame away so it does not reach a saved picture. A touch that starts on no
 * sticker is not taken, so it goes to the views beneath.
 */
package briviza.joshfd.soahd.addSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class StickerView extends View {

    ArrayList<DrawableSticker> stickers = new ArrayList<>();
    /**
     * The sticker under the fingers and framed; null when none is selected or the frame is put away.
     */
    DrawableSticker current;
    /**
     * Stickers added before the view had a size; they are centered in onSizeChanged.
     */
    ArrayList<DrawableSticker> unplaced = new ArrayList<>();
    Paint framePaint;

    /**
     * Matrix of current when the present gesture began, and the gesture's start values: one
     * finger's point, or two fingers' midpoint, distance and angle.
     */
    Matrix startMatrix = new Matrix();
    float startX, startY, startDist, startAngle;
    boolean twoFingers;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void addSticker(DrawableSticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        invalidate();
    }

    /**
     * Puts the frame away: no sticker stays selected until a finger lands on one again.
     */
    public void Toggle() {
        current = null;
        invalidate();
    }

    /**
     * Centers the sticker in the view.
     */
    void place(DrawableSticker sticker) {
        sticker.matrix.reset();
        sticker.matrix.postTranslate((getWidth() - sticker.width) / 2f, (getHeight() - sticker.height) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (DrawableSticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null) {
            float[] c = current.corners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                // The topmost sticker under the finger, i.e. the last drawn.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        current = stickers.get(i);
                        break;
                    }
                }
                invalidate();
                if (current == null) {
                    return false;
                }
                startGesture(event, -1);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(event, -1);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                startGesture(event, event.getActionIndex());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return true;
                }
                current.matrix.set(startMatrix);
                if (twoFingers && event.getPointerCount() >= 2) {
                    float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
                    float dist = (float) Math.hypot(x1 - x0, y1 - y0);
                    float angle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
                    float scale = startDist > 0 ? dist / startDist : 1f;
                    current.matrix.postScale(scale, scale, startX, startY);
                    current.matrix.postRotate(angle - startAngle, startX, startY);
                    current.matrix.postTranslate((x0 + x1) / 2 - startX, (y0 + y1) / 2 - startY);
                } else {
                    current.matrix.postTranslate(event.getX(0) - startX, event.getY(0) - startY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                twoFingers = false;
                return true;
        }
        return true;
    }

    /**
     * Starts a drag or a two-finger turn from the pointers now down, leaving out the pointer at
     * index skip (the one lifting), so the sticker does not jump when fingers land or lift.
     */
    void startGesture(MotionEvent event, int skip) {
        if (current == null) {
            return;
        }
        startMatrix.set(current.matrix);
        int[] ids = new int[2];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i != skip) {
                ids[n++] = i;
            }
        }
        if (n == 0) {
            twoFingers = false;
            return;
        }
        float x0 = event.getX(ids[0]), y0 = event.getY(ids[0]);
        twoFingers = n == 2;
        if (twoFingers) {
            float x1 = event.getX(ids[1]), y1 = event.getY(ids[1]);
            startX = (x0 + x1) / 2;
            startY = (y0 + y1) / 2;
            startDist = (float) Math.hypot(x1 - x0, y1 - y0);
            startAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
        } else {
            startX = x0;
            startY = y0;
        }
    }
}
