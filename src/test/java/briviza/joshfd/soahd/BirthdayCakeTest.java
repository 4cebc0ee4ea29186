/*
 * Robolectric tests follow a birthday cake from the cake grid into BirthdayEditingScreen, swap it
 * through the editor's cake button, and check that a tap on the cake hides the sticker frame and
 * text handles. The editor's static incake flag and bd_imgpath carry state between screens, so
 * they are reset before each test and checked after each grid visit. Pictures load through
 * Universal Image Loader, whose work is asynchronous. waitForBitmap idles the main looper and
 * checks the loader's memory cache to prove which picture is on screen.
 */
package briviza.joshfd.soahd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import briviza.joshfd.soahd.Activities.BirthdayAddTextScreen;
import briviza.joshfd.soahd.Activities.BirthdayEditingScreen;
import briviza.joshfd.soahd.Activities.BirthdayImageScreen;
import briviza.joshfd.soahd.Activities.Dialog_Screen;
import briviza.joshfd.soahd.addSticker.DrawableSticker;
import briviza.joshfd.soahd.addSticker.StickerView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cake from BirthdayImageScreen opens the birthday editor; change cake; a tap on the cake. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayCakeTest {

    @Before
    public void reset() {
        // Static fields outlive a test, so both are reset. With incake set, the grid answers with
        // a result instead of opening an editor.
        BirthdayEditingScreen.incake = false;
        BirthdayEditingScreen.bd_imgpath = null;
    }

    @After
    public void stopLoader() {
        // Shuts down the loader singleton so its threads and configuration do not carry into the
        // next test.
        ImageLoader.getInstance().destroy();
    }

    /** Dialog_Screen's "Birthday cake" button, the cake grid, a tap on its second cake. */
    private BirthdayEditingScreen openEditorOnCake() {
        Dialog_Screen dialog = Robolectric.buildActivity(Dialog_Screen.class).setup().get();
        dialog.findViewById(R.id.birthday_btn).performClick();
        Intent toCakes = shadowOf(dialog).getNextStartedActivity();
        // Only the target class is compared; the intent is then used to build the next screen.
        assertEquals(BirthdayImageScreen.class.getName(), toCakes.getComponent().getClassName());

        BirthdayImageScreen cakes = Robolectric.buildActivity(BirthdayImageScreen.class, toCakes).setup().get();
        // Lets the grid lay out its cells and start loading their pictures.
        shadowOf(getMainLooper()).idle();
        GridView grid = cakes.findViewById(R.id.bdimg_view);
        assertEquals(3, grid.getAdapter().getCount());
        ImageView cell = grid.getChildAt(0).findViewById(R.id.choose_subcat);
        // Waiting for the first cell's picture confirms that the grid is filled and the loader
        // runs before any cake is picked.
        waitForBitmap(cell, "assets://Birthday_background/1.png");

        // Position 1 is the second cake, and the editor is expected to get 2.png.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(cakes.isFinishing());
        Intent toEditor = shadowOf(cakes).getNextStartedActivity();
        assertEquals(BirthdayEditingScreen.class.getName(), toEditor.getComponent().getClassName());
        // incake is false here, so the grid starts the editor itself and finishes.
        BirthdayEditingScreen editor = Robolectric.buildActivity(BirthdayEditingScreen.class, toEditor).setup().get();
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    @Test
    public void cakeReachesEditorAndBackButtonsClose() {
        BirthdayEditingScreen editor = openEditorOnCake();
        // The static path is set by the time the editor is built; the picture itself may still be
        // loading.
        assertEquals("assets://Birthday_background/2.png", BirthdayEditingScreen.bd_imgpath);
        waitForBitmap((ImageView) editor.findViewById(R.id.bd_disimg), "assets://Birthday_background/2.png");

        editor.findViewById(R.id.btn_back).performClick();
        assertTrue(editor.isFinishing());

        // A cake screen built with no intent: its back button finishes it and starts nothing.
        BirthdayImageScreen cakes = Robolectric.buildActivity(BirthdayImageScreen.class).setup().get();
        cakes.findViewById(R.id.btn_back).performClick();
        assertTrue(cakes.isFinishing());
        assertNull(shadowOf(cakes).getNextStartedActivity());
    }

    @Test
    public void changeCakeReplacesItAndBackingOutKeepsIt() {
        BirthdayEditingScreen editor = openEditorOnCake();
        ImageView cake = editor.findViewById(R.id.bd_disimg);
        waitForBitmap(cake, "assets://Birthday_background/2.png");

        // Back out of the cake grid: the cake stays, and a later first pick opens an editor again.
        ShadowActivity.IntentForResult change = openCakeGrid(editor);
        BirthdayImageScreen cakes = Robolectric.buildActivity(BirthdayImageScreen.class, change.intent).setup().get();
        cakes.findViewById(R.id.btn_back).performClick();
        assertTrue(cakes.isFinishing());
        // The grid itself reports RESULT_CANCELED and clears incake before the editor hears of it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cakes).getResultCode());
        assertFalse(BirthdayEditingScreen.incake);
        // The result is handed to the editor by hand, and the editor keeps both path and picture.
        shadowOf(editor).receiveResult(change.intent, Activity.RESULT_CANCELED, shadowOf(cakes).getResultIntent());
        assertEquals("assets://Birthday_background/2.png", BirthdayEditingScreen.bd_imgpath);
        waitForBitmap(cake, "assets://Birthday_background/2.png");

        // Pick the third cake: the grid hands it back and the editor shows it.
        change = openCakeGrid(editor);
        cakes = Robolectric.buildActivity(BirthdayImageScreen.class, change.intent).setup().get();
        shadowOf(getMainLooper()).idle();
        GridView grid = cakes.findViewById(R.id.bdimg_view);
        // Position 2, for which the asserted picture is 3.png.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(cakes.isFinishing());
        // With incake set, picking returns RESULT_OK instead of starting a new editor, and incake
        // is cleared again.
        assertEquals(Activity.RESULT_OK, shadowOf(cakes).getResultCode());
        assertFalse(BirthdayEditingScreen.incake);
        // The grid's own result intent carries the choice, and the editor must load it into the
        // same ImageView.
        shadowOf(editor).receiveResult(change.intent, Activity.RESULT_OK, shadowOf(cakes).getResultIntent());
        waitForBitmap(cake, "assets://Birthday_background/3.png");
    }

    @Test
    public void cakeTapPutsAwayStickerFrameAndTextHandles() throws Exception {
        BirthdayEditingScreen editor = openEditorOnCake();

        editor.findViewById(R.id.inserttext_btn).performClick();
        ShadowActivity.IntentForResult addText = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BirthdayAddTextScreen.class.getName(), addText.intent.getComponent().getClassName());
        // Plays the text screen: RESULT_OK with the word under the TEXT extra.
        shadowOf(editor).receiveResult(addText.intent, Activity.RESULT_OK, new Intent().putExtra("TEXT", "Happy"));
        // The added text view is reached through a static field. Its close and rotate handles show
        // right after adding.
        ViewGroup text = BirthdayEditingScreen.textArtt;
        assertEquals(View.VISIBLE, text.findViewById(R.id.close).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.rotate).getVisibility());

        // Adds a blank 100 by 100 sticker, then taps the middle of the view, where the test
        // expects the sticker to be placed.
        StickerView stickers = editor.findViewById(R.id.img_stckview);
        stickers.addSticker(new DrawableSticker(new BitmapDrawable(editor.getResources(),
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))));
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A taken ACTION_DOWN means the sticker view claimed the touch.
        assertTrue(stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)));
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // StickerView's private field current is read by reflection. A non-null value after the
        // tap means a sticker is selected.
        Field framed = StickerView.class.getDeclaredField("current");
        framed.setAccessible(true);
        assertNotNull(framed.get(stickers));

        // Clicking the cake image must clear that selection and hide the text handles: close
        // becomes GONE and the rest INVISIBLE.
        editor.findViewById(R.id.bd_disimg).performClick();
        assertNull(framed.get(stickers));
        assertEquals(View.GONE, text.findViewById(R.id.close).getVisibility());
        assertEquals(View.INVISIBLE, text.findViewById(R.id.rotate).getVisibility());
        assertEquals(View.INVISIBLE, text.findViewById(R.id.zoom).getVisibility());
        assertEquals(View.INVISIBLE, text.findViewById(R.id.edit_text).getVisibility());
    }

    private static ShadowActivity.IntentForResult openCakeGrid(BirthdayEditingScreen editor) {
        editor.findViewById(R.id.cake_images).performClick();
        ShadowActivity.IntentForResult change = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BirthdayImageScreen.class.getName(), change.intent.getComponent().getClassName());
        // Request code 2 marks the cake change, and incake must already be set when the grid
        // opens.
        assertEquals(2, change.requestCode);
        assertTrue(BirthdayEditingScreen.incake);
        return change;
    }

    /** Waits until the view shows the bitmap that Universal Image Loader decoded from uri. */
    private static void waitForBitmap(ImageView view, String uri) {
        // Up to 200 rounds of 50 ms, about ten seconds, before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            Drawable shown = view.getDrawable();
            // The memory cache keys bitmaps by URI. Finding the shown bitmap among those cached
            // for uri proves that this picture is shown, not just any picture.
            if (shown instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
                    uri, ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) shown).getBitmap())) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked because the helper declares no checked
                // exceptions.
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("the view does not show " + uri);
    }
}
