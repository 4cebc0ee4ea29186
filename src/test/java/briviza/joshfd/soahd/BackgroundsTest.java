/*
 * Robolectric tests walk the name-art path from Dialog_Screen's button to SelectImageScreen and on
 * to EditingScreen, through the category grids, the gallery, the camera and the colour picker.
 * They then check the round trip through the editor's Background button. Each step takes the
 * intent the previous screen started and builds the next activity from it with open, so no real
 * activity stack exists. Results travel back only where a test calls receiveResult by hand.
 * MediaScanner answers the app's calls to the media store authority and keeps the path it was
 * sent, and the camera test then writes a picture to that path.
 */
package briviza.joshfd.soahd;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import briviza.joshfd.soahd.Activities.*;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Name-art backgrounds from the "Name art" choice on, and the editor's Background button. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {

    @Before
    public void setUp() {
        // Registers MediaScanner under the media store authority, so the app's provider calls to
        // that authority reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // EditingScreen.isbackimg is static, so it is cleared here. The last test shows the select
        // screen acting differently after the Background button was used, and a value left by
        // another test would change that.
        EditingScreen.isbackimg = false;
    }

    @Test
    public void categoryAndGradientImagesOpenEditor() throws Exception {
        SelectImageScreen select = selectScreen();
        // There are twelve categories. Position 10 is tapped next, and the asserted path puts its
        // pictures in the Love folder.
        assertEquals(12, ((GridView) select.findViewById(R.id.category_view)).getAdapter().getCount());
        // Outside the Background-button path, a category tap finishes the select screen instead of
        // waiting for a result.
        Intent cat = tap(select, R.id.category_view, 10);
        assertTrue(select.isFinishing());
        // Subcategory position 1 yields 2.png in the asserted path. waitForPicture first lets the
        // editor's load finish.
        waitForPicture(open(EditingScreen.class, tap(open(CategoryImageScreen.class, cat), R.id.subcategory_view, 1)));
        assertEquals("assets://Love/2.png", EditingScreen.universal_imagepath);

        // The gradient button opens the subcategory screen directly, without the category grid, so
        // only the folder prefix of the resulting path is checked.
        cat = click(selectScreen(), R.id.choose_gradient);
        waitForPicture(open(EditingScreen.class, tap(open(CategoryImageScreen.class, cat), R.id.subcategory_view, 0)));
        assertTrue(EditingScreen.universal_imagepath.startsWith("assets://gradient_type/"));
    }

    /**
     * Native graphics give the decoded and cropped bitmaps real pixels, which showsCrop reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryAndCameraPhotosAreCroppedForEditor() throws Exception {
        // The gallery answer is a file Uri to a plain blue 400 by 300 PNG in the cache directory.
        File photo = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p"));
        SelectImageScreen select = selectScreen();
        Intent pick = click(select, R.id.choose_gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Plays the gallery by returning RESULT_OK with that Uri as data.
        shadowOf(select).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        showsCrop(shadowOf(select).getNextStartedActivity());

        select = selectScreen();
        Intent capture = click(select, R.id.choose_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // MediaScanner.scanned was already set while the camera button was handled. The picture is
        // therefore written to the path the app gave the media store, as a camera would.
        picture(new File(MediaScanner.scanned));
        // The data intent is null, so the blue crop checked next can only come from the file named
        // before the capture.
        shadowOf(select).receiveResult(capture, RESULT_OK, null);
        showsCrop(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void colourOpensEditorAndBackgroundButtonReplacesIt() throws Exception {
        SelectImageScreen select = selectScreen();
        // pickColour types the hex into the picker. The editor's ColorDrawable is expected with
        // the alpha byte FF added, here 0xFF2E7D32.
        pickColour(select, "2E7D32");
        EditingScreen editor = open(EditingScreen.class, shadowOf(select).getNextStartedActivity());
        assertEquals(0xFF2E7D32, colour(editor));

        // First round: leaving the select screen with Back hands its result code to the editor,
        // and the colour must survive.
        IntentForResult ask = clickBackground(editor);
        select = open(SelectImageScreen.class, ask.intent);
        select.onBackPressed();
        shadowOf(editor).receiveResult(ask.intent, shadowOf(select).getResultCode(), null);
        assertEquals(0xFF2E7D32, colour(editor));

        // Second round: a category tap now keeps the select screen open and starts the subcategory
        // screen for a result. The test passes that result up through the select screen to the
        // editor by hand.
        ask = clickBackground(editor);
        select = open(SelectImageScreen.class, ask.intent);
        tap(select, R.id.category_view, 0);
        IntentForResult cat = shadowOf(select).getNextStartedActivityForResult();
        assertFalse(select.isFinishing());
        CategoryImageScreen catScreen = open(CategoryImageScreen.class, cat.intent);
        tap(catScreen, R.id.subcategory_view, 0);
        shadowOf(select).receiveResult(cat.intent, shadowOf(catScreen).getResultCode(), null);
        shadowOf(editor).receiveResult(ask.intent, shadowOf(select).getResultCode(), null);
        waitForPicture(editor);

        // Third round: a colour chosen through the Background button replaces the picture.
        ask = clickBackground(editor);
        select = open(SelectImageScreen.class, ask.intent);
        pickColour(select, "1565C0");
        shadowOf(editor).receiveResult(ask.intent, shadowOf(select).getResultCode(), null);
        assertEquals(0xFF1565C0, colour(editor));

        // Back asks before leaving. Confirming starts a new select screen, and the idle lets the
        // dialog's click run.
        editor.onBackPressed();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to exit without saving work ?",
                ((TextView) sure.findViewById(android.R.id.message)).getText().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        select = open(SelectImageScreen.class, shadowOf(editor).getNextStartedActivity());
        // After the editor is left, a category tap finishes the select screen again, as in the
        // first test.
        tap(select, R.id.category_view, 0);
        assertTrue("new work leads on to the editor", select.isFinishing());
    }

    /** The phone's media scanner: the camera's file Uri becomes a content Uri (target sdk 28). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Path argument of the last call, read by the camera test.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Keeps arg, which the app passes while handling the camera button. The reply carries
            // a fixed content Uri under EXTRA_STREAM.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/1"));
            return out;
        }

        /**
         * The other overrides do nothing. onCreate returns true, so the provider counts as loaded.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs create, start and resume on the screen with the given intent and returns the live
     * activity.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static SelectImageScreen selectScreen() {
        // Each call starts from a fresh Dialog_Screen and its name-art button, so the select
        // screen gets the same intent a user's path gives it.
        return open(SelectImageScreen.class, click(open(Dialog_Screen.class, new Intent()), R.id.nameart_btn));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click sees only what that
     * click started. It returns null if nothing was started.
     */
    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A finger's tap, through the window, on the grid's cell as it is shown; peeks at the screen started. */
    private static Intent tap(Activity screen, int gridId, int position) {
        GridView grid = screen.findViewById(gridId);
        grid.setSelection(position); // scrolled to, as a finger would
        shadowOf(getMainLooper()).idle();
        // getChildAt counts only the cells on screen, so the position is offset by the first
        // visible one. With position 10 and first visible 8, the child is index 2.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("cell " + position + " is on screen", cell);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // The cell's centre in window coordinates, which is what the decor view expects.
        float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sent through the decor view so the whole hierarchy sees the touch, as with a real
            // finger, rather than calling the grid's click method.
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Idling a full second lets the list's posted and delayed click handling run before the
        // started screen is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Peeks rather than removes, so a caller can still take the same start with
        // getNextStartedActivityForResult.
        return shadowOf(screen).peekNextStartedActivity();
    }

    private static IntentForResult clickBackground(EditingScreen editor) {
        editor.findViewById(R.id.back_images).performClick();
        IntentForResult ask = shadowOf(editor).getNextStartedActivityForResult();
        // The editor starts the select screen for a result with request code 201.
        assertEquals(201, ask.requestCode);
        return ask;
    }

    private static void pickColour(SelectImageScreen select, String hex) {
        click(select, R.id.choose_color);
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText hexField = dialog.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_hex);
        // The field is focused first, as a user typing would. The positive button then confirms,
        // and the idle delivers the choice.
        hexField.requestFocus();
        hexField.setText(hex);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static int colour(EditingScreen editor) {
        // Casts to ColorDrawable, so this works only while the background is a plain colour.
        return ((ColorDrawable) background(editor).getBackground()).getColor();
    }

    private static ImageView background(EditingScreen editor) {
        return editor.findViewById(R.id.iv_background);
    }

    private static void showsCrop(Intent crop) {
        // Done on the crop screen stores the result in the static PhotoCropScreen.croping_img.
        PhotoCropScreen cropScreen = open(PhotoCropScreen.class, crop);
        cropScreen.findViewById(R.id.btn_done).performClick();
        Bitmap cropped = PhotoCropScreen.croping_img;
        // The source picture is plain blue, so its middle pixel must be blue after any crop.
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        EditingScreen editor = open(EditingScreen.class, shadowOf(cropScreen).getNextStartedActivity());
        // assertSame: the editor shows the very bitmap object the crop screen kept.
        assertSame(cropped, ((BitmapDrawable) background(editor).getDrawable()).getBitmap());
    }

    private static File picture(File file) throws Exception {
        // One colour fills the whole picture. PNG is lossless, so the quality argument has no
        // effect and the pixels read back are exact.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void waitForPicture(EditingScreen editor) throws Exception {
        ImageView bg = background(editor);
        // The picture loads asynchronously, so real time passes between idles. There are at most
        // 100 waits of 50 ms, about five seconds.
        for (int i = 0; i < 100 && bg.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(bg.getDrawable());
    }
}
