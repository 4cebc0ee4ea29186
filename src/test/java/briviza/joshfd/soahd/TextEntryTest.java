/*
 * Runs each check on both editors' text screens, taking what differs from the SCREENS table:
 * editor class, text button, the result keys for colour and font, and fifteen view ids in a fixed
 * order. open builds the editor, clicks its text button and builds whatever activity the started
 * Intent names, so the test follows the editor's own choice of screen. The fields a and id then
 * hold the screen under test for v, press and done, so open must run before them. press drives the
 * keyboard through the listener KeyboardView holds rather than by touch, and done reads the result
 * the screen set.
 */
package briviza.joshfd.soahd;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import briviza.joshfd.soahd.Activities.BirthdayEditingScreen;
import briviza.joshfd.soahd.Activities.EditingScreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The two text entry screens as the editors open them: Gujarati keys, style tools, Done and back. */
@RunWith(RobolectricTestRunner.class)
public class TextEntryTest {

    // Per screen: the editor, its text button, the colour and font extras, the views.
    private static final Object[][] SCREENS = {
            {EditingScreen.class, R.id.add_text, "color_text", "font_type", new int[]{R.id.et_name,
                    R.id.keyboardView, R.id.iv_keyboard, R.id.iv_done, R.id.btn_font, R.id.font_recycler_view,
                    R.id.btn_color, R.id.colorSlider, R.id.btn_shadow, R.id.intencity_seek, R.id.ax_seek,
                    R.id.ay_seek, R.id.iv_changecolor, R.id.btn_shader, R.id.shader_recycler_view}},
            {BirthdayEditingScreen.class, R.id.inserttext_btn, Constants.fontcolor, Constants.fonttype, new int[]{
                    R.id.bet_name, R.id.bkeyboardView, R.id.change_keyboard, R.id.text_done, R.id.btn_bfont,
                    R.id.font_display_view, R.id.btn_bcolor, R.id.bcolorSlider, R.id.btn_bshadow,
                    R.id.bintencity_seek, R.id.bax_seek, R.id.bay_seek, R.id.biv_changecolor, R.id.btn_bshader,
                    R.id.shader_display_view}}};

    /**
     * The constants index the int array in SCREENS; positions 10 and 11, the x and y bars, are
     * reached as BLUR + 1 and BLUR + 2.
     */
    private static final int EDIT = 0, KEYBOARD = 1, SWITCH = 2, DONE = 3, FONT = 4, FONTS = 5, COLOR = 6,
            SLIDER = 7, SHADOW = 8, BLUR = 9, SHADOW_COLOR = 12, TEXTURE = 13, TEXTURES = 14;

    /** Opens the editor, taps its text button, starts the text screen with the Intent sent. */
    @SuppressWarnings("unchecked")
    private Activity open(Object[] screen) throws Exception {
        // id is set first so v works as soon as the caller assigns a.
        id = (int[]) screen[4];
        EditingScreen.which_type = "color"; // as SelectImageScreen's colour choice leaves it
        Activity editor = Robolectric.buildActivity((Class<Activity>) screen[0]).setup().get();
        editor.findViewById((Integer) screen[1]).performClick();
        // The Intent sent by the text button decides which activity is built and carries the
        // extras it starts with.
        Intent sent = shadowOf(editor).getNextStartedActivity();
        Class<Activity> target = (Class<Activity>) Class.forName(sent.getComponent().getClassName());
        Activity text = Robolectric.buildActivity(target, sent).setup().get();
        idle();
        return text;
    }

    private static void idle() {
        // 100 ms of fake time runs work posted with short delays.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * a and id point at the screen under test; each pass of a test's loop replaces both.
     */
    private Activity a;
    private int[] id;

    /**
     * The return type is inferred at the call site; asking for the wrong type fails there with a
     * ClassCastException.
     */
    private <T extends View> T v(int which) {
        return a.findViewById(id[which]);
    }

    /** Presses the key with this label on the page shown, as KeyboardView does: onText or onKey. */
    private static void press(KeyboardView kv, String label) throws Exception {
        // getOnKeyboardActionListener is protected, so reflection is needed to reach the listener
        // the screen set on the view.
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        OnKeyboardActionListener listener = (OnKeyboardActionListener) m.invoke(kv);
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            // Labels are compared as strings; a key with no label gives "null", which matches none
            // of the labels used here.
            if (label.equals(String.valueOf(key.label))) {
                if (key.text != null) {
                    listener.onText(key.text);
                } else {
                    listener.onKey(key.codes[0], key.codes);
                }
                // Only the first key with the label is pressed.
                return;
            }
        }
        fail("no key " + label + " on this page");
    }

