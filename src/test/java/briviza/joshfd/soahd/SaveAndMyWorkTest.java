/*
 * Follows each save from the screen that opens the editor: the test takes the Intent that screen
 * started, builds the editor from it and presses save, and saved checks the toast, a single JPEG
 * named by prefix and digits, the Intent to PreviewScreen with that path and the preview's bitmap.
 * assertEditorPixels then renders the editor area and compares a sample of its pixels with the
 * JPEG by mean colour distance. The My work test writes small JPEGs itself into the same folders
 * and checks each tab's count, which file the first item opens, the extras passed on and the back
 * paths. The @Before method grants storage permission and sets static flags back, since a static
 * field keeps its value between tests in one process.
 */
package briviza.joshfd.soahd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import briviza.joshfd.soahd.Activities.BirthdayEditingScreen;
import briviza.joshfd.soahd.Activities.BirthdayImageScreen;
import briviza.joshfd.soahd.Activities.EditingScreen;
import briviza.joshfd.soahd.Activities.FirstScreenPage;
import briviza.joshfd.soahd.Activities.NameArtFinalScreen;
import briviza.joshfd.soahd.Activities.PreviewScreen;
import briviza.joshfd.soahd.Activities.SelectImageScreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** Saves write a JPEG and show it; My work lists them per tab and opens them. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndMyWorkTest {

    @Before
    public void grant() {
        // Robolectric grants the storage permission to the app before each test, so a permission
        // check in the screens finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // static state other tests may leave
        NameArtFinalScreen.isphoto = true;
        EditingScreen.isbackimg = false;
        BirthdayEditingScreen.incake = false;
    }

    /**
     * Idling first lets a startActivity posted to the main looper happen; getNextStartedActivity
     * then removes the Intent it returns, so each call gets the next one and null once none is
     * left.
     */
    private static Intent next(Activity activity) {
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitForDrawable(ImageView view) throws Exception {
        // Real sleeps give other threads time while each idle runs what they posted to the main
        // looper; after 200 tries of 25 ms, about 5 s, the loop stops and the assert fails.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    /** The save's toast, its file, and the preview showing it. */
    private static Bitmap saved(Activity editor, String folder, String prefix) throws Exception {
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // Exactly one file must exist, so the folder has to be empty before the save.
        assertEquals(1, files.length);
        // The name must be the prefix, one or more digits and .jpg: name_art_42.jpg passes,
        // name_art_.jpg does not; the name itself is the failure message.
        assertTrue(files[0].getName(), files[0].getName().matches(prefix + "\\d+\\.jpg"));
        Intent show = next(editor);
        assertEquals(PreviewScreen.class.getName(), show.getComponent().getClassName());
        assertEquals(files[0].getPath(), show.getStringExtra("ImagePath"));
        assertTrue(editor.isFinishing());
        // The preview is built from the very Intent the editor sent, so it reads the same
        // ImagePath.
        PreviewScreen preview = buildActivity(PreviewScreen.class, show).setup().get();
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        // sameAs needs equal size, equal config and every pixel equal, so the preview must show
        // the file's decoded pixels unchanged.
        assertTrue(jpeg.sameAs(((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_img)).getDrawable()).getBitmap()));
        return jpeg;
    }

    private static void assertEditorPixels(View area, Bitmap jpeg) {
        // The editor's area is drawn into a bitmap of its own size, giving what the screen shows
        // to compare with the file.
        Bitmap seen = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(seen));
        // Sizes are compared as "WxH" strings so a failure shows both at once.
        assertEquals(seen.getWidth() + "x" + seen.getHeight(), jpeg.getWidth() + "x" + jpeg.getHeight());
        long diff = 0, count = 0;
        // Only every seventh row and column is sampled; count grows once per sample, so diff /
        // count is the mean distance.
        for (int y = 0; y < seen.getHeight(); y += 7) {
            for (int x = 0; x < seen.getWidth(); x += 7, count++) {
                diff += distance(seen.getPixel(x, y), jpeg.getPixel(x, y));
            }
        }
        // A mean under 16 allows for JPEG loss; for example 1000 samples totalling 12000 give 12
        // and pass, and the division is integer.
        assertTrue("mean " + diff / count, diff / count < 16);
    }

    /**
     * Sum of the absolute red, green and blue differences, from 0 to 765, with alpha ignored: (20,
     * 120, 220) against (22, 118, 225) gives 2 + 2 + 5 = 9.
     */
    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nameArtSaveWritesEditorPixelsAndOpensPreview() throws Exception {
        SelectImageScreen select = buildActivity(SelectImageScreen.class).setup().get();
        int colour = Color.rgb(20, 120, 220);
        // The picker's callback is called directly; next then returns the Intent it started, which
        // opens the editor.
        select.onColorSelected(0, colour);
        EditingScreen editor = buildActivity(EditingScreen.class, next(select)).setup().get();

        editor.findViewById(R.id.save_img).performClick();
        // Pressing save leaves the pen panel INVISIBLE.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.layViewPen).getVisibility());
        Bitmap jpeg = saved(editor, "Gujarati Name Art", "name_art_");
        assertEditorPixels(editor.findViewById(R.id.main_edit_view), jpeg);
        // The centre of the saved picture must lie within 16 of the chosen colour, so that colour
        // fills the middle of the background.
        assertTrue(distance(colour, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)) < 16);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void birthdaySaveWritesEditorPixelsAndOpensPreview() throws Exception {
        BirthdayImageScreen cakes = buildActivity(BirthdayImageScreen.class).setup().get();
        ((GridView) cakes.findViewById(R.id.bdimg_view)).performItemClick(null, 0, 0);
        // The editor is built from the Intent that a click on the grid's first item started.
        BirthdayEditingScreen editor = buildActivity(BirthdayEditingScreen.class, next(cakes)).setup().get();
        // Save is pressed only once the cake image shows a drawable.
        waitForDrawable((ImageView) editor.findViewById(R.id.bd_disimg));

        editor.findViewById(R.id.bd_done).performClick();
        assertEditorPixels(editor.findViewById(R.id.bd_edit_view), saved(editor, "Gujarati Birthday Name Art", "birthday_art_"));
    }

    private static File picture(String path) throws Exception {
        // Test pictures go under the same external storage folders the saves write to.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 × 30 bitmap is written as JPEG at quality 70, after any missing parent
            // folders are made.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 70, out);
        }
        return file;
    }

    @Test
    public void myWorkListsSavedPicturesAndOpensThem() throws Exception {
        // With no saved files both tabs show their empty views and hide their grids.
        NameArtFinalScreen work = buildActivity(NameArtFinalScreen.class).setup().get();
        assertEquals(View.VISIBLE, work.findViewById(R.id.photo_noimg).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.makingphotoview).getVisibility());
        assertEquals(View.VISIBLE, work.findViewById(R.id.bd_noimg).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.dmakingphotoview).getVisibility());

        // Three name art files are written out of number order, 1000, 3000, then 2000, plus one
        // cake.
        picture("Gujarati Name Art/name_art_1000.jpg");
        File newest = picture("Gujarati Name Art/name_art_3000.jpg");
        picture("Gujarati Name Art/name_art_2000.jpg");
        File cake = picture("Gujarati Birthday Name Art/birthday_art_1500.jpg");
        FirstScreenPage home = buildActivity(FirstScreenPage.class).setup().get();
        home.findViewById(R.id.mywork).performClick();
        // My work is reached through the home screen's button, using the Intent it started.
        work = buildActivity(NameArtFinalScreen.class, next(home)).setup().get();

        FragmentManager pages = work.getSupportFragmentManager();
        for (Fragment page : pages.getFragments()) { // each tab's view made again lists each picture once
            // commitNow runs each detach and attach at once, so the views are made again before
            // the counts are read.
            pages.beginTransaction().detach(page).commitNow();
            pages.beginTransaction().attach(page).commitNow();
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((GridView) work.findViewById(R.id.dmakingphotoview)).getCount());
        GridView photos = work.findViewById(R.id.makingphotoview);
        assertEquals(3, photos.getCount());
        waitForDrawable((ImageView) photos.getChildAt(0).findViewById(R.id.dmakingimgdis));
        // Position 0 must open name_art_3000.jpg, although name_art_2000.jpg was written after it.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Intent open = next(work);
        assertEquals(newest.getPath(), open.getStringExtra("ImagePath"));
        // Opened from the list, the preview gets "from" set to "adpt".
        assertEquals("adpt", open.getStringExtra("from"));
        assertTrue(work.isFinishing());
        PreviewScreen preview = buildActivity(PreviewScreen.class, open).setup().get();
        // With that value, back from the preview starts the My work screen again.
        preview.onBackPressed();
        assertEquals(NameArtFinalScreen.class.getName(), next(preview).getComponent().getClassName());
        // from a save (no "from"), back just closes it
        preview = buildActivity(PreviewScreen.class, open.putExtra("from", "")).setup().get();
        // With "from" empty the back button finishes the preview and starts nothing, so next
        // returns null.
        preview.findViewById(R.id.preview_back).performClick();
        assertTrue(preview.isFinishing());
        assertNull(next(preview));

        // the Birthday Cake tab lists the cake, and is the tab shown next time
        work = buildActivity(NameArtFinalScreen.class).setup().get();
        ((TabLayout) work.findViewById(R.id.tabs)).getTabAt(1).select();
        GridView cakes = work.findViewById(R.id.dmakingphotoview);
        // The Birthday Cake tab's grid lists only the one cake file.
        assertEquals(1, cakes.getCount());
        cakes.performItemClick(null, 0, 0);
        assertEquals(cake.getPath(), next(work).getStringExtra("ImagePath"));
        // A new My work screen opens on tab 1, so the chosen tab is kept from one instance to the
        // next.
        work = buildActivity(NameArtFinalScreen.class).setup().get();
        assertEquals(1, ((TabLayout) work.findViewById(R.id.tabs)).getSelectedTabPosition());
        // The back button on My work starts the home screen.
        work.findViewById(R.id.art_Back).performClick();
        assertEquals(FirstScreenPage.class.getName(), next(work).getComponent().getClassName());
    }
}
