/*
 * One picture sticker of a StickerView: the drawable, its intrinsic size and the matrix that
 * places it in the view.
 */
package briviza.joshfd.soahd.addSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public class DrawableSticker {

    Drawable drawable;
    int width, height;
    /**
     * Maps the sticker's own 0..width, 0..height box to view coordinates.
     */
    Matrix matrix = new Matrix();

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        width = drawable.getIntrinsicWidth();
        height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Corners of the sticker in view coordinates, clockwise from top left, as x,y pairs.
     */
    float[] corners() {
        float[] pts = {0, 0, width, 0, width, height, 0, height};
        matrix.mapPoints(pts);
        return pts;
    }

    /**
     * True when the view point (x, y) falls inside the sticker.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[0] <= width && pt[1] >= 0 && pt[1] <= height;
    }
}
