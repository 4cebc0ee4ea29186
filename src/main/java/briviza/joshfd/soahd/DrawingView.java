/*
 * A touch-driven overlay view that stamps rings of randomly sized, randomly rotated bitmaps onto
 * an offscreen ARGB bitmap and erases from that same bitmap with a transparent-clearing stroke.
 * onTouchEvent routes each gesture by selectedMode: paint calls plotPattern, which calls addShape
 * for every stamp, and erase builds tPath and draws it through erase. The shared canvas writes
 * into bitmapOverlay only once plotPattern or clearAll has bound it, and onDraw just copies that
 * bitmap to the screen. setBitmap must supply a non-empty list before painting, because addShape
 * picks from it.
 */
package briviza.joshfd.soahd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import briviza.joshfd.soahd.Activities.BirthdayEditingScreen;
import briviza.joshfd.soahd.Activities.EditingScreen;

public class DrawingView extends View {

    /**
     * FALSE leaves touches handled but makes addShape draw nothing.
     */
    public Mode selectedMode = Mode.PAINT;
    /**
     * Must hold at least one bitmap in paint mode, since nextInt(0) throws
     * IllegalArgumentException.
     */
    ArrayList<Bitmap> arr_btm = new ArrayList<>();
    /**
     * Read only by addSunflowerPattern, which draws circles in these colors instead of bitmaps.
     */
    private final int[] rainbowColors = {Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN, Color.parseColor("#FF7F00"),
            Color.parseColor("#00ffff"), Color.parseColor("#8b00ff")};
    Bitmap bitmapOverlay;
    /**
     * brushSize is a divisor of the view width: width 1000 and brushSize 5 give a radius of 200
     * px, and 0 would throw ArithmeticException. brushSizeErase is in dp for the eraser stroke.
     */
    int brushSize = 5, brushSizeErase = 25;
    /**
     * Shared target for erase and plotPattern; plotPattern and clearAll rebind it to
     * bitmapOverlay.
     */
    Canvas canvas = new Canvas();
    Paint paint_circle, paint_Er, paint;
    /**
     * Last touch point; paint spacing is measured from it and the eraser outline is drawn at it.
     */
    float mX, mY;
    boolean isTouched = false;
    public Bitmap shapebitmap;
    double maxEffectSize = 50;
    /**
     * Set by plotPattern and addSunflowerPattern; paint-mode spacing needs 2 * radius of movement.
     */
    int radius = 0;
    Random random;
    Path tPath;
    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        tPath = new Path();
        random = new Random();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        paint_Er = new Paint();
        // Alpha and color have no effect here, because the CLEAR mode below zeroes every pixel the
        // stroke covers.
        paint_Er.setAlpha(0x0);
        paint_Er.setColor(Color.TRANSPARENT);
        paint_Er.setStyle(Paint.Style.STROKE);
        paint_Er.setStrokeJoin(Paint.Join.ROUND);
        paint_Er.setStrokeCap(Paint.Cap.ROUND);
        paint_Er.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint_Er.setAntiAlias(true);
        paint_Er.setStrokeWidth(ImageUtil.dpToPx(getContext(), brushSizeErase));

