/*
 * Drives both editors under Robolectric with native graphics, as a user would: it presses the
 * paint and glitter buttons, taps pattern tiles through the window's touch dispatch, moves seek
 * bars and drags a finger across the drawing view. It then reads DrawingView's public fields and
 * its overlay bitmap to check what the touch handling did. click, tap and drag each end by running
 * the main looper, so posted work is done before any assert. painted counts pixels with any alpha
 * in a band of the overlay around the drag row, so a paint stroke must make the count positive and
 * an erase stroke along the same row must bring it back to zero.
 */
package briviza.joshfd.soahd;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import briviza.joshfd.soahd.Activities.BirthdayEditingScreen;
import briviza.joshfd.soahd.Activities.EditingScreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paint in both editors: the pen panel, the 25 pattern tiles, finger rings, pen size, opacity and eraser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTest {

    /**
     * performClick runs the listener at once; idling the main looper afterwards also runs anything
     * the listener posted, so the asserts that follow see its whole effect.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A finger tap through the window on the tile's corner, outside its picture, once it is scrolled into view. */
    private static void tap(Activity activity, int id) {
        View tile = activity.findViewById(id);
        // With immediate true, scrolling parents bring the whole tile on screen at once; otherwise
        // a tile lower in the panel, such as imgLay25, could sit outside the window and the tap at
        // its window position would land on another view.
        tile.requestRectangleOnScreen(new Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
        shadowOf(getMainLooper()).idle();
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatching through the decor view sends the event through the same hit-testing a
            // real finger gets, so the tile reacts only if nothing above it takes the touch.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
        }
        // A whole second of fake time lets work the views post after ACTION_UP, including the
        // click itself, run before the test checks the tiles.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger drag through the window, across the middle row of the view, left to right. */
    private static int drag(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // y is a window coordinate, the vertical middle of the view, and every event of the drag
        // uses it.
        int y = at[1] + view.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        // DOWN comes 10 px inside the left edge, then a MOVE every 10 px; for a view 100 px wide
        // at window x 0 the events are DOWN at 10, MOVE at 20 to 80, and UP at 90.
        for (int x = at[0] + 10; x < at[0] + view.getWidth() - 10; x += 10) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
            action = MotionEvent.ACTION_MOVE;
        }
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + view.getWidth() - 10, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(up);
        shadowOf(getMainLooper()).idle();
        // The middle row is returned in the view's own coordinates, not the window's, because
        // painted uses it as a row of the overlay bitmap.
        return view.getHeight() / 2;
    }

    /** Painted pixels of the paint layer in rows y-half..y+half, away from the drag's two ends. */
    private static int painted(DrawingView view, int y, int half) {
        // The layer is read from DrawingView's field rather than from a render of the screen.
        Bitmap layer = view.bitmapOverlay;
        int count = 0;
        // With half 30 and y 200 the loop reads rows 170 to 230, 61 rows in all.
        for (int row = y - half; row <= y + half; row++) {
            for (int x = 20; x < layer.getWidth() - 20; x++) {
                // Any pixel with non-zero alpha counts whatever its colour, so an erased area
                // counts as zero only when it is fully transparent.
                if (Color.alpha(layer.getPixel(x, row)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The tile background is read as a ColorDrawable; the tests read it this way for the selected
     * tile and for an unselected one.
     */
    private static int tileColor(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void editorPaintsRingsAndErasesThem() {
        // The editor's static fields are set before the activity is built, asking for a plain
        // white background.
        EditingScreen.which_type = "color";
        EditingScreen.bgcolor = Color.WHITE;
        EditingScreen editor = Robolectric.buildActivity(EditingScreen.class).setup().get();
        shadowOf(getMainLooper()).idle();
        DrawingView draw = (DrawingView) editor.findViewById(R.id.draw);
        View panel = editor.findViewById(R.id.layViewPen);

        // The first press of the paint button shows the pen panel and puts the view in PAINT mode;
        // the same press at the end hides the panel again.
        click(editor, R.id.paint_btn);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertSame(DrawingView.Mode.PAINT, draw.selectedMode);

        tap(editor, R.id.imgLay3);
        int theme = editor.getResources().getColor(R.color.colorTheme);
        // Only the tapped tile takes the theme colour while the first tile stays at R.color.trans,
        // so a tap moves the selection rather than adding to it.
        assertEquals(theme, tileColor(editor, R.id.imgLay3));
        assertEquals(editor.getResources().getColor(R.color.trans), tileColor(editor, R.id.imgLay1));
        // Choosing a tile loads four bitmaps into arr_btm, and the first must have the intrinsic
        // width of drawable c1, so it is kept at that drawable's own size.
        assertEquals(4, draw.arr_btm.size());
        assertEquals(editor.getResources().getDrawable(R.drawable.c1).getIntrinsicWidth(),
                draw.arr_btm.get(0).getWidth());

        ((SeekBar) editor.findViewById(R.id.pen_seek)).setProgress(6);
        int y = drag(editor, draw);
        // Pen progress 6 is expected to give a radius of one eighth of the view width, for example
        // 60 px on a view 480 px wide; the value is checked only after the drag.
        assertEquals(draw.getWidth() / 8, draw.radius);
        assertTrue(painted(draw, y, 30) > 0);

        ((SeekBar) editor.findViewById(R.id.seek_pen)).setProgress(128);
        // The opacity bar sets the alpha of the whole view: progress 128 of 255 is about 0.502,
        // checked to within 0.001.
        assertEquals(128 / 255f, draw.getAlpha(), 0.001f);

        ((SeekBar) editor.findViewById(R.id.erase_seek)).setProgress(80);
        // Moving the eraser bar alone switches the mode to ERASE, with no button press.
        assertSame(DrawingView.Mode.ERASE, draw.selectedMode);
        drag(editor, draw);
        // The erase stroke along the same row must clear every painted pixel within 30 rows of it,
        // so the eraser at progress 80 has to cover the whole band the pen left.
        assertEquals(0, painted(draw, y, 30));

        click(editor, R.id.paint_btn);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void birthdayGlitterAsksFirst() {
        // The cake image path is a static field, so it is set before the activity is built.
        BirthdayEditingScreen.bd_imgpath = "assets://Birthday_background/1.png";
        BirthdayEditingScreen cake = Robolectric.buildActivity(BirthdayEditingScreen.class).setup().get();
        shadowOf(getMainLooper()).idle();
        DrawingView draw = (DrawingView) cake.findViewById(R.id.drawingview);
        View panel = cake.findViewById(R.id.glitterview);

        // The first press of the glitter button asks with a dialog instead of opening the panel.
        click(cake, R.id.glitter_btn);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Before apply paint effect you should fix the image on cake",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Declining leaves both the panel and the drawing view hidden and the mode FALSE.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, draw.getVisibility());
        assertSame(DrawingView.Mode.FALSE, draw.selectedMode);

        // After a refusal the button asks again, and accepting shows both the panel and the
        // drawing view.
        click(cake, R.id.glitter_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, draw.getVisibility());

        // Tapping the last tile selects it too, and the drag below shows the view then paints.
        tap(cake, R.id.imgLay25);
        assertEquals(cake.getResources().getColor(R.color.colorTheme), tileColor(cake, R.id.imgLay25));
        int y = drag(cake, draw);
        assertTrue(painted(draw, y, 30) > 0);

        // Clearing the shadow's record of dialogs lets the null check below prove that the third
        // press opens none: once accepted, the button hides the panel and sets the mode back to
        // FALSE directly.
        ShadowDialog.reset();
        click(cake, R.id.glitter_btn);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, panel.getVisibility());
        assertSame(DrawingView.Mode.FALSE, draw.selectedMode);
    }
}
