/*
 * Runs an image editor screen that stacks a picked photo, a background image and user additions
 * inside one RelativeLayout, then saves the result as a JPEG. onClick handles the toolbar and the
 * 25 paint swatches, switching the shared insticker and inglitter flags and the panels they
 * control. onActivityResult handles three request codes: 1 for a gallery photo, 2 for the
 * background picker and 3 for the text screen. Text stickers are built by textgenerate from the
 * text screen's extras, and breurn_text sends an existing one back for editing. Saving goes
 * through getFrameBitmap and saveImage before the preview screen opens.
 */
package briviza.joshfd.soahd.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import briviza.joshfd.soahd.Constants;
import briviza.joshfd.soahd.DrawingView;
import briviza.joshfd.soahd.R;
import briviza.joshfd.soahd.addSticker.DrawableSticker;
import briviza.joshfd.soahd.addSticker.StickerView;
import briviza.joshfd.soahd.addtext.AutoResizeTextView;
import briviza.joshfd.soahd.multitouchLibrary.MultiTouchListener;

/**
 * All editing state lives in instance fields plus a few statics. onCreate must run before any
 * handler fires, because it binds every view these fields point to and fills the font list the
 * font strip starts with.
 */
public class BirthdayEditingScreen extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    ImageView back, user_displayiv, decoration, changeimage, cake, glitter, insert_text, save_image;
    ImageView display_image;
    /**
     * Outer shadow radius and x/y offsets copied from the text screen's result in textgenerate and
     * passed, with bsh_color, straight to addOuterShadow.
     */
    int bradious_temp, bdx_temp, bdy_temp;
    RelativeLayout bd_editingview;
    Uri mphotoUri;
    ArrayList<String> photo_stcimage = new ArrayList<>();
    /**
     * Bare asset paths used by AssetManager.open and Typeface.createFromAsset. Both adapters hold
     * references to these same list objects, not copies, so refilling them changes what the
     * adapters show.
     */
    ArrayList<String> photo_stcimagename = new ArrayList<>();
    AssetManager photo_assetManage;
    InputStream photo_stream;
    /**
     * insticker tracks whether the sticker strip is open and inglitter whether paint mode is on.
     * Each onClick branch resets the flag of any panel it closes, so the next tap on that panel's
     * button opens it again instead of closing it.
     */
    boolean insticker = false, inglitter = false;
    RecyclerView sticker_displayview, bdfont_disview;
    private StickerAdapter stickerAdapter;
    private BDFontAdapter bdfontAdapter;
    /**
     * Static, so the nested adapters can reach it without an instance. It only points to a live
     * view after onCreate has bound it.
     */
    public static StickerView img_stickerView;
    ImageLoader imgload;
    /**
     * statusBarHeight stays 0 when the platform has no status_bar_height dimen, which puts wide
     * screens into the 125-pixel margin branch in onCreate.
     */
    int statusBarHeight, bsh_color;
    private int screen_width, screen_height;
    /**
     * Loaded in onCreate and shown only after a successful save, and only if loading has finished
     * by then.
     */
    private InterstitialAd artid_iad;
    LinearLayout bfc_lay;
    //For add Text Screen Sticker View
    public static TextSticker textArtt;
    /**
     * After a successful edit it is not re-added, because textgenerate builds a fresh sticker from
     * the returned extras. onActivityResult clears it after every request-3 result.
     */
    TextSticker editing_textArtt; // taken off by the edit handle until the text screen answers
    /**
     * Static image paths. bd_imgpath is the background shown in display_image, loaded in onCreate
     * and reloaded when the picker returns RESULT_OK, so it must hold a path before either of
     * those runs.
     */
    public static String user_imgpath, bd_imgpath;
    /**
     * Set to true only on the edit path in breurn_text, just before the text screen starts.
     * Nothing in this class resets it.
     */
    public static boolean inchangetext = false;
    /**
     * Set to true just before the picker screen is launched with request code 2. Nothing in this
     * class resets it.
     */
    public static boolean incake = false;

    //Resize , cut , size effect
    int maximum = 10;
    /**
     * With maximum 10, minimum 4 and step 1, size_seek gets a max of (10 - 4) / 1 = 6, and
     * onProgressChanged maps progress p to brush size 14 - p.
     */
    int minimum = 4;
    int step = 1;

    /**
     * Output folder from createFolders. saveImage only builds a file name when this folder exists.
     */
    private File folder_gallery;
    //Paint Effect
    DrawingView drawView;
    /**
     * The 25 pattern swatches bound in draw_content. setSelectPattern scans all of them to move
     * the highlight.
     */
    private View[] drawPattern = new View[25];
    /**
     * The bitmap list handed to drawView.setBitmap. setBitmapDraw clears and refills this same
     * list each time a swatch is chosen.
     */
    ArrayList<Bitmap> arry_drawbmp = new ArrayList<>();
    /**
     * Incremented before each new text sticker so each one gets a distinct view id, which
     * disableAllForcus uses to find the sticker again.
     */
    private int counter = 0;
    /**
     * Static, like img_stickerView. Its changes go to onProgressChanged, which switches drawView
     * into erase mode.
     */
    public static SeekBar resizeerase_Seek;
    private SeekBar opacity_seek;
    boolean isphotoEffectable = false;
    private ArrayList<View> my_view;
    //Color
    private ColorSeekBar bdeColorSeekBar;
    String s_imgpath,bshadow_bmppath;
    LinearLayout glitter_view;
    SeekBar size_seek;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdayeditingscreen);
        // The ad request starts here so it has the whole editing session to load. bd_done shows
        // the ad only if isLoaded returns true.
        artid_iad =new InterstitialAd(this);
        artid_iad.setAdUnitId(getString(R.string.Art_ad_Interstitial));
        AdRequest adRequest =new AdRequest.Builder().build();
        artid_iad.loadAd(adRequest);
        // Must run before any displayImage call, because it initializes the shared ImageLoader
        // singleton that imgload points to.
        initImageLoader();
        photo_assetManage = getAssets();
        // Resolved once per screen. If neither the folder nor the storage root exists, saveImage
        // will return false later.
        folder_gallery = createFolders();
        DisplayMetrics metrics = new DisplayMetrics();
        // Raw pixel size of the display. textgenerate uses it to pick the text sticker's size and
        // to scale its starting margins.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screen_height = metrics.heightPixels;
        screen_width = metrics.widthPixels;
        back = findViewById(R.id.btn_back);
        display_image = findViewById(R.id.bd_disimg);
        user_displayiv = findViewById(R.id.user_image);
        decoration = findViewById(R.id.bdstickers);
        changeimage = findViewById(R.id.change_img);

        cake = findViewById(R.id.cake_images);
        save_image = findViewById(R.id.bd_done);
        glitter = findViewById(R.id.glitter_btn);
        insert_text = findViewById(R.id.inserttext_btn);

        sticker_displayview = findViewById(R.id.stickerdisplayview);
        img_stickerView = findViewById(R.id.img_stckview);
        glitter_view = findViewById(R.id.glitterview);
        bfc_lay = findViewById(R.id.bfont_colorlay);

        drawView = findViewById(R.id.drawingview);
        size_seek = findViewById(R.id.scale_seek);
        resizeerase_Seek = findViewById(R.id.erase_seek);
        opacity_seek=findViewById(R.id.opacity_pen);
        bdeColorSeekBar = findViewById(R.id.beditcolorSlider);
        // The colour slider runs over positions 0 to 100 with no alpha bar. Its colour only ever
        // reaches the current text sticker.
        bdeColorSeekBar.setMaxPosition(100);
        bdeColorSeekBar.setShowAlphaBar(false);
        bdeColorSeekBar.setThumbHeight(30);
        bdeColorSeekBar.setBarHeight(10);

        bdfont_disview = findViewById(R.id.bfont_view);
        LinearLayoutManager bdfont_manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bdfont_disview.setLayoutManager(bdfont_manager);
        // Fills the shared name lists with the font folder before the adapter is created, so the
        // font strip starts out showing typefaces.
        getAssetStickerNames("typeface/font_gujarati");
        bdfontAdapter = new BDFontAdapter(photo_stcimagename);
        bdfont_disview.setAdapter(bdfontAdapter);

        size_seek.setOnSeekBarChangeListener(BirthdayEditingScreen.this);
        resizeerase_Seek.setOnSeekBarChangeListener(BirthdayEditingScreen.this);
        opacity_seek.setOnSeekBarChangeListener(BirthdayEditingScreen.this);
        // Gives the size bar six steps, with brush sizes running from 14 at progress 0 down to 8
        // at progress 6.
        size_seek.setMax((maximum - minimum) / step);

        decoration.setOnClickListener(this);
        changeimage.setOnClickListener(this);
        cake.setOnClickListener(this);
        glitter.setOnClickListener(this);
        save_image.setOnClickListener(this);
        back.setOnClickListener(this);
        insert_text.setOnClickListener(this);
        display_image.setOnClickListener(this);

        // The user photo can be dragged and pinched until paint mode is entered. Turning paint off
        // installs a fresh listener again.
        user_displayiv.setOnTouchListener(new MultiTouchListener());
        bd_editingview = findViewById(R.id.bd_edit_view);

        final float density = getResources().getDisplayMetrics().density;
        // Looks up the platform dimen by name. getIdentifier returns 0 when it is absent, and
        // statusBarHeight then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            Log.e("statusBarHeight", "---> " + statusBarHeight + "");
        }
        // The editing area's vertical margins depend on width and status bar height. A 1080-wide
        // screen with a 63-pixel bar gets 100 top and bottom, one with a 48-pixel bar gets 125,
        // and any width up to 720 gets 30.
        if (screen_width > 720) {
            Log.e("1080p", "1080p");
            Log.e("Device", "Width is" + screen_width);
            if (statusBarHeight <= 60) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bd_editingview.getLayoutParams();
                relativeParams.setMargins(0, 125, 0, 125);
                bd_editingview.setLayoutParams(relativeParams);
            } else {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bd_editingview.getLayoutParams();
                relativeParams.setMargins(0, 100, 0, 100);
                bd_editingview.setLayoutParams(relativeParams);
            }
        } else {
            Log.e("720", "720p");
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bd_editingview.getLayoutParams();
            relativeParams.setMargins(0, 30, 0, 30);
            bd_editingview.setLayoutParams(relativeParams);
        }

        LinearLayoutManager horizontal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        sticker_displayview.setLayoutManager(horizontal);

        imgload.displayImage(bd_imgpath, display_image);

        //Set a default bitmap for pallete canvas
        my_view = new ArrayList<>();
        // Binds the swatches and gives drawView its default bitmaps before any touch can reach the
        // canvas.
        draw_content();
        bdeColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                Log.e("Color","Color");
                // Reads the slider's current colour and applies it only to the static textArtt,
                // which is the most recently created or clicked text sticker. Before any sticker
                // exists, nothing happens.
                int colorbarChange = bdeColorSeekBar.getColor();
                if (textArtt != null) {
                    textArtt.textViewArt.setTextColor(colorbarChange);
                }
            }
        });
    }

    /**
     * Paint stays off (Mode.FALSE) until glitter mode is confirmed or a swatch is tapped.
     */
    private void draw_content() {
        drawView.selectedMode = DrawingView.Mode.FALSE;
        drawPattern[0] = findViewById(R.id.imgLay1);
        drawPattern[1] = findViewById(R.id.imgLay2);
        drawPattern[2] = findViewById(R.id.imgLay3);
        drawPattern[3] = findViewById(R.id.imgLay4);
        drawPattern[4] = findViewById(R.id.imgLay5);
        drawPattern[5] = findViewById(R.id.imgLay6);
        drawPattern[6] = findViewById(R.id.imgLay7);
        drawPattern[7] = findViewById(R.id.imgLay8);
        drawPattern[8] = findViewById(R.id.imgLay9);
        drawPattern[9] = findViewById(R.id.imgLay10);
        drawPattern[10] = findViewById(R.id.imgLay11);
        drawPattern[11] = findViewById(R.id.imgLay12);
        drawPattern[12] = findViewById(R.id.imgLay13);
        drawPattern[13] = findViewById(R.id.imgLay14);
        drawPattern[14] = findViewById(R.id.imgLay15);
        drawPattern[15] = findViewById(R.id.imgLay16);
        drawPattern[16] = findViewById(R.id.imgLay17);
        drawPattern[17] = findViewById(R.id.imgLay18);
        drawPattern[18] = findViewById(R.id.imgLay19);
        drawPattern[19] = findViewById(R.id.imgLay20);
        drawPattern[20] = findViewById(R.id.imgLay21);
        drawPattern[21] = findViewById(R.id.imgLay22);
        drawPattern[22] = findViewById(R.id.imgLay23);
        drawPattern[23] = findViewById(R.id.imgLay24);
        drawPattern[24] = findViewById(R.id.imgLay25);


        // Every swatch routes to onClick, where its id selects the pattern letter.
        drawPattern[0].setOnClickListener(this);
        drawPattern[1].setOnClickListener(this);
        drawPattern[2].setOnClickListener(this);
        drawPattern[3].setOnClickListener(this);
        drawPattern[4].setOnClickListener(this);
        drawPattern[5].setOnClickListener(this);
        drawPattern[6].setOnClickListener(this);
        drawPattern[7].setOnClickListener(this);
        drawPattern[8].setOnClickListener(this);
        drawPattern[9].setOnClickListener(this);
        drawPattern[10].setOnClickListener(this);
        drawPattern[11].setOnClickListener(this);
        drawPattern[12].setOnClickListener(this);
        drawPattern[13].setOnClickListener(this);
        drawPattern[14].setOnClickListener(this);
        drawPattern[15].setOnClickListener(this);
        drawPattern[16].setOnClickListener(this);
        drawPattern[17].setOnClickListener(this);
        drawPattern[18].setOnClickListener(this);
        drawPattern[19].setOnClickListener(this);
        drawPattern[20].setOnClickListener(this);
        drawPattern[21].setOnClickListener(this);
        drawPattern[22].setOnClickListener(this);
        drawPattern[23].setOnClickListener(this);
        drawPattern[24].setOnClickListener(this);


        // Default pattern drawables o1 to o4, so the canvas has bitmaps before any swatch is
        // chosen.
        arry_drawbmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.o1));
        arry_drawbmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.o2));
        arry_drawbmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.o3));
        arry_drawbmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.o4));
        drawView.setBitmap(arry_drawbmp);
    }

    private void initImageLoader() {
        // Memory and disk caching let thumbnails be reused while scrolling. resetViewBeforeLoading
        // clears the target view first, so a recycled cell does not show its old image during the
        // load.
        imgload = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        imgload.init(configuration);
    }
    //Click Menthod
    @Override
    public void onClick(View v) {
        // Each toolbar branch first closes the panels that compete with it (sticker strip, paint
        // panel, font colour bar) and resets their flags before opening its own.
        switch (v.getId()) {
            case R.id.change_img:
                insticker = false;
                decoration.setImageResource(R.drawable.decoration);
                sticker_displayview.setVisibility(View.GONE);
                inglitter = false;
                glitter_view.setVisibility(View.GONE);
                glitter.setImageResource(R.drawable.gradient_normal);// For Normal Mode
                inglitter = false;
                glitter_view.setVisibility(View.GONE);
                drawView.setEnabled(false);
                bfc_lay.setVisibility(View.GONE);
                drawView.selectedMode = DrawingView.Mode.FALSE;
                glitter.setImageResource(R.drawable.gradient_normal);// For Normal Mode

                // Request code 1. onActivityResult resolves the returned content URI to a file
                // path before showing the photo.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 1);
                break;
            case R.id.cake_images:
                insticker = false;
                decoration.setImageResource(R.drawable.decoration);
                sticker_displayview.setVisibility(View.GONE);
                inglitter = false;
                glitter_view.setVisibility(View.GONE);
                glitter.setImageResource(R.drawable.gradient_normal);
                //Glitter Set Unselect

                inglitter = false;
                glitter_view.setVisibility(View.GONE);
                drawView.selectedMode = DrawingView.Mode.FALSE;
                drawView.setEnabled(false);
                glitter.setImageResource(R.drawable.gradient_normal);// For Normal Mode
                bfc_lay.setVisibility(View.GONE);

                // incake is set before launch. With request code 2, onActivityResult reloads
                // bd_imgpath only on RESULT_OK.
                Intent intent_to_birt = new Intent(BirthdayEditingScreen.this, BirthdayImageScreen.class);
                incake = true;
                startActivityForResult(intent_to_birt, 2);
                break;
            case R.id.bdstickers:
                inglitter = false;
                glitter_view.setVisibility(View.GONE);
                glitter.setImageResource(R.drawable.gradient_normal);
                //Glitter Set Unselect
                inglitter = false;
                glitter_view.setVisibility(View.GONE);
                drawView.setEnabled(false);
                drawView.selectedMode = DrawingView.Mode.FALSE;// For Normal Mode
                glitter.setImageResource(R.drawable.gradient_normal);
                bfc_lay.setVisibility(View.GONE);
                // A second tap closes the strip. The first tap reloads the symbol folder into the
                // shared lists, which also replaces what the font adapter holds until a text
                // sticker is clicked again.
                if (!insticker) {
                    insticker = true;
                    sticker_displayview.setVisibility(View.VISIBLE);
                    //get assests
                    decoration.setImageResource(R.drawable.decoration_press);
                    getAssetStickerNames("symbol");
                    // A new adapter is built on every opening, wrapping the just-refilled shared
                    // list.
                    stickerAdapter = new StickerAdapter(photo_stcimage);
                    sticker_displayview.setAdapter(stickerAdapter);
                    stickerAdapter.notifyDataSetChanged();
                } else {
                    insticker = false;
                    decoration.setImageResource(R.drawable.decoration);
                    sticker_displayview.setVisibility(View.GONE);
                }
                break;
            case R.id.glitter_btn:
                insticker = false;
                decoration.setImageResource(R.drawable.decoration);
                sticker_displayview.setVisibility(View.GONE);
                bfc_lay.setVisibility(View.GONE);
                // Entering paint mode asks for confirmation first. Only the positive button
                // enables drawView and sets inglitter, so a No leaves the flag false and the next
                // tap asks again.
                if (!inglitter) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    drawView.setVisibility(View.VISIBLE);
                                    inglitter = true;
                                    glitter_view.setVisibility(View.VISIBLE);
                                    drawView.selectedMode = DrawingView.Mode.PAINT;
                                    drawView.setEnabled(true);
                                    glitter.setImageResource(R.drawable.gradient_press);// For press Mode
                                    dialog.cancel();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.cancel();
                                    break;
                            }
                        }
                    };

                    final AlertDialog alertDialog_about_us = new AlertDialog.Builder(this).setMessage("Before apply paint effect you should fix the image on cake")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener)
                            .show();
                    // Styled after show(), because the dialog's message view and buttons only
                    // exist once it has been shown.
                    TextView msg = (TextView) alertDialog_about_us.findViewById(android.R.id.message);
                    // set dialog message
                    Button pbtn = alertDialog_about_us.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button nbtn = alertDialog_about_us.getButton(DialogInterface.BUTTON_NEGATIVE);
                    msg.setTextSize(18);
                    nbtn.setTextSize(16);
                    pbtn.setTextSize(16);
                    Typeface dialog_tf = Typeface.createFromAsset(getAssets(), "typeface/poppins_regular.otf");
                    msg.setTypeface(dialog_tf);
                    pbtn.setTypeface(dialog_tf);
                    nbtn.setTypeface(dialog_tf);
                    pbtn.setTextColor(Color.parseColor("#F68B1F"));
                    nbtn.setTextColor(Color.parseColor("#F68B1F"));
                }else{
                    inglitter = false;
                    glitter_view.setVisibility(View.GONE);
                    drawView.setEnabled(false);
                    user_displayiv.setOnTouchListener(new MultiTouchListener());
                    drawView.selectedMode = DrawingView.Mode.FALSE;
                    glitter.setImageResource(R.drawable.gradient_normal);
                }
                break;

            case R.id.inserttext_btn:
                // Request code 3 with editing_textArtt unset. A cancelled result therefore re-adds
                // nothing, and a successful one creates a new sticker.
                Intent editing_to_addtext = new Intent(BirthdayEditingScreen.this, BirthdayAddTextScreen.class);
                startActivityForResult(editing_to_addtext, 3);
                break;
            case R.id.bd_disimg:
                // Tapping the background deselects text: disableAllForcus hides the handles on
                // every text sticker.
                img_stickerView.Toggle();
                disableAllForcus();
                break;
            // Text handles are hidden before saveImage so they do not appear in the captured
            // layout. If saveImage returns false, the screen stays open and neither the toast nor
            // the ad appears.
            case R.id.bd_done:
                img_stickerView.Toggle();
                disableAllForcus();
                if (saveImage()) {
                    Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BirthdayEditingScreen.this, PreviewScreen.class);
                    intent.putExtra("ImagePath", s_imgpath);
                    startActivity(intent);
                    // The preview is started and this screen finished before the ad, if loaded, is
                    // shown.
                    finish();
                    if(artid_iad.isLoaded()){
                        artid_iad.show();
                    }
                }
                break;

            case R.id.btn_back:
                onBackPressed();
                break;

            // Each swatch case turns paint on, highlights its swatch and loads four drawables
            // named by one letter. For example, imgLay3 loads c1 to c4, and the letters run from a
            // to y across the 25 swatches.
            case R.id.imgLay1:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay1);
                setBitmapDraw("a", 4, "");
                Log.e("Selected id:", "imgLay1");
                break;
            case R.id.imgLay2:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay2);
                setBitmapDraw("b", 4, "");
                Log.e("Selected id:", "imgLay2");
                break;
            case R.id.imgLay3:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay3);
                setBitmapDraw("c", 4, "");
                Log.e("Selected id:", "imgLay3");
                break;
            case R.id.imgLay4:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay4);
                setBitmapDraw("d", 4, "");
                Log.e("Selected id:", "imgLay4");
                break;
            case R.id.imgLay5:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay5);
                setBitmapDraw("e", 4, "");
                Log.e("Selected id:", "imgLay5");
                break;
            case R.id.imgLay6:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay6);
                setBitmapDraw("f", 4, "");
                break;
            case R.id.imgLay7:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay7);
                setBitmapDraw("g", 4, "");
                break;
            case R.id.imgLay8:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay8);
                setBitmapDraw("h", 4, "");
                break;
            case R.id.imgLay9:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay9);
                setBitmapDraw("i", 4, "");
                break;
            case R.id.imgLay10:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay10);
                setBitmapDraw("j", 4, "");
                break;
            case R.id.imgLay11:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay11);
                setBitmapDraw("k", 4, "");
                break;
            case R.id.imgLay12:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay12);
                setBitmapDraw("l", 4, "");
                break;
            case R.id.imgLay13:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay13);
                setBitmapDraw("m", 4, "");
                break;
            case R.id.imgLay14:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay14);
                setBitmapDraw("n", 4, "");
                break;
            case R.id.imgLay15:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay15);
                setBitmapDraw("o", 4, "");
                break;
            case R.id.imgLay16:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay16);
                setBitmapDraw("p", 4, "");
                break;
            case R.id.imgLay17:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay17);
                setBitmapDraw("q", 4, "");
                break;
            case R.id.imgLay18:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay18);
                setBitmapDraw("r", 4, "");
                break;
            case R.id.imgLay19:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay19);
                setBitmapDraw("s", 4, "");
                break;
            case R.id.imgLay20:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay20);
                setBitmapDraw("t", 4, "");
                break;
            case R.id.imgLay21:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay21);
                setBitmapDraw("u", 4, "");
                break;
            case R.id.imgLay22:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay22);
                setBitmapDraw("v", 4, "");
                break;
            case R.id.imgLay23:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay23);
                setBitmapDraw("w", 4, "");
                break;
            case R.id.imgLay24:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay24);
                setBitmapDraw("x", 4, "");
                break;
            case R.id.imgLay25:
                drawView.selectedMode = DrawingView.Mode.PAINT;
                setSelectPattern(R.id.imgLay25);
                setBitmapDraw("y", 4, "");
                break;
        }
    }
    //onActivity Result Menthods
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the presence of data is checked here, not resultCode.
            case 1:
                if (data != null) {
                    Uri tempUri = data.getData();
                    String imageUrl = null;
                    try {
                        // The first lookup queries with a null projection, and if it throws, the
                        // second asks for the DATA column explicitly. If both fail, imageUrl stays
                        // null, the File constructor below throws and the catch logs it, so the
                        // photo stays unchanged after the toast.
                        imageUrl = getRealPathFromURI(getApplicationContext(), tempUri);
                    } catch (Exception e) {
                        try {
                            imageUrl = getPathFromUriLolipop(getApplicationContext(), tempUri);
                        } catch (Exception e1) {
                            Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                    try {
                        String imgpath = Uri.decode(Uri.fromFile(new File(imageUrl)).toString());
                        imgload.displayImage(imgpath, user_displayiv);
                    }
                    catch (Exception e) {
                        Log.e("err1", e.getMessage()+"-");
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK){
                    imgload.displayImage(bd_imgpath, display_image);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful result builds a new sticker from the returned extras, which
                    // textgenerate requires to be non-null.
                    textgenerate(data);
                } else {
                    Log.e("Result", "Cancelled");
                    if (editing_textArtt != null) { // a cancelled edit puts the sticker back
                        editing_textArtt.mRelativeLayoutBackground.addView(editing_textArtt);
                    }
                }
                // Cleared after every result, so a later cancel cannot re-add a sticker from an
                // earlier edit.
                editing_textArtt = null;
                break;
        }
    }

    private void textgenerate(Intent data) {
        // Builds a new sticker and makes it the static current one. The placeholder text and white
        // colour remain unless a non-empty TEXT extra replaces them.
        textArtt = new TextSticker(this);
        counter = counter + 1;
        textArtt.setColorText(Color.WHITE);
        textArtt.setId(counter);
        // Tag 2 makes the remove handle appear when the sticker is touched, and lets
        // disableAllForcus restore the placeholder when the text has been emptied.
        textArtt.setnum(2);
        textArtt.setstring("Double Tap To Enter Text");
        RelativeLayout.LayoutParams params;
        // The sticker box is 420x200 on screens wider than 720 pixels, else 320x160. Margins scale
        // from a 720x1280 reference, multiplying before dividing so integer division loses little;
        // for example, 1080x1920 gives left 200*1080/720 = 300 and top 260*1920/1280 = 390.
        if (screen_width > 720) {
            Log.e("1080p", "1080p");
            params = new RelativeLayout.LayoutParams(420, 200);
        } else {
            Log.e("720p", "720p");
            params = new RelativeLayout.LayoutParams(320, 160);
        }
        if (screen_width > 720) {
            params.leftMargin = 200 * screen_width / 720;
            params.topMargin = 260 * screen_height / 1280;
        } else {
            params.leftMargin = 180 * screen_width / 720;
            params.topMargin = 250 * screen_height / 1280;
        }
        textArtt.setLayoutParams(params);
        // Styling is read only when TEXT is non-empty. Shadow radius and offsets default to 0, and
        // the shadow colour defaults to red, when an extra is missing.
        if (!data.getStringExtra("TEXT").equalsIgnoreCase("")) {
            String reurn_text = data.getExtras().getString("TEXT");
            bradious_temp = data.getIntExtra("IntenCity", 0);
            bdx_temp = data.getIntExtra("Anglex", 0);
            bdy_temp = data.getIntExtra("Angley", 0);
            bsh_color = data.getIntExtra("shadow_clr",Color.RED);
            bshadow_bmppath = data.getStringExtra("shadet_path");
            // The shader asset is decoded and also stored on the text view by path, so breurn_text
            // can send it back as new_tshader on the next edit. An unreadable asset only prints a
            // stack trace.
            if(bshadow_bmppath!=null){
                AssetManager mgr = getAssets();
                try{
                    InputStream shader_stream = mgr.open(bshadow_bmppath);
                    Bitmap photobmp = BitmapFactory.decodeStream(shader_stream);
                    shader_stream.close();
                    textArtt.textViewArt.setShaderbmp(photobmp,bshadow_bmppath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!reurn_text.equals("")) {

                textArtt.setstring(reurn_text);
                // A missing font colour extra yields 0, which is a fully transparent colour.
                final int Font_color = data.getIntExtra(Constants.fontcolor, 0);
                textArtt.setColorText(Font_color);
                // Added after setColorText, because setColorText runs settextEffects, which clears
                // outer shadows while textShadowColor is still 0.
                textArtt.textViewArt.addOuterShadow(bradious_temp,bdx_temp,bdy_temp,bsh_color);
                if (data.getStringExtra(Constants.fonttype) != null) {
                    Typeface tf = Typeface.createFromAsset(getAssets(), data.getStringExtra(Constants.fonttype));
                    textArtt.textViewArt.setTypeface(tf);
                }
            }
        }
        // Existing stickers lose their handles before the new sticker joins the layout.
        disableAllForcus();
        img_stickerView.Toggle();
        bd_editingview.addView(textArtt);
        // Clicking a sticker makes it the static textArtt, so the colour slider and font strip act
        // on it. It also reloads the font folder into the shared lists, since the sticker button
        // may have filled them with symbols.
        textArtt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textArtt = (TextSticker) v;
                textArtt.bringToFront();
                //Font Show
                bfc_lay.setVisibility(View.VISIBLE);
                img_stickerView.Toggle();
                //Font Set
                getAssetStickerNames("typeface/font_gujarati");
                bdfontAdapter = new BDFontAdapter(photo_stcimagename);
                bdfont_disview.setAdapter(bdfontAdapter);
                bdfontAdapter.notifyDataSetChanged();

                insticker = false;
                decoration.setImageResource(R.drawable.decoration);
                sticker_displayview.setVisibility(View.GONE);
                inglitter = false;
                glitter_view.setVisibility(View.GONE);

                glitter.setImageResource(R.drawable.gradient_normal);
                //Glitter Set Unselect
                inglitter = false;
                glitter_view.setVisibility(View.GONE);
                drawView.selectedMode = DrawingView.Mode.FALSE;
                drawView.setEnabled(false);
                glitter.setImageResource(R.drawable.gradient_normal);// For Normal Mode

                disableAllForcus();
            }
        });
    }

    //Save Image
    private boolean saveImage() {
        File filepath = null;
        // The file name is unique per millisecond. If folder_gallery is missing, filepath stays
        // null, the first getPath below throws inside the try, and the method returns false.
        if (folder_gallery != null && folder_gallery.exists()) {
            filepath = new File(folder_gallery, "birthday_art_" + System.currentTimeMillis() + ".jpg");
        }
        try {
            Bitmap bm = getFrameBitmap();
            // mphotoUri and s_imgpath are set before the file is written. bd_done passes s_imgpath
            // to the preview screen.
            mphotoUri = Uri.parse("file://" + filepath.getPath());
            s_imgpath = filepath.getPath();
            isphotoEffectable = false;
            FileOutputStream fos = new FileOutputStream(filepath);
            try {
                // JPEG at quality 70. The stream is closed in finally even if compress or flush
                // throws, and the exception still reaches the outer catch, which returns false.
                bm.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Asks the media scanner to index the new file so gallery apps can list it.
            MediaScannerConnection.scanFile(this, new String[]{filepath.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (Exception e) {
            // something went wrong
            e.printStackTrace();
            return false;
        }
    }

    // Final Bitmap
    public Bitmap getFrameBitmap() {
        bd_editingview.postInvalidate();
        bd_editingview.setDrawingCacheEnabled(true);
        bd_editingview.buildDrawingCache();
        // Renders the whole editing layout, photo, background, stickers and drawing included. Any
        // handle still visible at this point is captured too, which is why bd_done hides them
        // first.
        Bitmap bmp = Bitmap.createBitmap(bd_editingview.getDrawingCache());
        bd_editingview.destroyDrawingCache();
        return bmp;
    }

    // Create for Saving Image Folder
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }
        if (baseDir == null)
            return Environment.getExternalStorageDirectory();
        // Returns this named folder under external storage, creating it if needed. If the folder
        // cannot be made, or no base directory is returned, the storage root itself is used
        // instead.
        File aviaryFolder = new File(baseDir, "Gujarati Birthday Name Art");
        if (aviaryFolder.exists())
            return aviaryFolder;
        if (aviaryFolder.mkdirs())
            return aviaryFolder;
        return Environment.getExternalStorageDirectory();
    }

    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                // Reads the DATA column of the first row. getColumnIndex gives -1 when the column
                // is absent, which makes getString fail and sends the caller to its fallback.
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(index);
                return path;
            } finally {
                cursor.close();
            }
        }
    }

    public static String getPathFromUriLolipop(Context context, Uri contentUri) {
        final String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        try {
            // Asks only for the DATA column and uses getColumnIndexOrThrow, so a provider without
            // that column throws back to the caller. The cursor is closed in finally either way.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String file_path = cursor.getString(column_index);
            return file_path;
        } finally {
            cursor.close();
        }
    }

    //Get asset Name For Sticker
    private void getAssetStickerNames(String str_assetFilepath) {
        // Both lists are cleared in place rather than replaced, because the adapters keep
        // references to these same list objects.
        photo_stcimagename.clear();
        photo_stcimage.clear();
        String fileList[] = null;
        try {
            fileList = getAssets().list(str_assetFilepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < fileList.length; i++) {
            photo_stcimage.add("assets://" + str_assetFilepath + "/" + fileList[i]);
            photo_stcimagename.add(str_assetFilepath + "/" + fileList[i]);
        }

    }

    //Currently Foucated edittext disable
    private void disableAllForcus() {
        final int len = bd_editingview.getChildCount();
        for (int i = 0; i < len; i++) {
            View view = bd_editingview.getChildAt(i);
            // Only text stickers are touched. Other children, such as the photo and the sticker
            // view, are skipped.
            if (bd_editingview.getChildAt(i) instanceof TextSticker) {
                // Finds the sticker again by the id textgenerate gave it from counter.
                TextSticker tSticker = (TextSticker) findViewById(view.getId());
                tSticker.disableAll();
                // A tag-2 sticker left empty, for instance after a double tap cleared its
                // placeholder, gets the placeholder text back.
                if (tSticker.textViewArt.getText().toString().isEmpty() && (int) tSticker.textViewArt.getTag() == 2) {
                    tSticker.setstring("Double Tap To Enter Text");
                }
                // The keyboard is hidden once for each text sticker found. With no text stickers
                // it is not touched.
                hideKeyboard(this);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Uses the focused view's window token, or null when nothing has focus. Any exception
            // is swallowed, so hiding the keyboard never interrupts the caller.
            inputMethodManager.hideSoftInputFromWindow((null == activity.getCurrentFocus()) ? null : activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    //Seek Bar for Resize,Cut,Scale
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // count is used only by the size bar. Progress 0 gives 4 + 10 - 0 = 14, and progress 6,
        // the bar's max, gives 8, so moving the bar right thins the brush.
        int count = minimum + maximum - (progress * step);
        switch (seekBar.getId()) {
            case R.id.scale_seek:
                if(progress!= maximum){
                    drawView.setPenBrushSize(count);
                }
                break;
            case R.id.erase_seek:
                // The erase bar stores its value in EditingScreen's static field and switches
                // drawView to erase mode on any change.
                EditingScreen.erase_progress = progress;
                drawView.selectedMode = DrawingView.Mode.ERASE;
                break;
            case R.id.opacity_pen:
                // Maps progress to an alpha for the whole drawing view: 255 gives 1.0 and 128
                // gives about 0.5.
                float opacity = progress / 255f;
                drawView.setAlpha(opacity);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    //For set attern background color
    public void setSelectPattern(int id) {
        // Only the swatch whose id matches gets the theme colour. All others are set transparent,
        // which clears the previous highlight; an unknown id leaves every swatch clear.
        for (int l = 0; l < drawPattern.length; l++) {
            if (drawPattern[l].getId() == id) {
                drawPattern[l].setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                drawPattern[l].setBackgroundColor(getResources().getColor(R.color.trans));
            }
        }
    }

    //Paint
    //Set pattern on canvas
    private void setBitmapDraw(String imgPattern, int imgNum, String fixNum) {
        arry_drawbmp.clear();
        // Resource names are the pattern letter plus a 1-based index, so ("b", 4) loads b1, b2, b3
        // and b4.
        for (int i = 0; i < imgNum; i++) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier(imgPattern + (i + 1), "drawable", getPackageName()));
            arry_drawbmp.add(bmp);
        }

        // A non-empty fixNum appends fix1 and fix2 after the pattern bitmaps. Every call in
        // onClick passes an empty string.
        if (!fixNum.equals("")) {
            for (int i = 0; i < 2; i++) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        getResources().getIdentifier("fix" + (i + 1), "drawable", getPackageName()));
                arry_drawbmp.add(bmp);
            }
        }
        // drawView receives the same list object that was just refilled.
        drawView.setBitmap(arry_drawbmp);
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
        private List<String> stickerList;

        public StickerAdapter(ArrayList<String> photo_stcimage) {
            this.stickerList = photo_stcimage;
        }

        @Override
        @NonNull
        public StickerAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_cell, viewGroup, false);
            return new StickerAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BirthdayEditingScreen.StickerAdapter.MyViewHolder holder, final int position) {

            imgload.displayImage(stickerList.get(position), holder.s_iv);
            holder.s_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The bare path is looked up by position in the shared name list, which
                        // lines up with stickerList only while both still hold the same folder.
                        photo_stream = photo_assetManage.open(photo_stcimagename.get(position));
                        Bitmap sticker_bitmap = BitmapFactory.decodeStream(photo_stream);
                        photo_stream.close();
                        BitmapDrawable sticker_drawable = new BitmapDrawable(sticker_bitmap);
                        img_stickerView.addSticker(new DrawableSticker(sticker_drawable));
                        // Raising the sticker view keeps the new sticker above the photo and text
                        // stickers in the layout.
                        img_stickerView.bringToFront();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickerList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView s_iv;

            public MyViewHolder(View view) {
                super(view);
                s_iv = view.findViewById(R.id._image);

            }
        }
    }

    /**
     * Each cell previews one font file by rendering a fixed three-character sample in that
     * typeface. A tap applies the same file to the current textArtt, and does nothing while no
     * sticker exists.
     */
    private class BDFontAdapter extends RecyclerView.Adapter<BDFontAdapter.MyViewHolder> {
        private List<String> font_list;

        public BDFontAdapter(ArrayList<String> photo_stcimagename) {
            this.font_list = photo_stcimagename;
        }

        @Override
        @NonNull
        public BDFontAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fontitem, viewGroup, false);
            return new BDFontAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BirthdayEditingScreen.BDFontAdapter.MyViewHolder holder, final int position) {
            holder.txtView.setText("કખગ");
            // A Typeface is created from assets on every bind, using the path at this position in
            // the shared list.
            holder.txtView.setTypeface(Typeface.createFromAsset(getApplication().getAssets(),font_list.get(position)));
            holder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textArtt != null) {
                        textArtt.textViewArt.setTypeface(Typeface.createFromAsset(getAssets(), photo_stcimagename.get(position)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return font_list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;

            public MyViewHolder(View view) {
                super(view);
                txtView = view.findViewById(R.id.ffont1);
            }
        }
    }

    /**
     * Sends the current sticker's text, colour, shadow radius, offsets, shadow colour and shader
     * path to the text screen under new_ keys. It detaches the sticker and keeps it in
     * editing_textArtt, so a cancelled result can restore it.
     */
    private void breurn_text() {
        Log.e("HI", "Onclick");
        Intent bd_text = new Intent(BirthdayEditingScreen.this, BirthdayAddTextScreen.class);
        inchangetext = true;
        bd_text.putExtra("new_TEXT", textArtt.getstring());
        // The colour travels as a decimal String; opaque white, for example, is -1 and becomes
        // "-1".
        String col_fortext = String.valueOf(textArtt.getCurrentTextColor());
        bd_text.putExtra("new_color", col_fortext);
        Log.e("Color", "is " + col_fortext);
        bd_text.putExtra("new_tr", textArtt.textViewArt.getradious_color());
        bd_text.putExtra("new_tx", textArtt.textViewArt.get_tx());
        bd_text.putExtra("new_ty", textArtt.textViewArt.get_ty());
        bd_text.putExtra("new_tcolor", textArtt.textViewArt.get_tcolor());
        bd_text.putExtra("new_tshader",textArtt.textViewArt.get_shaderpath());

        // A sticker marked free is not detached and stays in place while the text screen runs.
        if (!textArtt.isFree) {
            if (textArtt.mOnCloseListener != null) {
                textArtt.mOnCloseListener.close();
            }
            // The parent is stored on the sticker before removal, because onActivityResult re-adds
            // the sticker to exactly this layout on cancel.
            textArtt.mRelativeLayoutBackground = (RelativeLayout) textArtt.getParent();
            textArtt.mRelativeLayoutBackground.performClick();
            // mRelativeLayoutGroup is the sticker itself, so this removes the whole sticker from
            // the layout.
            textArtt.mRelativeLayoutBackground.removeView(textArtt.mRelativeLayoutGroup);
            editing_textArtt = textArtt;
        }
        startActivityForResult(bd_text, 3);
    }

    interface OnCloseListener {
        void close();
    }

    /**
     * A draggable text box. Its inflated layout holds the text view plus close, rotate, scale,
     * edit and ring handles. Touch listeners move, resize and rotate this view by rewriting its
     * RelativeLayout margins, size and rotation, and isFree turns every handle off.
     */
    public class TextSticker extends RelativeLayout {

        private boolean innerstroke;
        private RelativeLayout mRelativeLayoutGroup;
        private RelativeLayout mRelativeLayoutBackground;
        private Context mActivity;
        private Button mButtonRemove;
        private Button mButtonRotate;
        private Button mButtonScale;
        private Button mButtonEdit;
        private Button mButtonRound;
        /**
         * Effect state that settextEffects reapplies together: stroke width and colours, outer
         * shadow colour and offsets, and three gradient colours. A shadow colour of 0 means no
         * shadow.
         */
        private float textStrokeWidth = 1;
        private int textColor = Color.BLACK;
        private int textShadowColor = 0;
        private int textStrokeColor = 0;
        private int textStrokeColorinner = 0;
        private int textInnerShadowColor = 0;
        private int textShadowXoffset = 5;
        private int textShadowYoffset = 5;
        private int color1 = 0;
        private int color2 = 0;
        private int color3 = 0;
        public int getteg;
        /**
         * Touch anchors shared by the drag, scale and rotate listeners. Each listener sets them on
         * ACTION_DOWN before reading them on ACTION_MOVE.
         */
        private int mBaseX;
        private int mBaseY;
        private int pivx;
        private int pivy;
        private EditingScreen.OnCloseListener mOnCloseListener;
        /**
         * When true, the touch listeners return at once, and the remove and edit handles do
         * nothing.
         */
        private boolean isFree = false;
        public AutoResizeTextView textViewArt;
        /**
         * Margins captured when a scale drag starts, so each move is computed from the starting
         * position instead of accumulating.
         */
        private float mMarginTop;
        private float mMarginLeft;
        private float startDegree;
        public LayoutInflater mInflater;
        @SuppressLint("ClickableViewAccessibility")
        public TextSticker(Context activity) {
            super(activity);
            this.mActivity = activity;
            // mRelativeLayoutGroup is this same view. Later code moves and resizes the sticker
            // through it.
            mRelativeLayoutGroup = this;
            mBaseX = 0;
            mBaseY = 0;
            pivx = 0;
            pivy = 0;
            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.text_art, this, true);
            // Default 320x160 box. textgenerate replaces these params with screen-scaled ones.
            mRelativeLayoutGroup.setLayoutParams(new RelativeLayout.LayoutParams(320, 160));
            textViewArt = (AutoResizeTextView) findViewById(R.id.textviewart);
            textViewArt.setText("Double Tap To Enter Text");
            textViewArt.setTextColor(textColor);
            textViewArt.setGravity(Gravity.CENTER);
            textViewArt.setEnableSizeCache(true);
            textViewArt.setTextSize(900);
            mButtonRemove = (Button) findViewById(R.id.close);
            mButtonRotate = (Button) findViewById(R.id.rotate);
            mButtonScale = (Button) findViewById(R.id.zoom);
            mButtonRound = (Button) findViewById(R.id.outring);
            mButtonEdit = (Button) findViewById(R.id.edit_text);

            textViewArt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning false leaves editor actions to the text view's default handling.
                    return false;
                }
            });
            textViewArt.setOnTouchListener(new OnTouchListener() {

                final GestureDetector gestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // A double tap keeps the text unfocusable but clears any of the four
                        // placeholder strings, leaving the box empty for disableAllForcus to
                        // refill if nothing is entered.
                        textViewArt.setFocusable(false);
                        textViewArt.setFocusableInTouchMode(false);
                        textViewArt.setClickable(true);
                        textViewArt.setSelected(true);
                        textViewArt.setCursorVisible(false);
                        if (textViewArt.getText().toString().equals("Double Tap To Enter His Name")) {
                            textViewArt.setText("");
                        } else if (textViewArt.getText().toString().equals("Double Tap To Enter Text")) {
                            textViewArt.setText("");
                        } else if (textViewArt.getText().toString().equals("Double Tap To Enter Her Name")) {
                            textViewArt.setText("");
                        } else if (textViewArt.getText().toString().equals("Double Tap To Enter Name")) {
                            textViewArt.setText("");
                        }
                        return false;
                    }
                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns true while the sticker is free, consuming the touch. Returns false
                    // while the text view has focus, so touches go to text editing instead of
                    // dragging.
                    if (isFree) return isFree;
                    RelativeLayout.LayoutParams param = (LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                    if (textViewArt.isFocused()) {
                        return false;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mRelativeLayoutGroup.performClick();
                            // Tag 2 shows the remove handle. Any other tag hides it, so those
                            // stickers cannot be deleted from here.
                            getteg = (int) textViewArt.getTag();
                            if (getteg == 2) {
                                mButtonRemove.setVisibility(VISIBLE);
                            } else {
                                mButtonRemove.setVisibility(GONE);
                            }
                            mButtonRotate.setVisibility(VISIBLE);
                            mButtonScale.setVisibility(VISIBLE);
                            mButtonRound.setVisibility(VISIBLE);
                            mButtonEdit.setVisibility(VISIBLE);
                            // Offset between the finger and the current margins, so the sticker
                            // keeps its grab point instead of jumping its corner to the finger.
                            mBaseX = (int) (event.getRawX() - param.leftMargin);
                            mBaseY = (int) (event.getRawY() - param.topMargin);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            mRelativeLayoutBackground = (RelativeLayout) getParent();
                            // Each axis moves only while at least a third of the sticker stays
                            // inside the parent. A 320-wide sticker accepts left margins above
                            // -213 and below the parent width minus 106.
                            if ((x - mBaseX > -(mRelativeLayoutGroup.getWidth() * 2) / 3) && x - mBaseX < (mRelativeLayoutBackground.getWidth() - mRelativeLayoutGroup.getWidth() / 3))
                                param.leftMargin = x - mBaseX;
                            if ((y - mBaseY > -(mRelativeLayoutGroup.getHeight() * 2) / 3) && y - mBaseY < (mRelativeLayoutBackground.getHeight() - mRelativeLayoutGroup.getHeight() / 3))
                                param.topMargin = y - mBaseY;
                            // Large negative right and bottom margins let the sticker extend past
                            // the parent's right and bottom edges without RelativeLayout shrinking
                            // it.
                            param.rightMargin = -1000;
                            param.bottomMargin = -1000;
                            mRelativeLayoutGroup.setLayoutParams(param);
                            break;
                    }
                    mRelativeLayoutGroup.invalidate();
                    // Every event also goes to the gesture detector, so double taps are recognised
                    // alongside dragging.
                    return gestureDetector.onTouchEvent(event);
                }

            });

            mButtonScale.setOnTouchListener(new OnTouchListener() {
                private int mBaseWidth;
                private int mBaseHeight;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isFree) return isFree;
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    RelativeLayout.LayoutParams param = (LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Records the finger position, size and margins at the start of the
                            // drag. Each move is measured from these values.
                            mBaseX = rawX;
                            mBaseY = rawY;
                            mBaseWidth = mRelativeLayoutGroup.getWidth();
                            mBaseHeight = mRelativeLayoutGroup.getHeight();
                            int[] location = new int[2];
                            mRelativeLayoutGroup.getLocationOnScreen(location);
                            mMarginLeft = param.leftMargin;
                            mMarginTop = param.topMargin;
                            break;
                        case MotionEvent.ACTION_UP:
                            // Release, cancel and pointer-up each fire a long click on the sticker
                            // when the resize gesture ends.
                            mRelativeLayoutGroup.performLongClick();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            mRelativeLayoutGroup.performLongClick();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float or = mRelativeLayoutGroup.getRotation();
                            // Subtracting the sticker's rotation from the drag angle projects the
                            // drag onto the sticker's own axes. Unrotated, a drag 30 right and 40
                            // down has length 50 at about 53 degrees, giving dx 30 and dy 40.
                            float degrees = (float) Math.toDegrees(Math.atan2(rawY - mBaseY, rawX - mBaseX));
                            if (degrees < 0.f) {
                                degrees += 360.f;
                            }
                            degrees -= or;
                            int distanceX = rawX - mBaseX;
                            int distanceY = rawY - mBaseY;
                            int dx = (int) (Math.sqrt(distanceX * distanceX + distanceY * distanceY) * Math.cos(Math.toRadians(degrees)));
                            int dy = (int) (Math.sqrt(distanceX * distanceX + distanceY * distanceY) * Math.sin(Math.toRadians(degrees)));
                            // Width and height grow by twice the projected drag while the margin
                            // shifts by one drag, which keeps the centre fixed. A 320-wide box
                            // with dx 30 becomes 380 and moves 30 left. A new size of 150 or less
                            // is ignored for that axis.
                            int newWidth = mBaseWidth + (2 * dx);
                            int newHeight = mBaseHeight + (2 * dy);
                            if (newWidth > 150) {
                                param.width = newWidth;
                                param.leftMargin = (int) (mMarginLeft - dx);
                            }
                            if (newHeight > 150) {
                                param.height = newHeight;
                                param.topMargin = (int) (mMarginTop - dy);
                            }
                            mRelativeLayoutGroup.setLayoutParams(param);
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            mRelativeLayoutGroup.performLongClick();
                            break;
                    }
                    mRelativeLayoutGroup.invalidate();
                    // The text is readjusted after each size change, so it refits the new box.
                    textViewArt.reAdjust();
                    textViewArt.invalidate();
                    invalidate();
                    return true;
                }

            });
            mButtonRotate.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isFree) return isFree;
                    RelativeLayout.LayoutParams param = (LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                    mRelativeLayoutBackground = (RelativeLayout) getParent();
                    int[] rl = new int[2];
                    mRelativeLayoutBackground.getLocationOnScreen(rl);
                    // The touch point is converted to the parent's coordinates so it can be
                    // compared with the margins.
                    int x = (int) event.getRawX() - rl[0];
                    int y = (int) event.getRawY() - rl[1];
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startDegree = mRelativeLayoutGroup.getRotation();
                            // The pivot is the sticker's centre, taken from its margins and size.
                            // The start vector uses pivy - y, so upward counts as positive.
                            pivx = param.leftMargin + getWidth() / 2;
                            pivy = param.topMargin + getHeight() / 2;
                            mBaseX = x - pivx;
                            mBaseY = pivy - y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            y = pivy - y;
                            x = x - pivx;
                            // The rotation is the start angle minus the current angle, added to
                            // the rotation at touch-down. With the start at 0 degrees (right of
                            // centre) and the finger moved to directly below, the current angle is
                            // -90, giving 90, a quarter turn clockwise on screen.
                            double radians = Math.atan2(mBaseY, mBaseX);
                            double angle_in_degrees = Math.toDegrees(Math.atan2(y, x));
                            int degree = (int) (Math.toDegrees(radians) - angle_in_degrees);
                            mRelativeLayoutGroup.setLayerType(LAYER_TYPE_HARDWARE, null);
                            // The float remainder keeps the stored rotation strictly between -360
                            // and 360.
                            mRelativeLayoutGroup.setRotation((startDegree + degree) % 360);
                            break;
                    }
                    mRelativeLayoutGroup.invalidate();
                    textViewArt.invalidate();
                    textViewArt.reAdjust();
                    return true;
                }

            });
            mButtonRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Notifies the close listener if one is set, clicks the parent, then removes
                    // the sticker from the parent.
                    if (!isFree) {
                        if (mOnCloseListener != null) {
                            mOnCloseListener.close();
                        }
                        mRelativeLayoutBackground = (RelativeLayout) getParent();
                        mRelativeLayoutBackground.performClick();
                        mRelativeLayoutBackground.removeView(mRelativeLayoutGroup);
                    }
                }
            });
            mButtonEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!isFree) {
                        // breurn_text reads the static textArtt rather than this instance. A touch
                        // on this sticker's text performs a click that, through the listener set
                        // in textgenerate, makes this sticker textArtt.
                        breurn_text();
                    }
                }
            });

        }

        public void setOnCloseListner(EditingScreen.OnCloseListener listener) {
            mOnCloseListener = listener;
        }

        /**
         * Places the sticker at a random spot that leaves 400 pixels before the right and bottom
         * edges; a 1000x1200 parent gives left 0 to 599 and top 0 to 799. The sticker must already
         * be attached and its parent laid out.
         */
        public void setLocation() {
            mRelativeLayoutBackground = (RelativeLayout) getParent();
            Log.e("size", "h" + mRelativeLayoutBackground.getHeight() + " w" + mRelativeLayoutBackground.getWidth());
            RelativeLayout.LayoutParams param = (LayoutParams) mRelativeLayoutGroup.getLayoutParams();
            param.topMargin = (int) (Math.random() * (mRelativeLayoutBackground.getHeight() - 400));
            param.leftMargin = (int) (Math.random() * (mRelativeLayoutBackground.getWidth() - 400));
            mRelativeLayoutGroup.setLayoutParams(param);
        }

        public void setstring(String string) {
            textViewArt.setText(string);
        }

        public void setTextViewId() {
        }

        public String getstring() {
            return textViewArt.getText().toString();
        }

        public int getCurrentTextColor() {
            return textViewArt.getCurrentTextColor();
        }

        /**
         * Hides all five handles and makes the text unfocusable and unselected. Remove uses GONE,
         * while the other four use INVISIBLE and so still take up layout space.
         */
        public void disableAll() {
            mButtonRemove.setVisibility(GONE);
            mButtonRotate.setVisibility(INVISIBLE);
            mButtonScale.setVisibility(INVISIBLE);
            mButtonRound.setVisibility(INVISIBLE);
            mButtonEdit.setVisibility(INVISIBLE);

            textViewArt.setFocusable(false);
            textViewArt.setFocusableInTouchMode(false);
            textViewArt.setClickable(false);
            textViewArt.setSelected(false);
            textViewArt.setCursorVisible(false);
        }

        public void setFree(boolean cancel) {
            isFree = cancel;
        }

        public void adjustOpacity(float opacity) {
            textViewArt.setAlpha(opacity);
        }

        public float getOpacity() {
            return textViewArt.getAlpha();
        }

        public void setTextGravity(int gravity) {
            // CENTER_VERTICAL is always added, so Gravity.LEFT gives left-aligned, vertically
            // centred text.
            textViewArt.setGravity(gravity | Gravity.CENTER_VERTICAL);
            mRelativeLayoutGroup.performLongClick();
        }

        public void setFont(Typeface tf) {
            textViewArt.setTypeface(tf);
            textViewArt.reAdjust();
            mRelativeLayoutGroup.performLongClick();
        }

        /**
         * A solid colour resets the three gradient colours to 0, reapplies the effects, and sets
         * the text colour last.
         */
        public void setColorText(int col) {
            textColor = col;
            color1 = 0;
            color2 = 0;
            color3 = 0;
            settextEffects();
            textViewArt.setTextColor(textColor);
        }

        public TextPaint getPaint() {
            return textViewArt.getPaint();
        }

        public void setGradient(int c1, int c2, int c3) {
            settextEffects();
            textColor = 0;
            settextEffects();
        }

        public void setGradientTop(int col) {
            settextEffects();
            textColor = 0;
            settextEffects();
        }

        public void setGradientCenter(int col) {
            settextEffects();
            textColor = 0;
            settextEffects();
        }

        public void setGradientBottom(int col) {
            settextEffects();
            textColor = 0;
            settextEffects();
        }

        public void setStrokeSize(float size) {
            textStrokeWidth = size;
            settextEffects();
        }

        public void setStrokeEffect(int col, float size) {
            textStrokeWidth = size;
            textStrokeColor = col;
            settextEffects();
        }

        /**
         * Stored as the text view's tag. Touch handling and disableAllForcus read it back with an
         * int cast, so it must be set before the sticker is touched or deselected.
         */
        public void setnum(int num) {
            textViewArt.setTag(num);
        }

        public void setStrokeColor(int col) {
            textStrokeColor = col;
            settextEffects();
        }
        public void removeinnerstroke(){
            innerstroke = false;
            textViewArt.removeinnerstroke();
        }

        public float getStrokeWidth() {
            return textViewArt.getStrokeWidth();
        }

        public void setShadowColor(int col) {
            textShadowColor = col;
            settextEffects();
        }

        /**
         * A colour of 0 clears inner shadows; any other colour adds one with radius 5 at the
         * current offsets. The colour is remembered so the no-argument overload can reapply it,
         * for example after setOffSet.
         */
        public void setInnerShadowColor(int col) {
            if (col == 0)
                textViewArt.clearInnerShadows();
            else
                textViewArt.addInnerShadow(5.0f, textShadowXoffset, textShadowYoffset, col);
            textInnerShadowColor = col;
        }

        public void setInnerShadowColor(){
            if (textInnerShadowColor == 0)
                textViewArt.clearInnerShadows();
            else
                textViewArt.addInnerShadow(5.0f, textShadowXoffset, textShadowYoffset, textInnerShadowColor);
        }

        /**
         * New offsets reach the outer shadow at once through settextEffects. An inner shadow keeps
         * its old offsets until setInnerShadowColor() runs.
         */
        public void setOffSet(int x, int y) {
            textShadowXoffset = x;
            textShadowYoffset = y;
            settextEffects();
        }

        /**
         * Reapplies gradient, outer shadow and outer stroke from the stored fields in one pass. A
         * shadow colour of 0 clears outer shadows instead of adding one. It ends with reAdjust and
         * invalidation so the text view redraws with the new paint.
         */
        public void settextEffects() {
            textViewArt.setGradient(color1, color2, color3);
            if (textShadowColor != 0)
                textViewArt.addOuterShadow(10.0f, textShadowXoffset, textShadowYoffset, textShadowColor);
            else
                textViewArt.clearOuterShadows();

            textViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
            mRelativeLayoutGroup.invalidate();
            textViewArt.invalidate();
            textViewArt.reAdjust();
            invalidate();
        }
    }

}