        paint_circle = new Paint();
        paint_circle.setColor(Color.parseColor("#620b80"));
        paint_circle.setStyle(Paint.Style.STROKE);
        paint_circle.setStrokeWidth(ImageUtil.dpToPx(getContext(), 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmapOverlay != null) {
            canvas.drawBitmap(bitmapOverlay, 0, 0, paint);
            if (isTouched) {
                // Half the eraser's stroke in px: brushSizeErase 25 at density 2 gives a radius of 25.
                canvas.drawCircle(mX, mY, ImageUtil.dpToPx(getContext(), brushSizeErase) / 2, paint_circle);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch first disables the text controls on either editing screen.
        if (EditingScreen.textArt != null) {
            EditingScreen.textArt.disableAll();
        }
        if (BirthdayEditingScreen.textArtt != null) {
            BirthdayEditingScreen.textArtt.disableAll();
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = x;
                mY = y;
                if (selectedMode == Mode.ERASE) {
                    // The eraser width is re-read from EditingScreen at each new gesture, so a
                    // slider change applies at the next press.
                    brushSizeErase = EditingScreen.erase_progress;
                    paint_Er.setStrokeWidth(ImageUtil.dpToPx(getContext(), brushSizeErase));
                    tPath = new Path();
                    tPath.moveTo(x, y);
                    // A one-pixel segment lets a tap without movement still clear a round dot,
                    // thanks to the round cap.
                    tPath.lineTo(x + 1, y + 1);
                    erase(tPath, paint_Er);
                    isTouched = true;
                } else {
                    plotPattern(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - mX);
                float dy = Math.abs(y - mY);
                if (selectedMode == Mode.PAINT) {
                    // Stamps only after the finger has moved at least twice the radius on either
                    // axis. With radius 200, a 390 px drag draws nothing and a 400 px drag stamps
                    // and resets the anchor.
                    if (dx >= radius * 2 || dy >= radius * 2) {
                        mX = x;
                        mY = y;
                        plotPattern(x, y);
                    }
                } else if (selectedMode == Mode.ERASE) {
                    mX = x;
                    mY = y;
                    isTouched = true;
                    // The whole accumulated path is redrawn on each move; pixels that are already
                    // cleared stay cleared.
                    tPath.lineTo(x, y);
                    erase(tPath, paint_Er);
                }
                break;
            case MotionEvent.ACTION_UP:
                dx = Math.abs(x - mX);
                dy = Math.abs(y - mY);
                if (selectedMode == Mode.PAINT) {
                    if (dx >= radius * 2 || dy >= radius * 2) {
                        mX = x;
                        mY = y;
                        plotPattern(x, y);
                    }
                } else if (selectedMode == Mode.ERASE) {
                    mX = x;
                    mY = y;
                    isTouched = false;
                    tPath.lineTo(x, y);
                    // Resetting before the draw makes this final draw empty; the next press starts
                    // a new Path anyway.
                    tPath.reset();
                    erase(tPath, paint_Er);
                }
                break;
        }
        // Returning true keeps MOVE and UP events coming for this gesture.
        return true;
    }

    private void erase(Path tPath, Paint eraserpaint) {
        canvas.drawPath(tPath, eraserpaint);
        postInvalidate();
    }

    public void plotPattern(float x, float y) {

        int height = getHeight();
        int width = getWidth();

        radius = width / brushSize;
        // Each stamp gets a random size in [0, radius).
        maxEffectSize = radius; // Maximum size of the image

        // Created lazily at the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        if (bitmapOverlay == null)
            bitmapOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        canvas.setBitmap(bitmapOverlay);


        //center image
        int effectSize = (int) (maxEffectSize * random.nextFloat());
        // Subtracting half the size centers the stamp on the touch point.
        addShape(effectSize, effectSize, (int) x - effectSize / 2, (int) y - effectSize / 2, canvas);

        //inner layer
        int startAngle = 0;
        int numberOfEffects = 3;
        // Three stamps 120° apart on a circle of radius/2, from a random start angle. With
        // (500,500), radius 200 and start 0, they land at (600,500), (450,586) and (450,413).
        double angleIncrement = (360.0 / numberOfEffects);
        startAngle = new Random().nextInt(360);
        for (int i = 0; i < numberOfEffects; i++) {
            effectSize = (int) (maxEffectSize * random.nextFloat());
            // radius / 2 is integer division, so radius 201 gives 100.
            int symbolX = (int) (x + radius / 2 * (float) Math.cos(Math.toRadians(startAngle)));
            int symbolY = (int) (y + radius / 2 * (float) Math.sin(Math.toRadians(startAngle)));

            addShape(effectSize, effectSize, symbolX - effectSize / 2, symbolY - effectSize / 2, canvas);
            startAngle += angleIncrement;
        }


        //outter layer
        numberOfEffects = 6;
        // The outer ring holds six stamps 60° apart at the full radius.
        angleIncrement = (360.0 / numberOfEffects);
        startAngle = new Random().nextInt(360);
        for (int i = 0; i < numberOfEffects; i++) {
            effectSize = (int) (maxEffectSize * random.nextFloat());
            int xx = (int) (x + radius * (float) Math.cos(Math.toRadians(startAngle)));
            int yy = (int) (y + radius * (float) Math.sin(Math.toRadians(startAngle)));

            addShape(effectSize, effectSize, xx - effectSize / 2, yy - effectSize / 2, canvas);
            startAngle += angleIncrement;
        }

        postInvalidate();
    }

    /**
     * dy and dx are the box height and width; xx and yy are its top-left corner.
     */
    public void addShape(int dy, int dx, int xx, int yy, Canvas canvas) {

        if (selectedMode != Mode.FALSE) {

            if (arr_btm.size() == 1) {
                shapebitmap = arr_btm.get(0);
            } else {
                //random Shape
                shapebitmap = arr_btm.get(new Random().nextInt(arr_btm.size()));
            }
            Matrix management = new Matrix();
            management.reset();
            RectF dst = new RectF(0, 0, dx, dy);
            RectF src_petal = new RectF(0, 0, shapebitmap.getWidth(), shapebitmap.getHeight());
            // Scales the bitmap to fit the dx × dy box, keeping its aspect ratio and centering it.
            management.setRectToRect(src_petal, dst, Matrix.ScaleToFit.CENTER);

            management.postTranslate(xx, yy);
            // Rotation comes after translation, so the pivot is given in translated coordinates at
            // the box center.
            management.postRotate(new Random().nextInt(360), dx / 2 + xx, dy / 2 + yy);
            canvas.drawBitmap(shapebitmap, management, paint);
        }
    }

    public enum Mode {PAINT, ERASE, FALSE}


    /**
     * Draws the same three-layer ring as plotPattern, but with circles of radius up to 30 px in
     * random rainbow colors and styles. It leaves the shared paint's color, style and stroke width
     * changed afterward.
     */
    public void addSunflowerPattern(float exactX, float exactY) {
        int height = getHeight();
        int width = getWidth();

        if (bitmapOverlay == null)
            bitmapOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        radius = width / brushSize;
        float x = exactX;
        float y = exactY;

        //center
        Point pointA = new Point(x, y, random.nextFloat() * 30, rainbowColors[random.nextInt(rainbowColors.length)]);
        // A local canvas is used, so this works even when the shared canvas is not yet bound.
        Canvas canvas = new Canvas(bitmapOverlay);
        paint.setColor(pointA.color);
        paint.setStyle(random.nextFloat() > 0.5 ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(pointA.radius / 5f);
        canvas.drawCircle(pointA.x, pointA.y, pointA.radius, paint);


        //--1 innerlayer
        int numberOfEffects = 3;
        double angleIncrement = (360.0 / numberOfEffects);
        int startAngle = new Random().nextInt(360);
        for (int i = 0; i < numberOfEffects; i++) {
            Point pointAa = new Point(x + radius / 2 * (float) Math.cos(Math.toRadians(startAngle)),
                    y + radius / 2 * (float) Math.sin(Math.toRadians(startAngle)),
                    random.nextFloat() * 30, rainbowColors[random.nextInt(rainbowColors.length)]);

            paint.setColor(pointAa.color);
            paint.setStyle(random.nextFloat() > 0.5 ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(pointAa.radius / 5f);
            canvas.drawCircle(pointAa.x, pointAa.y, pointAa.radius, paint);
            startAngle += angleIncrement;
        }


        //--2 outterlayer
        numberOfEffects = 6;
        angleIncrement = (360.0 / numberOfEffects);
        startAngle = new Random().nextInt(360);
        for (int i = 0; i < numberOfEffects; i++) {
            Point pointAa = new Point(x + radius * (float) Math.cos(Math.toRadians(startAngle)),
                    y + radius * (float) Math.sin(Math.toRadians(startAngle)),
                    random.nextFloat() * 30, rainbowColors[random.nextInt(rainbowColors.length)]);

            paint.setColor(pointAa.color);
            paint.setStyle(random.nextFloat() > 0.5 ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(pointAa.radius / 5f);
            canvas.drawCircle(pointAa.x, pointAa.y, pointAa.radius, paint);
            startAngle += angleIncrement;
        }

        postInvalidate();
    }

    public void setBitmap(ArrayList<Bitmap> arr_btm) {
        // Stores the caller's list reference; a null list makes the size log throw
        // NullPointerException.
        this.arr_btm = arr_btm;
        Log.e("arr1 arr_btm11","" + arr_btm.size());
    }

    public void setPenBrushSize(int progress) {
        // Larger values shrink the pattern radius; 0 makes plotPattern throw.
        this.brushSize = progress;
    }

    public void clearAll() {
        //clear layer
        bitmapOverlay = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmapOverlay);
        postInvalidate();
    }
}
