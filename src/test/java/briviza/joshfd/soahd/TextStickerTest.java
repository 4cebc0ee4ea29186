/*
 * Drives both editors under Robolectric through text-sticker flows: adding, moving, restyling and
 * closing a sticker, editing it through the text screen, rotating and zooming it, and adding a
 * quote. editors() rebuilds each editor from the intent its launching screen actually started.
 * addText() fakes the text screen's reply and checks every field the sticker took from it.
 * lastText() finds the newest sticker, touch() sends one event, and each idles the main looper so
 * that posted work has run before the asserts read the views.
 */
package briviza.joshfd.soahd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import briviza.joshfd.soahd.Activities.BirthdayAddTextScreen;
import briviza.joshfd.soahd.Activities.BirthdayEditingScreen;
import briviza.joshfd.soahd.Activities.BirthdayImageScreen;
import briviza.joshfd.soahd.Activities.EditingScreen;
import briviza.joshfd.soahd.Activities.GujaratiTextAdd;
import briviza.joshfd.soahd.Activities.QuotesScreen;
import briviza.joshfd.soahd.Activities.SelectImageScreen;
import briviza.joshfd.soahd.addtext.AutoResizeTextView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Text stickers in both editors, from the text screen's result or a quote. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /**
     * addText expects the sticker's typeface family name, as Robolectric's ShadowTypeface records
     * it, to equal this asset path.
     */
    private static final String FONT = "typeface/font_gujarati/NotoSansGujarati-Regular.ttf";

    /** Both editors, as the app opens them: on a chosen colour, on the first cake. */
    private static Activity[] editors() {
        // Each editor is built from the intent its picker started after a selection, so both start
        // from the same extras the app would pass.
        SelectImageScreen select = Robolectric.buildActivity(SelectImageScreen.class).setup().get();
        select.onColorSelected(0, Color.BLUE);
        BirthdayImageScreen cakes = Robolectric.buildActivity(BirthdayImageScreen.class).setup().get();
        ((AdapterView<?>) cakes.findViewById(R.id.bdimg_view)).performItemClick(null, 0, 0);
        return new Activity[]{
                Robolectric.buildActivity(EditingScreen.class, shadowOf(select).getNextStartedActivity()).setup().get(),
                Robolectric.buildActivity(BirthdayEditingScreen.class, shadowOf(cakes).getNextStartedActivity()).setup().get()};
    }

    /** Clicks the text button and answers as the text screen does. */
    private static AutoResizeTextView addText(Activity editor) {
        // The two editors use different view ids and different extra keys for text colour and
        // font, so art picks which set applies.
        boolean art = editor instanceof EditingScreen;
        editor.findViewById(art ? R.id.add_text : R.id.inserttext_btn).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        // receiveResult replays the result against the intent the editor started, so its request
        // code matches the one the editor asked with.
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("TEXT", "નમ")
                .putExtra(art ? "color_text" : Constants.fontcolor, Color.GREEN)
                .putExtra(art ? "font_type" : Constants.fonttype, FONT).putExtra("IntenCity", 4)
                .putExtra("Anglex", 3).putExtra("Angley", 2).putExtra("shadow_clr", Color.BLACK)
                .putExtra("shadet_path", "Texture/1.png"));
        shadowOf(getMainLooper()).idle();
        AutoResizeTextView text = lastText(editor);
        // All fields go into one string so a failure shows every mismatch at once; the intensity
        // of 4 reads back as the float 4.0.
        assertEquals("નમ " + Color.GREEN + " " + FONT + " 4.0 3.0 2.0 " + Color.BLACK + " Texture/1.png",
                text.getText() + " " + text.getCurrentTextColor() + " " + font(text) + " " + text.getradious_color()
                        + " " + text.get_tx() + " " + text.get_ty() + " " + text.get_tcolor() + " " + text.get_shaderpath());
        return text;
    }

    private static AutoResizeTextView lastText(Activity editor) {
        // findViewById returns the first textviewart; its grandparent is the container that holds
        // the stickers, and its last child is the newest one.
        ViewGroup box = (ViewGroup) editor.findViewById(R.id.textviewart).getParent().getParent();
        return box.getChildAt(box.getChildCount() - 1).findViewById(R.id.textviewart);
    }

    private static String font(AutoResizeTextView text) {
        return ((ShadowTypeface) Shadow.extract(text.getTypeface())).getFontDescription().getFamilyName();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both zero, and the events are never recycled.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void textResultBecomesStickerToRestyleMoveAndClose() {
        for (Activity editor : editors()) {
            boolean art = editor instanceof EditingScreen;
            AutoResizeTextView text = addText(editor);
            View sticker = (View) text.getParent();
            ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) sticker.getLayoutParams();
            View window = editor.getWindow().getDecorView();
            // The second pass checks that a sticker that is already selected still follows a new
            // drag.
            for (int i = 0; i < 2; i++) { // a finger on the text, each time, with its ring showing
                // The expected margins are computed before the drag: 30 left of and 20 above the
                // current ones.
                String moved = (at.leftMargin - 30) + " " + (at.topMargin - 20);
                int[] xy = new int[2];
                text.getLocationInWindow(xy);
                // These are window coordinates, because the events go to the decor view and must
                // land on the text's centre.
                float x = xy[0] + text.getWidth() / 2f, y = xy[1] + text.getHeight() / 2f;
                touch(window, MotionEvent.ACTION_DOWN, x, y);
                assertEquals(View.VISIBLE, sticker.findViewById(R.id.outring).getVisibility());
                assertEquals(View.VISIBLE, editor.findViewById(art ? R.id.font_colorlay : R.id.bfont_colorlay).getVisibility());
                touch(window, MotionEvent.ACTION_MOVE, x - 30, y - 20);
                touch(window, MotionEvent.ACTION_UP, x - 30, y - 20);
                assertEquals(moved, at.leftMargin + " " + at.topMargin);
            }

            RecyclerView fonts = editor.findViewById(art ? R.id.font_view : R.id.bfont_view);
            // Font item 1 is used so that the typeface has to change away from FONT.
            fonts.getChildAt(1).findViewById(R.id.ffont1).performClick();
            assertNotEquals(FONT, font(text));
            ColorSeekBar bar = editor.findViewById(art ? R.id.editcolorSlider : R.id.beditcolorSlider);
            touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
            assertEquals(bar.getColor(), text.getCurrentTextColor());

            sticker.findViewById(R.id.close).performClick();
            // Closing must take the sticker off its container.
            assertNull(sticker.getParent());
        }
    }

    @Test
    public void editRoundTripRefillsTextScreenAndReplacesSticker() {
        for (Activity editor : editors()) {
            boolean art = editor instanceof EditingScreen;
            View sticker = (View) addText(editor).getParent();
            sticker.findViewById(R.id.edit_text).performClick();
            // The edit button lifts the sticker out of its container while the text screen is
            // open.
            assertNull(sticker.getParent());
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
            // A cancelled result must put the same sticker view back.
            assertNotNull("backing out of the text screen keeps the sticker", sticker.getParent());
            sticker.findViewById(R.id.edit_text).performClick();
            assertNull(sticker.getParent());
            // The second click starts a new intent, which carries the sticker's current text and
            // style.
            Intent asked = shadowOf(editor).getNextStartedActivity();
            Class<? extends Activity> screen = art ? GujaratiTextAdd.class : BirthdayAddTextScreen.class;
            Activity textScreen = Robolectric.buildActivity(screen, asked).setup().get();
            EditText input = textScreen.findViewById(art ? R.id.et_name : R.id.bet_name);
            assertEquals("નમ " + Color.GREEN + " 4.0 " + Color.BLACK, input.getText() + " "
                    + input.getCurrentTextColor() + " " + input.getShadowRadius() + " " + input.getShadowColor());
            // The texture path comes back as a shader on the input's paint.
            assertNotNull(input.getPaint().getShader());
            ((SeekBar) textScreen.findViewById(art ? R.id.intencity_seek : R.id.bintencity_seek)).setProgress(6);
            // Moving the intensity bar changes only the radius and keeps the 3 and 2 offsets that
            // came in.
            assertEquals("6.0 3.0 2.0", input.getShadowRadius() + " " + input.getShadowDx() + " " + input.getShadowDy());

            input.setText("જય");
            textScreen.findViewById(art ? R.id.iv_done : R.id.text_done).performClick();
            // The text screen's own result code and intent go back to the editor, so the full
            // round trip is tested.
            shadowOf(editor).receiveResult(asked, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
            AutoResizeTextView text = lastText(editor);
            // Only the text changed; the colour, texture and shadow colour carry over into the
            // replacing sticker.
            assertEquals("જય " + Color.GREEN + " Texture/1.png " + Color.BLACK, text.getText() + " "
                    + text.getCurrentTextColor() + " " + text.get_shaderpath() + " " + text.get_tcolor());
        }
    }

    @Test
    public void scalingTurnedStickerFollowsWholeDrag() {
        for (Activity editor : editors()) {
            View sticker = (View) addText(editor).getParent();
            int w = sticker.getWidth(), h = sticker.getHeight();
            int[] at = new int[2];
            sticker.getLocationOnScreen(at);
            // These centre coordinates are on screen. The events are dispatched straight to the
            // handle views, so their raw coordinates equal the given x and y.
            float cx = at[0] + w / 2f, cy = at[1] + h / 2f;
            View rotate = sticker.findViewById(R.id.rotate), zoom = sticker.findViewById(R.id.zoom);
            // The drag goes from due right of the centre to due below it, a quarter turn in screen
            // coordinates where y grows downward.
            touch(rotate, MotionEvent.ACTION_DOWN, cx + 100, cy);
            touch(rotate, MotionEvent.ACTION_MOVE, cx, cy + 100);
            assertEquals(90f, sticker.getRotation(), 0);
            // The zoom drag is (-30, +40) on screen, and the delta of 2 allows for rounding.
            touch(zoom, MotionEvent.ACTION_DOWN, 200, 200);
            touch(zoom, MotionEvent.ACTION_MOVE, 170, 240);
            // 40 along the turned width, 30 across (the slip gave 33).
            assertEquals(w + 80, sticker.getLayoutParams().width, 2);
            assertEquals(h + 60, sticker.getLayoutParams().height, 2);
        }
    }

    @Test
    public void chosenQuoteBecomesRedSticker() {
        // Only the first editor is used, because add_qoutes is an id from the art editor.
        Activity editor = editors()[0];
        editor.findViewById(R.id.add_qoutes).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        QuotesScreen quotes = Robolectric.buildActivity(QuotesScreen.class, asked).setup().get();
        ((AdapterView<?>) quotes.findViewById(R.id.quotes_list)).performItemClick(null, 2, 2);
        shadowOf(editor).receiveResult(asked, shadowOf(quotes).getResultCode(), shadowOf(quotes).getResultIntent());
        AutoResizeTextView text = lastText(editor);
        assertEquals(quotes.getResources().getStringArray(R.array.quotes)[2] + " " + Color.RED,
                text.getText() + " " + text.getCurrentTextColor());
    }
}
