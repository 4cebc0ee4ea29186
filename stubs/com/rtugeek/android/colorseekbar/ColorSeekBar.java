/*
 * A small stand-in for the ColorSeekBar library (com.rtugeek.android.colorseekbar), which Maven does
 * not serve, written from this app's callers: a horizontal bar of colour seeds with a thumb. A touch
 * moves the thumb to a position from 0 to the maximum, and getColor is the colour at that position.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private final int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int maxPosition = 100;
    private int position;
    private float thumbHeight;
    private float barHeight;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbHeight = 30 * density;
        barHeight = 10 * density;
    }

    public void setMaxPosition(int value) {
        maxPosition = value;
        position = Math.min(position, maxPosition);
        invalidate();
    }

    /**
     * This stand-in draws no alpha bar; the callers only ever hide it.
     */
    public void setShowAlphaBar(boolean show) {
    }

    /** Thumb height in dp. */
    public void setThumbHeight(float dp) {
        thumbHeight = dp * density;
        requestLayout();
    }

    /** Bar height in dp. */
    public void setBarHeight(float dp) {
        barHeight = dp * density;
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at the thumb's position, blended between the two nearest seeds. */
    public int getColor() {
        float f = maxPosition > 0 ? (float) position / maxPosition * (colorSeeds.length - 1) : 0;
        int i = Math.min((int) f, colorSeeds.length - 2);
        float t = f - i;
        int a = colorSeeds[i];
        int b = colorSeeds[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), t), mix(Color.green(a), Color.green(b), t),
                mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(Math.max(thumbHeight, barHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    // The bar runs between the padding, inset by half a thumb so the thumb stays inside the view.
    private float barLeft() {
        return getPaddingLeft() + thumbHeight / 2;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft();
        float right = Math.max(barRight(), left);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        barPaint.setShader(new LinearGradient(left, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, cy - barHeight / 2, right, cy + barHeight / 2, barPaint);
        float x = maxPosition > 0 ? left + (right - left) * position / maxPosition : left;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, thumbHeight / 2, thumbPaint);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, cy, thumbHeight / 2 - 2 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a press also moves the thumb
            case MotionEvent.ACTION_MOVE:
                float width = barRight() - barLeft();
                float f = width > 0 ? (event.getX() - barLeft()) / width : 0;
                int newPosition = Math.round(Math.max(0, Math.min(1, f)) * maxPosition);
                if (newPosition != position) {
                    position = newPosition;
                    invalidate();
                    if (listener != null) {
                        listener.onColorChangeListener(position, 0, getColor());
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
