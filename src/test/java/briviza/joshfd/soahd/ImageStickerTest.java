/*
 * Robolectric tests add symbol and gallery stickers in EditingScreen and list stickers in
 * BirthdayEditingScreen. They then check by touch where each sticker lies after moves and pinches.
 * Helpers build multi-pointer MotionEvents by hand and dispatch them to a view. Whether
 * ACTION_DOWN is taken tells if a sticker lies under the finger, and that is how sizes and
 * positions are measured. One test saves the picture with native graphics and reads its pixels,
 * and another moves and turns the birthday photo through the window.
 */
package briviza.joshfd.soahd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import briviza.joshfd.soahd.Activities.BirthdayEditingScreen;
import briviza.joshfd.soahd.Activities.BirthdayImageScreen;
import briviza.joshfd.soahd.Activities.EditingScreen;
import briviza.joshfd.soahd.Activities.SelectImageScreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image stickers in both editors, and the birthday photo under fingers. */
@RunWith(RobolectricTestRunner.class)
public class ImageStickerTest {

    /** Opens the editor as a colour background does (we play the colour picker). */
    private EditingScreen openEditor() {
        // The static flag is reset so the select screen acts the same whatever another test left.
        EditingScreen.isbackimg = false;
        // Built with no intent. onColorSelected is called directly with blue and 0 as its first
        // argument.
        SelectImageScreen select = Robolectric.buildActivity(SelectImageScreen.class).setup().get();
        select.onColorSelected(0, Color.BLUE);
        EditingScreen editor = Robolectric.buildActivity(EditingScreen.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // The stickers button opens the symbol strip that addSymbol uses.
        editor.findViewById(R.id.stickers).performClick();
        return editor;
    }

    private static void addSymbol(EditingScreen editor) {
        ViewGroup strip = editor.findViewById(R.id.sticker_linearLayout);
        // The strip's first cell adds its symbol as a sticker, which the test expects in the
        // middle of the sticker view.
        strip.getChildAt(0).findViewById(R.id._image).performClick();
    }

    /** Fingers at x,y pairs; index is the pointer going down or up. */
    private static MotionEvent touch(int action, int index, float... xy) {
        // Two floats per finger; pointer ids run from 0 to n - 1 in the order given.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The pointer index goes into the action's index bits. For example, POINTER_DOWN with
        // index 1 becomes 5 | 1 << 8 = 0x105.
        int a = action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Down and event times are 0 and precision is 1 in both axes. Meta, button, device, edge,
        // source and flags are all 0.
        return MotionEvent.obtain(0, 0, a, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Whether a finger down at (x, y) is taken, i.e. lands on a sticker. */
    private static boolean hits(View view, float x, float y) {
        // A drag of zero length, so hit tests move nothing.
        return drag(view, x, y, 0, 0);
    }

    private static boolean drag(View view, float x, float y, float dx, float dy) {
        // Only the DOWN's result is returned. The move and up finish the gesture so the next one
        // starts clean.
        boolean taken = view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, x + dx, y + dy));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, x + dx, y + dy));
        return taken;
    }

    /** Two fingers about (x, y) go from a to b apart, their ends turned by turn px. */
    private static void pinch(View view, float x, float y, float a, float b, float turn) {
        // Both fingers start on a horizontal line through (x, y) and end symmetric about that
        // point, so the midpoint stays put. With a = 60, b = 120 and turn = 20, the end vector is
        // (120, 40).
        float[] from = {x - a / 2, y, x + a / 2, y}, to = {x - b / 2, y - turn, x + b / 2, y + turn};
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, from[0], y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, from));
        // One move carries both fingers to their ends before the second finger lifts.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, to));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 1, to));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, to[0], to[1]));
    }

    /** Plays the gallery: answers ACTION_PICK with a w by h picture. */
    private static void pickPhoto(Activity editor, int w, int h) throws Exception {
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File f = new File(editor.getExternalFilesDir(null), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank ARGB_8888 bitmap of w by h, written as PNG to the app's external files
            // directory and returned as a file Uri.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void symbolAndGalleryPhotoBecomeStickersThatMoveAndScale() throws Exception {
        EditingScreen editor = openEditor();
        View stickers = editor.findViewById(R.id.sticker_imageview);
        // The sticker view's centre, where the test expects new stickers to land.
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;

        assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_gradient).getVisibility());
        ViewGroup strip = editor.findViewById(R.id.sticker_linearLayout);
        // One strip cell per file in the symbol asset folder.
        assertEquals(editor.getAssets().list("symbol").length, strip.getChildCount());
        addSymbol(editor);
        assertTrue(hits(stickers, cx + 60, cy)); // 128 px, in the middle
        // Half of 128 is 64, so 60 from the centre is inside and 70 is outside.
        assertFalse(hits(stickers, cx + 70, cy));

        // Dragging up by 40 moves the symbol's centre to cy - 40. Its top at cy - 104 then covers
        // cy - 100.
        drag(stickers, cx, cy, 0, -40);
        assertTrue(hits(stickers, cx, cy - 100));
        pinch(stickers, cx, cy - 40, 80, 40, 0); // halves it to 64 px
        // Half of 64 is 32, so 40 to the right misses and 28 hits.
        assertFalse(hits(stickers, cx + 40, cy - 40));
        assertTrue(hits(stickers, cx + 28, cy - 40));

        // The symbol now spans cy - 72 to cy - 8, so the checks below at the centre see only the
        // photo. Half extents of 25 and 15 put (23, 13) inside and (27, 17) outside.
        editor.findViewById(R.id.add_img).performClick();
        editor.findViewById(R.id.btn_gallery).performClick();
        pickPhoto(editor, 100, 60);
        assertTrue(hits(stickers, cx + 23, cy + 13)); // half size: 50 by 30
        assertFalse(hits(stickers, cx + 27, cy + 17));
    }

    /** A selected sticker's white frame stays out of the saved JPEG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedPictureHasNoFrame() throws Exception {
        // The editor's background is plain blue, from openEditor.
        EditingScreen editor = openEditor();
        View stickers = editor.findViewById(R.id.sticker_imageview);
        addSymbol(editor);
        // Where the 128 px symbol's frame would run: its top edge, beside the round symbol.
        int x = stickers.getWidth() / 2 - 60, y = stickers.getHeight() / 2 - 64;
        // Tapping the centre selects the symbol, so its frame would be drawn if it reached the
        // saved file.
        assertTrue(hits(stickers, x + 60, y + 64));
        editor.findViewById(R.id.save_img).performClick();
        // Saving starts the next screen with the file path in the ImagePath extra.
        String path = shadowOf(editor).getNextStartedActivity().getStringExtra("ImagePath");
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        // Three pixels below the edge, the saved picture shows the blue background, confirming the
        // coordinates line up.
        assertTrue(Color.blue(saved.getPixel(x, y + 3)) > 200);
        for (int dy = -2; dy <= 2; dy++) {
            // A white frame line would carry full green while the blue background carries none.
            // Green under 100 across five rows therefore means no frame.
            assertTrue(Color.green(saved.getPixel(x, y + dy)) < 100);
        }
    }

    /** From a cake to the birthday editor: list stickers, and the photo under fingers. */
    @Test
    public void birthdayStickersAndPhotoUnderFingers() throws Exception {
        // The static flag is cleared so the cake grid opens an editor rather than returning a
        // result.
        BirthdayEditingScreen.incake = false;
        BirthdayImageScreen cakes = Robolectric.buildActivity(BirthdayImageScreen.class).setup().get();
        ((GridView) cakes.findViewById(R.id.bdimg_view)).performItemClick(null, 0, 0);
        // Built from the intent the grid started for the first cake.
        BirthdayEditingScreen editor = Robolectric.buildActivity(BirthdayEditingScreen.class,
                shadowOf(cakes).getNextStartedActivity()).setup().get();
        View decor = editor.getWindow().getDecorView();

        editor.findViewById(R.id.change_img).performClick();
        // A square 100 by 100 photo. It arrives asynchronously, hence the wait below.
        pickPhoto(editor, 100, 100);
        ImageView user = editor.findViewById(R.id.user_image);
        for (int i = 0; i < 100 && user.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(user.getDrawable() != null);

        // Fingers on the window: the sticker layer above lets them by.
        int[] at = new int[2];
        // The photo's centre in window coordinates, since the events go to the decor view.
        user.getLocationInWindow(at);
        float x = at[0] + user.getWidth() / 2f, y = at[1] + user.getHeight() / 2f;
        // A move of (30, 20) must give the same translation, so the photo follows the finger one
        // to one.
        drag(decor, x, y, 30, 20);
        assertEquals(30f, user.getTranslationX(), 0.5f);
        assertEquals(20f, user.getTranslationY(), 0.5f);
        // 60 px apart to 120 by 40: scale 126.5 / 60, turned atan(40 / 120) = 18.4 degrees.
        pinch(decor, x + 30, y + 20, 60, 120, 20);
        assertEquals(2.108f, user.getScaleX(), 0.01f);
        assertEquals(18.43f, user.getRotation(), 0.1f);

        editor.findViewById(R.id.bdstickers).performClick();
        RecyclerView list = editor.findViewById(R.id.stickerdisplayview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Lets the RecyclerView lay out so the holder at position 0 exists.
        shadowOf(getMainLooper()).idle();
        View stickers = editor.findViewById(R.id.img_stckview);
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;
        // Nothing lies under the centre before a list sticker is picked.
        assertFalse(hits(stickers, cx, cy));
        // The first list item adds its sticker, expected at the centre of the sticker view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id._image).performClick();
        assertTrue(hits(stickers, cx, cy));
    }
}
