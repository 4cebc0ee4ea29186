package briviza.joshfd.soahd.addtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import java.util.HashMap;

/**
 * The text of a TextSticker (layout text_art, view textviewart). It shrinks its text until it
 * fits its box, and draws an outer shadow, an inner shadow, a stroke and a gradient or bitmap
 * fill over the letters.
 */
public class AutoResizeTextView extends EditText {

    private static final float MIN_TEXT_SIZE = 8f;

    // Largest text size in px, set by setTextSize; 0 until then, so nothing is fitted.
    private float mMaxTextSize;
    private boolean mEnableSizeCache;
    private final HashMap<String, Float> mSizeCache = new HashMap<>();

    // One outer and one inner shadow; a new add replaces the previous one.
    private boolean mHasOuterShadow;
    private float mOuterRadius, mOuterDx, mOuterDy;
    private int mOuterColor;
    private boolean mHasInnerShadow;
    private float mInnerRadius, mInnerDx, mInnerDy;
    private int mInnerColor;

    private float mStrokeWidth;
    private int mStrokeColor;

    private int mGradient1, mGradient2, mGradient3;
    private Shader mBitmapShader;
    private String mShaderPath;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shaders, blur and layers must be redrawn on every frame, which the hardware text
        // display lists of an EditText do not do.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Sets the largest text size; the text then shrinks until it fits.
     */
    @Override
    public void setTextSize(int unit, float size) {
        mMaxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
        reAdjust();
    }

    public void setEnableSizeCache(boolean enable) {
        mEnableSizeCache = enable;
        mSizeCache.clear();
    }

    /**
     * Fits the text again into the current box, reusing a measured size when the cache is on.
     */
    public void reAdjust() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0 || mMaxTextSize <= 0) {
            return;
        }
        CharSequence text = getText();
        String key = text + "|" + width + "|" + height + "|" + mMaxTextSize + "|" + System.identityHashCode(getTypeface());
        Float size = mEnableSizeCache ? mSizeCache.get(key) : null;
        if (size == null) {
            size = findSize(text, width, height);
            if (mEnableSizeCache) {
                mSizeCache.put(key, size);
            }
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private float findSize(CharSequence text, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        float low = Math.min(MIN_TEXT_SIZE, mMaxTextSize);
        float high = mMaxTextSize;
        if (fits(text, paint, high, width, height)) {
            return high;
        }
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(text, paint, mid, width, height)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return low;
    }

    /**
     * True when the text at this size is no taller than the box, keeps to the max lines and
     * breaks lines only between words.
     */
    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        int maxLines = getMaxLines();
        if (layout.getHeight() > height || (maxLines > 0 && layout.getLineCount() > maxLines)) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount() - 1; i++) {
            int end = layout.getLineEnd(i);
            if (!Character.isWhitespace(text.charAt(end - 1)) && !Character.isWhitespace(text.charAt(end))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        reAdjust();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reAdjust();
    }

    public void addOuterShadow(float radius, float dx, float dy, int color) {
        mHasOuterShadow = true;
        mOuterRadius = radius;
        mOuterDx = dx;
        mOuterDy = dy;
        mOuterColor = color;
        invalidate();
    }

    public void clearOuterShadows() {
        mHasOuterShadow = false;
        invalidate();
    }

    public void addInnerShadow(float radius, float dx, float dy, int color) {
        mHasInnerShadow = true;
        mInnerRadius = radius;
        mInnerDx = dx;
        mInnerDy = dy;
        mInnerColor = color;
        invalidate();
    }

    public void clearInnerShadows() {
        mHasInnerShadow = false;
        invalidate();
    }

    public void setOuterStroke(float width, int color) {
        mStrokeWidth = width;
        mStrokeColor = color;
        invalidate();
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    /**
     * Drops the stroke; nothing else draws one over the letters.
     */
    public void removeinnerstroke() {
        mStrokeWidth = 0;
        invalidate();
    }

    /**
     * Fills the letters with a vertical gradient of the three colors, which replaces a bitmap
     * fill; all three 0 means no gradient.
     */
    public void setGradient(int color1, int color2, int color3) {
        mGradient1 = color1;
        mGradient2 = color2;
        mGradient3 = color3;
        if (color1 != 0 || color2 != 0 || color3 != 0) {
            mBitmapShader = null;
            mShaderPath = null;
        }
        invalidate();
    }

    /**
     * Fills the letters with the tiled bitmap; path, its asset path, is given back by get_shaderpath.
     */
    public void setShaderbmp(Bitmap bitmap, String path) {
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mShaderPath = path;
        mGradient1 = mGradient2 = mGradient3 = 0;
        invalidate();
    }

    /**
     * Radius and offsets of the outer shadow as strings, null when there is none; its color, 0
     * when there is none.
     */
    public String getradious_color() {
        return mHasOuterShadow ? String.valueOf(mOuterRadius) : null;
    }

    public String get_tx() {
        return mHasOuterShadow ? String.valueOf(mOuterDx) : null;
    }

    public String get_ty() {
        return mHasOuterShadow ? String.valueOf(mOuterDy) : null;
    }

    public int get_tcolor() {
        return mHasOuterShadow ? mOuterColor : 0;
    }

    public String get_shaderpath() {
        return mShaderPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        int color = getCurrentTextColor();
        float top = getExtendedPaddingTop() + verticalOffset(layout);

        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), top);
        if (mHasOuterShadow) {
            paint.setColor(color);
            paint.setShadowLayer(mOuterRadius, mOuterDx, mOuterDy, mOuterColor);
            layout.draw(canvas);
            paint.clearShadowLayer();
        }
        canvas.restore();

        // The letters themselves, with cursor and selection, drawn by EditText with the fill shader.
        if (mGradient1 != 0 || mGradient2 != 0 || mGradient3 != 0) {
            paint.setShader(new LinearGradient(0, 0, 0, layout.getHeight(),
                    new int[]{mGradient1, mGradient2, mGradient3}, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(mBitmapShader);
        }
        super.onDraw(canvas);
        paint.setShader(null);

        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), top);
        if (mHasInnerShadow) {
            // In a layer: the letters in the shadow color, less a blurred copy moved by the
            // offset, leave the shadow along the inside edges.
            int layer = canvas.saveLayer(0, 0, layout.getWidth(), layout.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            paint.setColor(mInnerColor);
            layout.draw(canvas);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            if (mInnerRadius > 0) {
                paint.setMaskFilter(new BlurMaskFilter(mInnerRadius, BlurMaskFilter.Blur.NORMAL));
            }
            canvas.translate(mInnerDx, mInnerDy);
            layout.draw(canvas);
            paint.setXfermode(null);
            paint.setMaskFilter(null);
            canvas.restoreToCount(layer);
        }
        drawStroke(canvas, layout, paint);
        canvas.restore();
        paint.setColor(color);
    }

    private void drawStroke(Canvas canvas, Layout layout, TextPaint paint) {
        if (mStrokeWidth <= 0 || mStrokeColor == 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(mStrokeColor);
        layout.draw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
    }

    /**
     * The vertical shift TextView gives its layout for the gravity.
     */
    private int verticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int box = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        if (gravity == Gravity.TOP || textHeight >= box) {
            return 0;
        }
        return gravity == Gravity.BOTTOM ? box - textHeight : (box - textHeight) / 2;
    }
}