    /**
     * Done must finish the screen with RESULT_OK; the result Intent it set is returned for its
     * extras.
     */
    private Intent done() {
        v(DONE).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void gujaratiKeysOfBothPagesAndDoneReturnTheText() throws Exception {
        for (Object[] screen : SCREENS) {
            a = open(screen);
            KeyboardView kv = v(KEYBOARD);
            // "અ ૧" and "ક ખ" only change the keyboard page, and "⌫" deletes the "૧" typed just
            // before it, so neither page label nor the digit is in the expected text.
            for (String label : new String[]{"ક", "ક્ષ", "અ ૧", "ા", "૧", "⌫", "ક ખ", "જ્ઞ", "ત્ર", "ળ"}) {
                press(kv, label);
            }
            Intent result = done();
            assertEquals("કક્ષાજ્ઞત્રળ", result.getStringExtra("TEXT"));
            // With no colour chosen, the colour extra is red.
            assertEquals(Color.RED, result.getIntExtra((String) screen[2], 0));
        }
    }

    @Test
    public void doneWithNoTextWarnsAndStays() throws Exception {
        for (Object[] screen : SCREENS) {
            a = open(screen);
            // With no text, Done shows a toast and the screen stays open.
            v(DONE).performClick();
            assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void keyboardButtonSwitchesToPhoneKeyboardAndBackThenBackCancels() throws Exception {
        for (Object[] screen : SCREENS) {
            a = open(screen);
            KeyboardView kv = v(KEYBOARD);
            RecyclerView fonts = v(FONTS);
            // While the Gujarati keyboard is up, the first font row shows Gujarati letters.
            assertEquals("કખગ", firstText(fonts));

            // The switch button hides the Gujarati keyboard and changes the font list to rows
            // whose sample is "Abc"; pressing it again restores both.
            v(SWITCH).performClick();
            idle();
            assertEquals(View.GONE, kv.getVisibility());
            assertEquals("Abc", firstText(fonts));

            v(SWITCH).performClick();
            idle();
            assertEquals(View.VISIBLE, kv.getVisibility());
            assertEquals("કખગ", firstText(fonts));

            // The first back only hides the keyboard, which may end GONE or INVISIBLE; the second
            // finishes with RESULT_CANCELED.
            a.onBackPressed();
            assertNotEquals(View.VISIBLE, kv.getVisibility());
            assertFalse(a.isFinishing());
            a.onBackPressed();
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        }
    }

    private static String firstText(RecyclerView list) {
        // getChildAt counts laid-out rows only, and the first must be a TextView.
        return ((TextView) list.getChildAt(0)).getText().toString();
    }

    @Test
    public void fontColourShadowAndTextureToolsStyleTheText() throws Exception {
        for (Object[] screen : SCREENS) {
            a = open(screen);
            EditText edit = v(EDIT);
            edit.setText("નામ");
            // The typeface before any choice is kept to prove the font pick replaces it.
            Typeface before = edit.getTypeface();

            v(FONT).performClick();
            v(FONT).performClick();
            idle();
            ((RecyclerView) v(FONTS)).getChildAt(1).performClick();
            assertNotSame(before, edit.getTypeface());

            v(COLOR).performClick();
            idle();
            ColorSeekBar slider = v(SLIDER);
            // A touch down in the middle of the slider picks a colour; the text takes it at once,
            // and it must differ from the default red.
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 5, 0));
            assertEquals(slider.getColor(), edit.getCurrentTextColor());
            assertNotEquals(Color.RED, edit.getCurrentTextColor());

            v(SHADOW).performClick();
            idle();
            // BLUR, BLUR + 1 and BLUR + 2 are the radius bar and the x and y bars, set to 5, 3 and
            // 4.
            for (int i = 0; i < 3; i++) {
                ((SeekBar) v(BLUR + i)).setProgress(new int[]{5, 3, 4}[i]);
            }
            // The progress values reach the text shadow unchanged as floats: radius 5.0, dx 3.0,
            // dy 4.0.
            assertEquals("5.0 3.0 4.0", edit.getShadowRadius() + " " + edit.getShadowDx() + " " + edit.getShadowDy());
            v(SHADOW_COLOR).performClick();
            idle();
            // The picker is a framework DialogFragment, found by tag through getFragmentManager,
            // not the support manager.
            DialogFragment picker = (DialogFragment) a.getFragmentManager().findFragmentByTag("color-picker-dialog");
            ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Confirming the picker without a change gives a black shadow.
            assertEquals(Color.BLACK, edit.getShadowColor());

            v(TEXTURE).performClick();
            idle();
            v(SWITCH).performClick(); // the fonts of the other language load while the textures show
            idle();
            ((RecyclerView) v(TEXTURES)).getChildAt(0).performClick();
            // Choosing a texture sets a shader on the text's paint.
            assertNotNull(edit.getPaint().getShader());

            Intent result = done();
            assertEquals("નામ", result.getStringExtra("TEXT"));
            assertEquals(slider.getColor(), result.getIntExtra((String) screen[2], 0));
            // The font extra is the path of the second file listed under typeface/font_gujarati,
            // matching the second row picked above.
            assertEquals("typeface/font_gujarati/" + a.getAssets().list("typeface/font_gujarati")[1],
                    result.getStringExtra((String) screen[3]));
            // The shadow values come back as ints under IntenCity, Anglex and Angley.
            assertEquals("5 3 4", result.getIntExtra("IntenCity", 0) + " " + result.getIntExtra("Anglex", 0)
                    + " " + result.getIntExtra("Angley", 0));
            assertEquals(Color.BLACK, result.getIntExtra("shadow_clr", 0));
            // The texture extra is the path of the first file under Texture, matching row 0 picked
            // above.
            assertEquals("Texture/" + a.getAssets().list("Texture")[0], result.getStringExtra("shadet_path"));
        }
    }
}
