/*
 * Lets the user type text, style it and hand the result back to the calling activity through
 * setResult. Text comes either from a custom Gujarati key layout shown in a KeyboardView or from
 * the system input method, and a toggle switches between the two. Four menu buttons open mutually
 * exclusive panels for font, text colour, shadow and texture. Fonts and textures are listed from
 * asset folders into two shared parallel lists that are refilled on each panel change. When
 * EditingScreen.ischangetext is set, onCreate pre-fills the editor from Intent extras before
 * wiring the listeners, and the done button packs every setting into the result Intent.
 */
package briviza.joshfd.soahd.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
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

/**
 * Each menu panel has a boolean that records whether it is open, and opening one panel closes the
 * other three. isgujarati decides which keyboard and which font folder are active, and islanguage
 * mirrors its inverse for the font adapter. The shadow state is held in value_intencity, value_x,
 * value_y and shadow_color, and every shadow listener reapplies all four of these values together.
 */
@SuppressLint("WrongConstant")
public class GujaratiTextAdd extends Activity implements View.OnClickListener,
        ColorPickerDialogListener {

    /**
     * Character offset under the last finger lift in the editor, written by TouchPositionListener;
     * it stays -1 until the first ACTION_UP.
     */
    long touchOffset = -1;
    /**
     * Request code that onActivityResult matches before it reads shadow extras from a returned
     * Intent.
     */
    int textLayerRequestCode = 100;
    EditText write_edittext;
    GujaratiKeyboardView keyboardView;

    /**
     * Caret position and editor content captured by BasicOnKeyboardActionListener.onKey at the
     * start of each key press.
     */
    int selection;
    Editable text;
    ImageView font, back, color_view, shadow, shader, keyboard_iv,save,fontcolor;
    LinearLayout shadow_view;
    RecyclerView font_display, shader_display;
    private FontdisplayAdapter fontdisplayAdapter;
    private ShaderdisplayAdapter shaderdisplayAdapter;
    ImageLoader imageLoader;

    GridView grid;
    private Keyboard keyboard;

    private static final int DIALOG_ID = 0;

    int[] rainbow;
    /**
     * isfont starts true, so the first tap on the font button closes the font panel instead of
     * opening it. isgujarati starts true, so the custom Gujarati keyboard is the first input mode.
     */
    boolean mkeyboard = false, islanguage = false, isfont = true, iscolor = false,
            isshadow = false, isshader = false, isgujarati = true;
    //SeekBar
    SeekBar seek_anglex, seek_angley, seek_intencity;

    AssetManager photo_assetManage;
    InputStream photo_stream;
    String font_name;
    ArrayList<String> font_loadlist = new ArrayList<>();
    ArrayList<String> font_loadlistname = new ArrayList<>();
    String stedit;
    String shader_text;
    /**
     * Static field, so it is shared by every instance of this activity; disableKeyboard sets it to
     * 0.
     */
    static int Key = 1;
    /**
     * Current shadow offset x, offset y and radius as whole numbers, kept in step with the three
     * seek bars.
     */
    int value_x, value_y, value_intencity;
    /**
     * Shadow colour; it starts red and is replaced by the colour dialog or by the "new_tcolor"
     * extra.
     */
    int shadow_color = Color.RED;

    /**
     * Shadow radius and offsets parsed from the string extras; each keeps its default of 0 when
     * its extra is missing.
     */
    float textdr, textdx, textdy;
    private ColorSeekBar mColorSeekBar;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_NOTHING stops the window from resizing or panning when the system input method
        // opens, so the menu and panels keep their positions.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // requestWindowFeature must run before setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gujaratitextadd);

        // The ImageLoader singleton must be configured before ShaderdisplayAdapter calls
        // displayImage.
        initImageLoader();

        //get my view

        mainview();

        photo_assetManage = getAssets();

        rainbow = getApplicationContext().getResources().getIntArray(R.array.multicolor);

        //menubar

        font = (ImageView) findViewById(R.id.btn_font);
        back = (ImageView) findViewById(R.id.iv_cancel);
        color_view = (ImageView) findViewById(R.id.btn_color);
        shadow = (ImageView) findViewById(R.id.btn_shadow);
        shader = (ImageView) findViewById(R.id.btn_shader);

        //submenubar
        shadow_view = (LinearLayout) findViewById(R.id.mainshadow_lay);
        font_display = (RecyclerView) findViewById(R.id.font_recycler_view);
        shader_display = (RecyclerView) findViewById(R.id.shader_recycler_view);

        //SeekBar Call
        seek_anglex = (SeekBar) findViewById(R.id.ax_seek);
        seek_angley = (SeekBar) findViewById(R.id.ay_seek);
        seek_intencity = (SeekBar) findViewById(R.id.intencity_seek);

        //edit Text

        if (EditingScreen.ischangetext) {
            EditingScreen.ischangetext = false;

            Bundle extras = getIntent().getExtras();
            // String extras are parsed by hand. "new_color" must hold a decimal ARGB int, for
            // example "-65536" for opaque red, or Integer.parseInt throws.
            String new_text = extras.getString("new_TEXT");
            String new_color = extras.getString("new_color");
            String new_shader = extras.getString("new_tshader");

            // Each shadow value is parsed only when its extra is present; an absent one leaves the
            // float at 0.
            if (extras.getString("new_tr") != null) {
                textdr = Float.parseFloat(extras.getString("new_tr"));
            }

            if (extras.getString("new_tx") != null) {
                textdx = Float.parseFloat(extras.getString("new_tx"));
            }

            if (extras.getString("new_ty") != null) {
                textdy = Float.parseFloat(extras.getString("new_ty"));
            }
            int new_shadow = extras.getInt("new_tcolor");
            shadow_color = new_shadow;

            shader_text = new_shader;

            write_edittext.setText(new_text);
            write_edittext.setTextColor(Integer.parseInt(new_color));
            write_edittext.setShadowLayer(textdr, textdx, textdy, new_shadow);

            // The casts truncate the values, for example a radius of 4.7 becomes progress 4. The
            // seek-bar listeners are not attached yet, so setProgress does not update the value_
            // fields, and they are set explicitly just below.
            seek_intencity.setProgress((int) textdr);
            seek_anglex.setProgress((int) textdx);
            seek_angley.setProgress((int) textdy);
            value_intencity = (int) textdr;
            value_x = (int) textdx;
            value_y = (int) textdy;

            // Restores a previously chosen texture. The asset at that relative path is decoded and
            // tiled in both directions over the text paint.
            if (new_shader != null) {
                try {
                    photo_stream = photo_assetManage.open(new_shader);

                    Bitmap bitmap = BitmapFactory.decodeStream(photo_stream);
                    photo_stream.close();
                    BitmapShader photo_shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                    // A software layer is set on the editor before the bitmap shader is placed on
                    // its paint.
                    write_edittext.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    write_edittext.getPaint().setShader(photo_shader);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        mColorSeekBar = findViewById(R.id.colorSlider);
        // Slider positions run from 0 to 100 with no alpha bar. The listener below reads the
        // slider's current colour and applies it to the text.
        mColorSeekBar.setMaxPosition(100);
        mColorSeekBar.setShowAlphaBar(false);
        mColorSeekBar.setThumbHeight(30);
        mColorSeekBar.setBarHeight(10);

        //Onclick
        font.setOnClickListener(this);
        color_view.setOnClickListener(this);
        shadow.setOnClickListener(this);
        shader.setOnClickListener(this);
        back.setOnClickListener(this);

        //adapter for font
        LinearLayoutManager futuresLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        font_display.setLayoutManager(futuresLayoutManager);
        getAssetStickerNames("typeface/font_gujarati");
        fontdisplayAdapter = new FontdisplayAdapter(font_loadlistname);
        font_display.setAdapter(fontdisplayAdapter);

        //color picker
        mColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                int m_color = mColorSeekBar.getColor();
                write_edittext.setTextColor(m_color);
            }
        });

        //ax
        seek_anglex.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                value_x = progress;
                write_edittext.setShadowLayer(value_intencity, value_x, value_y, shadow_color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //ay
        seek_angley.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value_y = progress;
                write_edittext.setShadowLayer(value_intencity, value_x, value_y, shadow_color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //intencity

        seek_intencity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value_intencity = progress;
                write_edittext.setShadowLayer(value_intencity, value_x, value_y, shadow_color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    //get main view

    private void mainview() {

        keyboard_iv = (ImageView) findViewById(R.id.iv_keyboard);
        save = (ImageView) findViewById(R.id.iv_done);
        fontcolor = (ImageView) findViewById(R.id.iv_changecolor);
        grid = (GridView) findViewById(R.id.gridView);

        keyboardView = (GujaratiKeyboardView) findViewById(R.id.keyboardView);
        write_edittext = (EditText) findViewById(R.id.et_name);
        write_edittext.setTextColor(Color.RED);
        write_edittext.setText(Constants.quote_default);


        // mkeyboard is still false when onCreate calls this method, so the first call always takes
        // the managekeyboard branch.
        if (mkeyboard) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(write_edittext, InputMethodManager.SHOW_FORCED);
        } else {
            managekeyboard();
        }
        selectKeyboard();
        write_edittext.requestFocus(); // Android 9+ gives no first focus in touch mode; delete and enter go to the focused view

        // The colour dialog chosen here changes the shadow colour through onColorSelected; the
        // text colour itself comes from the colour slider.
        fontcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setDialogId(0)
                        .setColor(Color.BLACK)
                        .setCustomButtonText(R.string.app_name)
                        .setShowAlphaSlider(true)
                        .show(GujaratiTextAdd.this);
            }
        });

        // Toggles the input mode. Switching to Gujarati hides the system input method, reloads the
        // Gujarati fonts and shows the custom keyboard again. Switching away hides the custom
        // keyboard, forces the system input method open and lists the English fonts.
        keyboard_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isgujarati) {
                    isgujarati = true;
                    keyboard_iv.setImageResource(R.drawable.englishkeyboard_normal);
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(write_edittext.getWindowToken(), 0);
                    }
                    islanguage = false;
                    // A new adapter is built on each switch. FontdisplayAdapter holds the shared
                    // list object, and getAssetStickerNames has just refilled that list.
                    getAssetStickerNames("typeface/font_gujarati");
                    fontdisplayAdapter = new FontdisplayAdapter(font_loadlistname);
                    font_display.setAdapter(fontdisplayAdapter);
                    fontdisplayAdapter.notifyDataSetChanged();

                    selectKeyboard();
                } else {
                    isgujarati = false;
                    keyboard_iv.setImageResource(R.drawable.languagekeyboard_normal);
                    write_edittext.requestFocus();
                    write_edittext.performClick();
                    write_edittext.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(write_edittext, InputMethodManager.SHOW_FORCED);
                    islanguage = true;
                    if (v != null) {
                        keyboardView.setVisibility(View.GONE);
                        getAssetStickerNames("typeface/font_english");
                        fontdisplayAdapter = new FontdisplayAdapter(font_loadlistname);
                        font_display.setAdapter(fontdisplayAdapter);
                        fontdisplayAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        save.setOnClickListener(this);
        // EmptyTextWatcher's callbacks have empty bodies.
        write_edittext.addTextChangedListener(new EmptyTextWatcher(this));
        write_edittext.setOnTouchListener(new TouchPositionListener(this));
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View view) {

        // The font, colour, shadow and shader buttons each close the other three panels, reset
        // their icons and then toggle their own panel. Cancel goes through onBackPressed, and done
        // returns the result.
        switch (view.getId()) {

            case R.id.btn_font:

                iscolor = false;
                color_view.setImageResource(R.drawable.color_normal);
                mColorSeekBar.setVisibility(View.GONE);

                isshadow = false;
                shadow.setImageResource(R.drawable.shadow_normal);
                shadow_view.setVisibility(View.GONE);

                isshader = false;
                shader.setImageResource(R.drawable.shaders_normal);
                shader_display.setVisibility(View.GONE);

                if (isfont) {
                    isfont = false;
                    font.setImageResource(R.drawable.font_normal);
                    font_display.setVisibility(View.GONE);
                } else {
                    isfont = true;
                    font.setImageResource(R.drawable.font_press);

                    // islanguage is true only in system-keyboard mode, so the font folder follows
                    // the current input mode.
                    if (islanguage) {
                        getAssetStickerNames("typeface/font_english");
                        fontdisplayAdapter = new FontdisplayAdapter(font_loadlistname);
                        font_display.setAdapter(fontdisplayAdapter);
                        fontdisplayAdapter.notifyDataSetChanged();
                    } else {
                        getAssetStickerNames("typeface/font_gujarati");
                        fontdisplayAdapter = new FontdisplayAdapter(font_loadlistname);
                        font_display.setAdapter(fontdisplayAdapter);
                        fontdisplayAdapter.notifyDataSetChanged();
                    }
                    font_display.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.iv_cancel:
                onBackPressed();
                break;

            case R.id.iv_done:
                // Empty text is refused with a toast, and the screen stays open.
                if (write_edittext.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    // The seek bars are read again so the result matches what they show, even if
                    // the value_ fields have drifted from them.
                    value_intencity = seek_intencity.getProgress();
                    value_x = seek_anglex.getProgress();
                    value_y = seek_angley.getProgress();

                    // font_name and shader_text stay null until the user picks a font or a
                    // texture, so those extras can be null. The text colour is sent as an int,
                    // whereas the pre-fill path reads it as a string.
                    Intent intent = new Intent();
                    intent.putExtra("TEXT", write_edittext.getText().toString());
                    intent.putExtra("color_text", write_edittext.getCurrentTextColor());
                    intent.putExtra("font_type", font_name);

                    intent.putExtra("IntenCity", value_intencity);
                    intent.putExtra("Anglex", value_x);
                    intent.putExtra("Angley", value_y);

                    intent.putExtra("shadow_clr", shadow_color);
                    intent.putExtra("shadet_path", shader_text);

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.btn_color:

                isfont = false;
                font.setImageResource(R.drawable.font_normal);
                font_display.setVisibility(View.GONE);

                isshader = false;
                shader.setImageResource(R.drawable.shaders_normal);
                shader_display.setVisibility(View.GONE);

                isshadow = false;
                shadow.setImageResource(R.drawable.shadow_normal);
                shadow_view.setVisibility(View.GONE);

                if (iscolor) {
                    iscolor = false;
                    color_view.setImageResource(R.drawable.color_normal);
                    mColorSeekBar.setVisibility(View.GONE);
                } else {
                    iscolor = true;
                    color_view.setImageResource(R.drawable.color_press);
                    mColorSeekBar.setVisibility(View.VISIBLE);

                }
                break;

            case R.id.btn_shadow:

                isfont = false;
                font.setImageResource(R.drawable.font_normal);
                font_display.setVisibility(View.GONE);

                iscolor = false;
                color_view.setImageResource(R.drawable.color_normal);
                mColorSeekBar.setVisibility(View.GONE);

                isshader = false;
                shader.setImageResource(R.drawable.shaders_normal);
                shader_display.setVisibility(View.GONE);

                if (isshadow) {
                    isshadow = false;
                    shadow.setImageResource(R.drawable.shadow_normal);
                    shadow_view.setVisibility(View.GONE);
                } else {
                    isshadow = true;
                    shadow.setImageResource(R.drawable.shadow_press);
                    shadow_view.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_shader:

                isfont = false;
                font.setImageResource(R.drawable.font_normal);
                font_display.setVisibility(View.GONE);

                iscolor = false;
                color_view.setImageResource(R.drawable.color_normal);
                mColorSeekBar.setVisibility(View.GONE);

                isshadow = false;
                shadow.setImageResource(R.drawable.shadow_normal);
                shadow_view.setVisibility(View.GONE);

                if (isshader) {
                    isshader = false;
                    shader.setImageResource(R.drawable.shaders_normal);
                    shader_display.setVisibility(View.GONE);

                } else {
                    isshader = true;
                    shader.setImageResource(R.drawable.shaders_press);
                    shader_display.setVisibility(View.VISIBLE);

                    // The layout manager and adapter are rebuilt each time the panel opens.
                    // Loading "Texture" refills the shared lists, and the shader adapter copies
                    // them.
                    LinearLayoutManager futuresLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    shader_display.setLayoutManager(futuresLayoutManager);

                    getAssetStickerNames("Texture");
                    shaderdisplayAdapter = new ShaderdisplayAdapter(font_loadlistname, font_loadlist);
                    shader_display.setAdapter(shaderdisplayAdapter);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int request_code, int result_code, Intent data) {
        // Only results for textLayerRequestCode are used. A missing float or int extra reads as 0,
        // which with a zero radius removes the shadow.
        if (result_code == RESULT_OK && request_code == textLayerRequestCode) {
            Bundle textlayer = data.getExtras();
            if (textlayer != null) {
                float shadowRadius = textlayer.getFloat("shadowR");
                float shadowDx = textlayer.getFloat("shadowX");
                float shadowDy = textlayer.getFloat("shadowY");
                int shadowColor = textlayer.getInt("shadowC");

                write_edittext.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        }
    }

    /**
     * Always resets the view to the gujarati1 layout, whichever layout it showed before, and
     * installs a fresh action listener bound to the editor.
     */
    public void selectKeyboard() {

        keyboardView.setPreviewEnabled(false);
        keyboard = new Keyboard(this, R.xml.gujarati1);
        // This call must come before setVisibility(VISIBLE), because the slide-in runs only while
        // the view is still GONE.
        showKeyboardWithAnimation();
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(this, write_edittext, keyboardView));
    }

    /**
     * A view that is INVISIBLE, for example after disableKeyboard, is not animated by this method.
     */
    private void showKeyboardWithAnimation() {
        // Load the animation.
        if (keyboardView.getVisibility() == View.GONE) {
            Animation slideUpAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_from_bottom);
            keyboardView.showWithAnimation(slideUpAnimation);
        }
    }

    //text shadow
    @Override
    public void onColorSelected(int dialogId, @ColorInt int new_color) {
        // Called by the dialog opened from the colour button. It replaces the shadow colour and
        // reapplies the current radius and offsets.
        Log.e("Color", "IS " + new_color);
        shadow_color = new_color;
        write_edittext.setShadowLayer(value_intencity, value_x, value_y, shadow_color);
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Gaining focus hides the system input method, and tapping chooses a keyboard by mode. OR-ing
     * NO_SUGGESTIONS into the current input type keeps the flags already set on the editor.
     */
    public void managekeyboard() {
        write_edittext.setOnFocusChangeListener(new focuschnage(keyboardView));
        write_edittext.setOnClickListener(new onclicklanguage());
        write_edittext.setInputType(write_edittext.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }


    /**
     * Both branches hide the system input method for v's window.
     */
    public void keyview(View v) {
        if (mkeyboard) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * INVISIBLE hides the keyboard but keeps its layout space. Because onBackPressed checks for
     * VISIBLE, the next back press then leaves the screen.
     */
    public void disableKeyboard() {
        Key = 0;
        keyboardView.setVisibility(View.INVISIBLE);
    }

    /**
     * GONE with the view disabled, set when the editor loses focus. A later selectKeyboard
     * animates it back in.
     */
    public void customkeyview() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    private void getAssetStickerNames(String foldername) {
        font_loadlistname.clear();
        font_loadlist.clear();
        String[] names = null;
        try {
            names = getAssets().list(foldername);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < names.length; i++) {
            font_loadlist.add("assets://" + foldername + "/" + names[i]);
            font_loadlistname.add(foldername + "/" + names[i]);
        }
    }

    /**
     * Sets up the ImageLoader singleton with memory and disc caching, clearing each view before a
     * load so that recycled shader cells do not show an old image.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build();
        imageLoader.init(config);
    }

    /**
     * Back works in two steps: the first press hides a visible custom keyboard, and the next press
     * returns RESULT_CANCELED and finishes.
     */
    @Override
    public void onBackPressed() {

        if(keyboardView.getVisibility()==View.VISIBLE){
            disableKeyboard();
        }
        else {
            Intent resultIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, resultIntent);
            finish();
        }

    }

    /**
     * Turns presses on the custom keyboard into edits of the bound EditText. Fixed strings are
     * inserted at the caret, two codes swap between the gujarati1 and gujarati2 layouts, and Enter
     * and Delete are synthesized as key events.
     */
    public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        private Activity mTargetActivity;
        EditText editText;
        GujaratiKeyboardView displayKeyboardView;


        public BasicOnKeyboardActionListener(Activity targetActivity, EditText editText, GujaratiKeyboardView keyboardView) {
            this.mTargetActivity = targetActivity;
            this.editText = editText;
            this.displayKeyboardView = keyboardView;
        }

        @Override
        public void onKey(int i, int[] ints) {
            // Stores the editable and the caret in the outer activity's fields, which each branch
            // below uses. Codes not listed here are ignored by onKey.
            text = editText.getText();
            selection = editText.getSelectionStart();
            if (i == -8) {
                text.insert(selection, "જ્ઞ");
            } else if (i == -7) {
                text.insert(selection, "ત્ર");
            } else if (i == -6) {
                int selectionStart = editText.getSelectionStart();
                editText.getText().insert(selectionStart, "ક્ષ");
            } else if (i == -5){
                text.insert(selection, "ળ");
            } else if (i == -108) {
                // Only the layout changes, and the same action listener stays attached.
                displayKeyboardView.setKeyboard(new Keyboard(mTargetActivity, R.xml.gujarati2));
            } else if (i == -109){
                displayKeyboardView.setKeyboard(new Keyboard(mTargetActivity, R.xml.gujarati1));
            } else if (i == KeyEvent.KEYCODE_ENTER || i == KeyEvent.KEYCODE_DEL) {
                long eventTime = System.currentTimeMillis();
                KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, i, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                mTargetActivity.dispatchKeyEvent(event);
            }

        }

        @Override
        public void onPress(int i) {

        }

        @Override
        public void onRelease(int i) {

        }

        /**
         * Rebuilds the whole text around the selection end and moves the caret forward by one. For
         * example, "ab|c" with "x" becomes "abx|c", with the caret at 3.
         */
        @Override
        public void onText(CharSequence text) {
            int start = editText.getSelectionEnd();
            String oldtext = editText.getText().toString().substring(0, start);
            String newtext = editText.getText().toString().substring(start);
            editText.setText(oldtext + text + newtext);
            editText.setSelection(start + 1);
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
     * Records which character offset was touched. It adds the editor's scroll to the touch point
     * so that positions in scrolled text map correctly.
     */
    class TouchPositionListener implements View.OnTouchListener {

        final GujaratiTextAdd activity;

        TouchPositionListener(GujaratiTextAdd activity) {
            this.activity = activity;
        }

        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EditText widget = (EditText) v;
                Layout layout = widget.getLayout();

                int line = layout.getLineForVertical(
                        (int) (event.getY() + activity.write_edittext.getScrollY()));

                long offset = layout.getOffsetForHorizontal(
                        line, (event.getX()
                                + activity.write_edittext.getScrollX()));

                activity.touchOffset = offset;
            }

            // Returning false lets the EditText handle the touch as usual, for example to place
            // the cursor.
            return false;
        }
    }


    /**
     * On focus it hides the system input method and sets mkeyboard. On losing focus it hides and
     * disables the custom keyboard.
     */
    class focuschnage implements View.OnFocusChangeListener {
        final GujaratiKeyboardView keyboardView;

        focuschnage(GujaratiKeyboardView keyboardView) {
            this.keyboardView = keyboardView;

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                keyview(v);
                mkeyboard = true;
            } else {
                customkeyview();
            }
        }

    }


    /**
     * Each tap on the editor re-applies the current mode: in Gujarati mode it hides the system
     * input method and shows the custom keyboard, and otherwise it does the reverse.
     */
    class onclicklanguage implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isgujarati) {
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(write_edittext.getWindowToken(), 0);
                }
                keyboardView.setVisibility(View.VISIBLE);

            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(write_edittext, InputMethodManager.SHOW_FORCED);
                if (v != null) {
                    keyboardView.setVisibility(View.GONE);
                }
            }
        }
    }

    class EmptyTextWatcher implements TextWatcher {

        final GujaratiTextAdd activity;

        EmptyTextWatcher(GujaratiTextAdd activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Holds the activity's list object itself, not a copy, so any later getAssetStickerNames call
     * changes what it reads; callers notify or replace it after a reload.
     */
    private class FontdisplayAdapter extends RecyclerView.Adapter<FontdisplayAdapter.MyViewHolder> {
        private List<String> fontlist;

        public FontdisplayAdapter(ArrayList<String> fontlist) {
            this.fontlist = fontlist;
        }

        public FontdisplayAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fontitem, parent, false);
            return new FontdisplayAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FontdisplayAdapter.MyViewHolder holder, final int position) {

            // Each row previews its font with a short sample in the active script, and a new
            // Typeface is created from the asset path on every bind.
            if (!islanguage) {
                holder.txtView.setText("કખગ");
                holder.txtView.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), fontlist.get(position)));
            } else {
                holder.txtView.setText("Abc");
                holder.txtView.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), fontlist.get(position)));
            }

            holder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the relative path that is returned as "font_type" and applies it to
                    // the editor. The path is read from the shared name list at this row's
                    // position.
                    font_name = font_loadlistname.get(position);
                    Log.e("font_name", "is " + font_name);
                    write_edittext.setTypeface(Typeface.createFromAsset(getAssets(), font_loadlistname.get(position)));
                }
            });
        }

        public int getItemCount() {
            return fontlist.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;

            public MyViewHolder(View view) {
                super(view);
                txtView = (TextView) view.findViewById(R.id.ffont1);
            }
        }
    }

    /**
     * Copies both lists on construction, so later reloads of the shared lists do not change the
     * textures it shows.
     */
    private class ShaderdisplayAdapter extends RecyclerView.Adapter<ShaderdisplayAdapter.MyViewHolder> {
        private List<String> fontlist;
        private List<String> fontlistname;

        public ShaderdisplayAdapter(ArrayList<String> fontlistname, ArrayList<String> fontlist) {
            this.fontlistname = new ArrayList<>(fontlistname);
            this.fontlist = new ArrayList<>(fontlist);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
           imageLoader.displayImage(fontlist.get(position), holder.ivView);

            holder.ivView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The relative path is kept in shader_text for the result Intent, then
                        // decoded and tiled onto the editor's paint as in the pre-fill path.
                        shader_text = fontlistname.get(position);

                        photo_stream = photo_assetManage.open(fontlistname.get(position));
                        Bitmap bitmap = BitmapFactory.decodeStream(photo_stream);
                        photo_stream.close();
                        BitmapShader photo_shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                        write_edittext.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        write_edittext.getPaint().setShader(photo_shader);

                    } catch (IOException e) {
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

            public MyViewHolder(View view) {
                super(view);
                ivView = view.findViewById(R.id._image);
            }
        }
    }

}
