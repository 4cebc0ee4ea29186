/*
 * Lets the user type a piece of text, style it, and hand it back to the calling screen as an
 * activity result. onCreate finds the views and, when BirthdayEditingScreen.inchangetext is set,
 * restores earlier text, colour, shadow and texture from the launching intent's extras. A custom
 * Gujarati keyboard view and the system soft keyboard take turns; the ingujarati flag decides
 * which one a tap on the text field shows. Four tool buttons (font, colour, shader, shadow) open
 * one panel each, and each tap closes the other three. getAssetStickerNames refills two shared
 * lists that both adapters read. The done button packs everything into the result intent.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import briviza.joshfd.soahd.Constants;
import briviza.joshfd.soahd.R;
import briviza.joshfd.soahd.keyboard.GujaratiKeyboardView;

public class BirthdayAddTextScreen extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ColorPickerDialogListener {
    /**
     * Replaced by a new adapter whenever the font list is reloaded for the other language.
     */
    private FontAdapter fontAdapter;
    private Keyboard keyboard;
    private ShaderAdapter shaderAdapter;
    /**
     * Opens texture files as streams so they can be decoded into a BitmapShader, both on restore
     * and on a shader tap.
     */
    AssetManager bphoto_assetManage;
    EditText write_text;
    ImageView bfont, bcolor_view, bshadow, bshader, bdone, back;
    ImageView change_langkeybord, scolor;
    RecyclerView display_fontview, display_shaderview;
    SeekBar bseek_intencity, bseek_anglex, bseek_angley;
    LinearLayout bshadow_view;
    private static final int BDIALOG_ID = 0;
    private ColorSeekBar bColorSeekBar;
    /**
     * Shadow radius, x offset and y offset, kept in step with the three seek bars so any one
     * change can reapply the whole shadow layer.
     */
    int bvalue_intencity, bvalue_x, bvalue_y;
    /**
     * Asset-relative path of the font last tapped in the font list; null until a font is chosen.
     * It is returned under Constants.fonttype.
     */
    String font_name;
    InputStream bphoto_stream;
    /**
     * Asset-relative path of the chosen texture, set on restore or on a shader tap and returned as
     * "shadet_path".
     */
    String shader_text;

    /**
     * mainView shows the system keyboard directly only when this is true; otherwise it installs
     * the focus and click handlers that switch keyboards.
     */
    boolean mkeyboard = false;
    ArrayList<String> data_loadlist = new ArrayList<>();
    ArrayList<String> data_loadlistname = new ArrayList<>();

    /**
     * Shadow colour, red by default. It is replaced by a restored extra or by the colour picker,
     * and is independent of the text colour.
     */
    int bshadow_color = Color.RED;
    ImageLoader imageLoader;
    /**
     * True while the custom Gujarati keyboard is the active input. The change_keyboard button
     * flips it.
     */
    boolean ingujarati = true;
    boolean inlanguage = false;  // false for gujarati
    /**
     * Panel flags: onClick keeps at most one of these four true. infont starts true, so the first
     * tap on the font button is treated as closing the font panel.
     */
    boolean infont = true;
    boolean incolor = false;
    boolean inshadow = false;
    boolean inshader = false;
    /**
     * Scratch copies of the field's Editable and cursor position, written on every onKey call.
     */
    Editable text;
    int selection;
    /**
     * Static flag set to 0 by disableKeyboard.
     */
    static int Key = 1;

    GujaratiKeyboardView beKeyboardView;
    /**
     * Shadow radius and offsets restored from string extras; each stays 0 when its extra is
     * missing.
     */
    float textdr, textdx, textdy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the window from resizing or panning when the system keyboard opens, so the custom
        // keyboard and panels keep their place.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.birthdayaddtextscreen);

        // Has to run before any ShaderAdapter binds, since binding calls imageLoader.displayImage.
        initImageLoader();

        bphoto_assetManage = getAssets();

        write_text = (EditText) findViewById(R.id.bet_name);
        // Default text colour; the done button returns getCurrentTextColor, so this is returned
        // unless the colour bar or a restore changes it.
        write_text.setTextColor(Color.RED);

        change_langkeybord = (ImageView) findViewById(R.id.change_keyboard);
        display_fontview = (RecyclerView) findViewById(R.id.font_display_view);
        display_shaderview = (RecyclerView) findViewById(R.id.shader_display_view);
        back = (ImageView) findViewById(R.id.btn_back);
        scolor = (ImageView) findViewById(R.id.biv_changecolor);

        beKeyboardView = findViewById(R.id.bkeyboardView);
        // Needs write_text and beKeyboardView already looked up, because it attaches listeners to
        // the first and shows the second.
        mainView();

        bfont = (ImageView) findViewById(R.id.btn_bfont);
        bcolor_view = (ImageView) findViewById(R.id.btn_bcolor);
        bshadow = (ImageView) findViewById(R.id.btn_bshadow);
        bshader = (ImageView) findViewById(R.id.btn_bshader);
        bdone = (ImageView) findViewById(R.id.text_done);
        bshadow_view = (LinearLayout) findViewById(R.id.bmainshadow_lay);
        bseek_intencity = (SeekBar) findViewById(R.id.bintencity_seek);
        bseek_anglex = (SeekBar) findViewById(R.id.bax_seek);
        bseek_angley = (SeekBar) findViewById(R.id.bay_seek);

        // Static flag raised by the editing screen when an existing text is reopened. It is
        // cleared at once so the next plain launch starts empty.
        if (BirthdayEditingScreen.inchangetext){
            BirthdayEditingScreen.inchangetext = false;
            Bundle bundle=getIntent().getExtras();
            String new_text, new_colour, new_tshader;
            // The text colour arrives as a decimal string of a signed ARGB int and goes through
            // Integer.parseInt, not getInt.
            new_text=bundle.getString("new_TEXT");
            new_colour=bundle.getString("new_color");
            new_tshader=bundle.getString("new_tshader");
            // The shadow values arrive as strings and are parsed as floats only when present, so a
            // missing key leaves 0.
            if (bundle.getString("new_tr")!=null){
                textdr=Float.parseFloat(bundle.getString("new_tr"));
            }
            if (bundle.getString("new_tx")!=null){
                textdx=Float.parseFloat(bundle.getString("new_tx"));
            }
            if (bundle.getString("new_ty")!=null){
                textdy=Float.parseFloat(bundle.getString("new_ty"));
            }
            int colorshadow=bundle.getInt("new_tcolor",Color.RED);
            bshadow_color=colorshadow;
            shader_text=new_tshader;
            write_text.setText(new_text);
            write_text.setTextColor(Integer.parseInt(new_colour));
            write_text.setShadowLayer(textdr,textdx,textdy,colorshadow);
            // Progress is set before the listeners are attached further down, so these calls do
            // not fire onProgressChanged. The float-to-int cast truncates, so a restored radius of
            // 2.7 shows as 2.
            bseek_intencity.setProgress((int) textdr);
            bseek_anglex.setProgress((int) textdx);
            bseek_angley.setProgress((int) textdy);
            // Mirrors the restored values so the first seek-bar move reapplies the other two
            // values as they were, not as 0.
            bvalue_intencity = (int) textdr;
            bvalue_x = (int) textdx;
            bvalue_y = (int) textdy;

            // Rebuilds the saved texture: decodes the asset into a bitmap, tiles it in both
            // directions, and sets it on the text paint of a software-layer view. A failure to
            // open is only printed, and the text stays plain.
            if (new_tshader!=null){
                try {
                    bphoto_stream = bphoto_assetManage.open(new_tshader);
                    Bitmap bitmap = BitmapFactory.decodeStream(bphoto_stream);
                    bphoto_stream.close();
                    BitmapShader shader = new BitmapShader (bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    write_text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    write_text.getPaint().setShader(shader);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Attached only after the restore, so restored progress values are not echoed back through
        // setShadowLayer.
        bseek_intencity.setOnSeekBarChangeListener(this);
        bseek_anglex.setOnSeekBarChangeListener(this);
        bseek_angley.setOnSeekBarChangeListener(this);

        // Hue-only slider with 100 positions and no alpha bar. Moving it sets the text colour
        // directly.
        bColorSeekBar = (ColorSeekBar) findViewById(R.id.bcolorSlider);
        bColorSeekBar.setMaxPosition(100);
        bColorSeekBar.setShowAlphaBar(false);
        bColorSeekBar.setThumbHeight(30);
        bColorSeekBar.setBarHeight(10);

        change_langkeybord.setOnClickListener(this);
        bfont.setOnClickListener(this);
        bcolor_view.setOnClickListener(this);
        bshadow.setOnClickListener(this);
        bshader.setOnClickListener(this);
        bdone.setOnClickListener(this);
        scolor.setOnClickListener(this);
        back.setOnClickListener(this);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        display_fontview.setLayoutManager(layoutManager);
        // Starts with the Gujarati font folder, matching the initial inlanguage value of false.
        getAssetStickerNames("typeface/font_gujarati");
        fontAdapter = new FontAdapter(data_loadlistname);
        display_fontview.setAdapter(fontAdapter);

        bColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int alpha, int color) {
                // Reads the colour from the bar itself rather than using the callback's color
                // argument.
                color = bColorSeekBar.getColor();
                write_text.setTextColor(color);
            }
        });
    }

    /**
     * Prepares input. In the default case it installs the keyboard-switching handlers on the text
     * field, then selectKeyboard brings up the custom Gujarati keyboard.
     */
    private void mainView() {
        if (mkeyboard) {
            InputMethodManager keyboard = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(write_text, InputMethodManager.SHOW_FORCED);
        } else {
            managekeyboard();
        }
        selectKeyboard();
        write_text.requestFocus(); // Android 9+ gives no first focus in touch mode; delete and enter go to the focused view
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens a custom colour picker with an alpha slider, starting at black. The choice
            // comes back through onColorSelected and sets the shadow colour, not the text colour.
            case R.id.biv_changecolor:
                ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setDialogId(BDIALOG_ID)
                        .setColor(Color.BLACK)
                        .setCustomButtonText(R.string.app_name)
                        .setShowAlphaSlider(true)
                        .show(this);
                break;

            case R.id.btn_back:
                onBackPressed();
                break;

            // Each tool case first closes the other three panels and resets their icons, then
            // toggles its own. This keeps at most one panel open.
            case R.id.btn_bfont:
                incolor = false;
                bcolor_view.setImageResource(R.drawable.color_normal);
                bColorSeekBar.setVisibility(View.GONE);

                inshadow = false;
                bshadow.setImageResource(R.drawable.shadow_normal);
                bshadow_view.setVisibility(View.GONE);

                inshader = false;
                bshader.setImageResource(R.drawable.shaders_normal);
                display_shaderview.setVisibility(View.GONE);

                if (infont) {
                    infont = false;
                    bfont.setImageResource(R.drawable.font_normal);
                    display_fontview.setVisibility(View.GONE);
                } else {
                    infont = true;
                    bfont.setImageResource(R.drawable.font_press);
                    // On open, the font list is reloaded from the folder for the current language.
                    // A fresh adapter is set because the shared list was refilled in place.
                    if (inlanguage) {
                        getAssetStickerNames("typeface/font_english");
                        fontAdapter = new FontAdapter(data_loadlistname);
                        display_fontview.setAdapter(fontAdapter);
                        fontAdapter.notifyDataSetChanged();
                    } else {
                        getAssetStickerNames("typeface/font_gujarati");
                        fontAdapter = new FontAdapter(data_loadlistname);
                        display_fontview.setAdapter(fontAdapter);
                        fontAdapter.notifyDataSetChanged();
                    }
                    display_fontview.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btn_bcolor:
                infont = false;
                bfont.setImageResource(R.drawable.font_normal);
                display_fontview.setVisibility(View.GONE);

                inshader = false;
                bshader.setImageResource(R.drawable.shaders_normal);
                display_shaderview.setVisibility(View.GONE);

                inshadow = false;
                bshadow.setImageResource(R.drawable.shadow_normal);
                bshadow_view.setVisibility(View.GONE);

                if (incolor) {
                    incolor = false;
                    bcolor_view.setImageResource(R.drawable.color_normal);
                    bColorSeekBar.setVisibility(View.GONE);
                } else {
                    incolor = true;
                    bcolor_view.setImageResource(R.drawable.color_press);
                    bColorSeekBar.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btn_bshader:
                infont = false;
                bfont.setImageResource(R.drawable.font_normal);
                display_fontview.setVisibility(View.GONE);

                incolor = false;
                bcolor_view.setImageResource(R.drawable.color_normal);
                bColorSeekBar.setVisibility(View.GONE);

                inshadow = false;
                bshadow.setImageResource(R.drawable.shadow_normal);
                bshadow_view.setVisibility(View.GONE);

                if (inshader) {
                    inshader = false;
                    bshader.setImageResource(R.drawable.shaders_normal);
                    display_shaderview.setVisibility(View.GONE);
                } else {
                    inshader = true;
                    bshader.setImageResource(R.drawable.shaders_press);
                    display_shaderview.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    display_shaderview.setLayoutManager(layoutManager);
                    // Lists the Texture folder each time the panel opens. ShaderAdapter copies
                    // both lists, so a later font reload does not alter the textures shown.
                    getAssetStickerNames("Texture");
                    shaderAdapter = new ShaderAdapter(data_loadlistname, data_loadlist);
                    display_shaderview.setAdapter(shaderAdapter);
                }
                break;

            case R.id.btn_bshadow:
                infont = false;
                bfont.setImageResource(R.drawable.font_normal);
                display_fontview.setVisibility(View.GONE);

                incolor = false;
                bcolor_view.setImageResource(R.drawable.color_normal);
                bColorSeekBar.setVisibility(View.GONE);

                inshader = false;
                bshader.setImageResource(R.drawable.shaders_normal);
                display_shaderview.setVisibility(View.GONE);

                if (inshadow) {
                    inshadow = false;
                    bshadow.setImageResource(R.drawable.shadow_normal);
                    bshadow_view.setVisibility(View.GONE);

                } else {
                    inshadow = true;
                    bshadow.setImageResource(R.drawable.shadow_press);
                    bshadow_view.setVisibility(View.VISIBLE);

                }
                break;

            case R.id.text_done:

                // Empty text is refused with a toast and the activity stays open.
                if (write_text.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();

                    // Reads the bars again so the returned shadow matches what is shown. Font and
                    // shader paths may be null if the user never picked one.
                    bvalue_intencity = bseek_intencity.getProgress();
                    bvalue_x = bseek_anglex.getProgress();
                    bvalue_y = bseek_angley.getProgress();

                    intent.putExtra("TEXT", write_text.getText().toString());
                    intent.putExtra(Constants.fontcolor, write_text.getCurrentTextColor());
                    intent.putExtra(Constants.fonttype, font_name);
                    intent.putExtra("IntenCity", bvalue_intencity);
                    intent.putExtra("Anglex", bvalue_x);
                    intent.putExtra("Angley", bvalue_y);
                    intent.putExtra("shadow_clr", bshadow_color);
                    intent.putExtra("shadet_path", shader_text);

                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            // Switches input language. From system to Gujarati, it hides the system keyboard,
            // loads the Gujarati fonts and brings back the custom keyboard through selectKeyboard.
            // From Gujarati to system, it focuses the field, forces the system keyboard, hides the
            // custom view and loads the English fonts. The font list is reloaded even when the
            // font panel is closed.
            case R.id.change_keyboard:
                if (!ingujarati) {
                    ingujarati = true;
                    change_langkeybord.setImageResource(R.drawable.englishkeyboard_normal);
                    if (v != null) {
                        final InputMethodManager keyboard = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.hideSoftInputFromWindow(write_text.getWindowToken(), 0);
                    }
                    inlanguage = false;
                    getAssetStickerNames("typeface/font_gujarati");
                    fontAdapter = new FontAdapter(data_loadlistname);
                    display_fontview.setAdapter(fontAdapter);
                    fontAdapter.notifyDataSetChanged();
                    selectKeyboard();
                } else {
                    ingujarati = false;
                    change_langkeybord.setImageResource(R.drawable.languagekeyboard_normal);
                    write_text.requestFocus();
                    write_text.performClick();
                    write_text.setFocusableInTouchMode(true);

                    InputMethodManager keyboard = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(write_text, InputMethodManager.SHOW_FORCED);

                    inlanguage = true;
                    if (v != null) {
                        beKeyboardView.setVisibility(View.GONE);
                        getAssetStickerNames("typeface/font_english");
                        fontAdapter = new FontAdapter(data_loadlistname);
                        display_fontview.setAdapter(fontAdapter);
                        fontAdapter.notifyDataSetChanged();
                    }
                }
        }
    }

    /**
     * Hooks the field so that focus and taps pick the keyboard. NO_SUGGESTIONS is ORed into the
     * existing input type rather than replacing it.
     */
    private void managekeyboard() {
        write_text.setOnFocusChangeListener(new focuschnage(beKeyboardView));
        write_text.setOnClickListener(new onclicklanguage());
        write_text.setInputType(write_text.getInputType() | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Tap handler on the text field. It shows whichever keyboard ingujarati selects and hides the
     * other: the system keyboard is hidden before the custom view is shown, or forced open while
     * the custom view is hidden.
     */
    class onclicklanguage implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ingujarati) {
                if (v != null) {
                    final InputMethodManager keyboard = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(write_text.getWindowToken(), 0);
                }
                beKeyboardView.setVisibility(View.VISIBLE);
            } else {
                InputMethodManager keyboard = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(write_text, InputMethodManager.SHOW_FORCED);
                if (v != null) {
                    beKeyboardView.setVisibility(View.GONE);

                }
            }
        }
    }

    class focuschnage implements View.OnFocusChangeListener {
        final GujaratiKeyboardView keyboardView;

        focuschnage(GujaratiKeyboardView keyboardView) {
            this.keyboardView = keyboardView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus only hides the system keyboard. Losing focus hides and disables the
            // custom keyboard.
            if (hasFocus) {
                keyview(v);
            } else {
                customkeyview();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each bar updates one of the three shadow values and reapplies all three with the current
     * shadow colour. For example, with radius 5 and y 0, moving x to 3 calls setShadowLayer(5, 3,
     * 0, colour).
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {
            case R.id.bintencity_seek:
                bvalue_intencity = progress;
                write_text.setShadowLayer(bvalue_intencity, bvalue_x, bvalue_y, bshadow_color);
                break;

            case R.id.bax_seek:
                bvalue_x = progress;
                write_text.setShadowLayer(bvalue_intencity, bvalue_x, bvalue_y, bshadow_color);
                break;

            case R.id.bay_seek:
                bvalue_y = progress;
                write_text.setShadowLayer(bvalue_intencity, bvalue_x, bvalue_y, bshadow_color);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    //for keyboard view

    public void keyview(View v) {
        if (mkeyboard) {
            final InputMethodManager keyboard = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);

        } else {
            final InputMethodManager keyboard = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Hides and disables the custom keyboard view; it is called when the text field loses focus.
     */
    public void customkeyview() {
        beKeyboardView.setVisibility(View.GONE);
        beKeyboardView.setEnabled(false);
    }


    /**
     * Loads the first Gujarati layout and attaches a new key listener bound to write_text. The
     * animation check runs before the view is made visible, because showKeyboardWithAnimation only
     * animates a view that is still GONE.
     */
    public void selectKeyboard() {
        beKeyboardView.setPreviewEnabled(false);
        keyboard = new Keyboard(this, R.xml.gujarati1);
        showKeyboardWithAnimation();
        beKeyboardView.setVisibility(View.VISIBLE);
        beKeyboardView.setKeyboard(keyboard);
        beKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(this, write_text, beKeyboardView));
    }



    /**
     * Turns custom keyboard events into edits of the given EditText. Keys that carry output text
     * come through onText; keys with codes come through onKey.
     */
    public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        private Activity mTargetActivity;//to send events to this activity
        EditText editText;
        GujaratiKeyboardView displayKeyboardView;

        public BasicOnKeyboardActionListener(Activity targetActivity, EditText text, GujaratiKeyboardView boardView) {

            mTargetActivity = targetActivity;
            editText = text;
            displayKeyboardView = boardView;
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Cached on the activity fields on every key, even for codes that do not insert.
            text = editText.getText();
            selection = editText.getSelectionStart();
            switch (primaryCode) {
                // These negative codes insert a fixed multi-character string at the cursor and
                // return at once.
                case -8:
                    text.insert(selection, "જ્ઞ");
                    return;
                case -7:
                    text.insert(selection, "ત્ર");
                    return;
                case -6:
                    text.insert(selection, "ક્ષ");
                    return;
                case -5:
                    text.insert(selection, "ળ");
                    return;
                // Enter and delete are not applied to the text directly. They are sent as a
                // synthetic ACTION_DOWN key event through the activity, so the focused field
                // handles them.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DEL:
                    long eventTime = System.currentTimeMillis();
                    KeyEvent event = new KeyEvent(eventTime, eventTime,
                            KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    mTargetActivity.dispatchKeyEvent(event);
                    break;
                // These two codes swap between the two layout files, gujarati1 and gujarati2.
                // Other codes fall through and do nothing here.
                case -109:
                    displayKeyboardView.setKeyboard(new Keyboard(mTargetActivity, R.xml.gujarati1));
                    break;
                case -108:
                    displayKeyboardView.setKeyboard(new Keyboard(mTargetActivity, R.xml.gujarati2));
                    break;
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        /**
         * Splits the current text at the cursor end, rebuilds the whole string with the new text
         * in between, and calls setText. The cursor then moves one place on: for "ab|c" and "x"
         * the result is "abxc" with the cursor after x.
         */
        @Override
        public void onText(CharSequence text) {

            int selectionStart = editText.getSelectionEnd();
            String first = editText.getText().toString().substring(0, selectionStart);
            String second = editText.getText().toString().substring(selectionStart);

            editText.setText(first + text + second);
            editText.setSelection(selectionStart + 1);
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    }

    /**
     * Plays the slide-in only when the keyboard is GONE, so an already shown or INVISIBLE keyboard
     * is not animated.
     */
    private void showKeyboardWithAnimation() {
        if (beKeyboardView.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom);
            beKeyboardView.showWithAnimation(animation);
        }
    }

    private void getAssetStickerNames(String assetFolder) {

        data_loadlistname.clear();
        data_loadlist.clear();
        String[] fileNames = null;
        try {
            fileNames = getAssets().list(assetFolder);

        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < fileNames.length; i++) {
            data_loadlist.add("assets://" + assetFolder + "/" + fileNames[i]);
            data_loadlistname.add(assetFolder + "/" + fileNames[i]);
        }
    }

    /**
     * Shows one sample label per font file, with Gujarati or Latin sample text depending on
     * inlanguage. Tapping a label sets that typeface on the text field.
     */
    private class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {
        private List<String> fontlist;

        public FontAdapter(ArrayList<String> fontlist) {
            this.fontlist = fontlist;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fontitem,parent,false);
            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            if (!inlanguage) {
                holder.txtView.setText("કખગ");
                // The typeface is created from the asset again on every bind; nothing caches it.
                Typeface type = Typeface.createFromAsset(getApplication().getAssets(),fontlist.get(position));
                holder.txtView.setTypeface(type);
            } else {
                holder.txtView.setText("Abc");
                Typeface type = Typeface.createFromAsset(getApplication().getAssets(),fontlist.get(position));
                holder.txtView.setTypeface(type);
            }
            holder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the shared name list, which is the same list this adapter holds, so
                    // the position maps to the same file.
                    font_name=data_loadlistname.get(position);
                    write_text.setTypeface(Typeface.createFromAsset(getAssets(), data_loadlistname.get(position)));
                }
            });
        }
        @Override
        public int getItemCount(){return fontlist.size();}
        public class MyViewHolder extends RecyclerView.ViewHolder{
            public TextView txtView;
            public MyViewHolder(View view){
                super(view);
                txtView=(TextView)view.findViewById(R.id.ffont1);
            }
        }
    }

    private class ShaderAdapter extends RecyclerView.Adapter<ShaderAdapter.MyViewHolder> {
        private List<String> fontlistname;
        private List<String> fontlist;

        public ShaderAdapter(ArrayList<String> fontlistname, ArrayList<String> fontlist) {
            // Copies both lists so a later refill of the shared lists for fonts leaves these
            // entries intact.
            this.fontlistname = new ArrayList<>(fontlistname);
            this.fontlist = new ArrayList<>(fontlist);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell,parent,false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            imageLoader.displayImage(fontlist.get(position),holder.ivView);
            holder.ivView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{
                        // The path is recorded before the asset is opened, so it changes even when
                        // opening fails.
                        shader_text=fontlistname.get(position);
                        bphoto_stream = bphoto_assetManage.open(fontlistname.get(position));
                        Bitmap bitmap = BitmapFactory.decodeStream(bphoto_stream);
                        bphoto_stream.close();
                        BitmapShader shader = new BitmapShader(bitmap,
                                Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);

                        write_text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        write_text.getPaint().setShader(shader);
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fontlist.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivView;

            public MyViewHolder(View itemView) {
                super(itemView);
                ivView = (ImageView) itemView.findViewById(R.id._image);
            }
        }
    }

    /**
     * Only one dialog id is used. The chosen colour becomes the shadow colour and is applied with
     * the current radius and offsets.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        Log.e("Color", "IS " + color);
        bshadow_color = color;
        write_text.setShadowLayer(bvalue_intencity, bvalue_x, bvalue_y, bshadow_color);
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }


    /**
     * Sets up the shared image loader with memory and disk caching. The loader resets each view
     * before loading, so a recycled thumbnail cell clears its old image first.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build();
        imageLoader.init(config);
    }

    /**
     * Sets the static Key flag to 0 and hides the custom keyboard as INVISIBLE, not GONE, so its
     * space in the layout is kept.
     */
    public void disableKeyboard() {
        Key = 0;
        beKeyboardView.setVisibility(View.INVISIBLE);
    }

    /**
     * The first back press only hides a visible custom keyboard. Once it is hidden, back cancels
     * with an empty result. The on-screen back button goes through here too.
     */
    @Override
    public void onBackPressed() {
        if (beKeyboardView.getVisibility()==View.VISIBLE){
            disableKeyboard();
        }
        else{
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }

    }
}
