/*
 * A touch listener that lets the user move a view with one finger and scale and turn it with two,
 * through the view's translation, scale and rotation. Finger positions are taken in the parent's
 * coordinates, so the view's own movement does not feed back into the gesture.
 */
package briviza.joshfd.soahd.multitouchLibrary;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    /**
     * The view's translation, scale and rotation when the present gesture began, and the
     * gesture's start values: one finger's point, or two fingers' midpoint, distance and angle.
     */
    float startTx, startTy, startScale, startRotation;
    float startX, startY, startDist, startAngle;
    boolean twoFingers;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(view, event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startGesture(view, event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                float[] p = inParent(view, event);
                if (twoFingers && event.getPointerCount() >= 2) {
                    float dist = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
                    float scale = startDist > 0 ? startScale * dist / startDist : startScale;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle - startAngle);
                    view.setTranslationX(startTx + (p[0] + p[2]) / 2 - startX);
                    view.setTranslationY(startTy + (p[1] + p[3]) / 2 - startY);
                } else {
                    view.setTranslationX(startTx + p[0] - startX);
                    view.setTranslationY(startTy + p[1] - startY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                twoFingers = false;
                break;
        }
        return true;
    }

    /**
     * Records the view's state and the pointers now down, leaving out the pointer at index skip
     * (the one lifting), so the view does not jump when fingers land or lift.
     */
    void startGesture(View view, MotionEvent event, int skip) {
        float[] p = inParent(view, event);
        int[] idx = new int[2];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i != skip) {
                idx[n++] = i;
            }
        }
        if (n == 0) {
            twoFingers = false;
            return;
        }
        startTx = view.getTranslationX();
        startTy = view.getTranslationY();
        startScale = view.getScaleX();
        startRotation = view.getRotation();
        float x0 = p[2 * idx[0]], y0 = p[2 * idx[0] + 1];
        twoFingers = n == 2;
        if (twoFingers) {
            float x1 = p[2 * idx[1]], y1 = p[2 * idx[1] + 1];
            startX = (x0 + x1) / 2;
            startY = (y0 + y1) / 2;
            startDist = (float) Math.hypot(x1 - x0, y1 - y0);
            startAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
        } else {
            startX = x0;
            startY = y0;
        }
    }

    /**
     * All pointer positions of the event in the parent's coordinates, as x,y pairs.
     */
    float[] inParent(View view, MotionEvent event) {
        float[] p = new float[2 * event.getPointerCount()];
        for (int i = 0; i < event.getPointerCount(); i++) {
            p[2 * i] = event.getX(i);
            p[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(p);
        for (int i = 0; i < p.length; i += 2) {
            p[i] += view.getLeft();
            p[i + 1] += view.getTop();
        }
        return p;
    }
}
