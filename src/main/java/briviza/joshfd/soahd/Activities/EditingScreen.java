/*
 * Hosts the photo-art editor: a background image view, a finger-paint DrawingView, an image
 * StickerView and movable TextSticker views, all shown in main_edit_view, which is captured to a
 * JPEG on save. onCreate wires the toolbar, the 25 paint-pattern tiles, the font strip and the
 * asset symbol strip, and picks the background from the static which_type read at launch. Text,
 * quotes, background, gallery and camera actions go out through startActivityForResult and come
 * back in onActivityResult, keyed by request code, where new stickers are built and added. The
 * static textArt points at the text sticker last added or tapped, and the color slider, font strip
 * and edit handle act on it. disableAllForcus hides every text sticker's handles and runs before a
 * save so the controls stay out of the image.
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
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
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

import briviza.joshfd.soahd.DrawingView;
import briviza.joshfd.soahd.FrameCrown;
import briviza.joshfd.soahd.R;
import briviza.joshfd.soahd.addSticker.DrawableSticker;
import briviza.joshfd.soahd.addSticker.StickerView;
import briviza.joshfd.soahd.addtext.AutoResizeTextView;

@SuppressLint("WrongConstant")
public class EditingScreen extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, ColorPickerDialogListener {
    LinearLayout camera, gallery;
    ImageView add_image, addtext, paint, stickers_img, qoutes, bg_images, save_name_art, imageViewBack, iv_background, close;
    /**
     * Interstitial that starts loading in onCreate and is shown after a successful save, only if
     * loading has finished by then.
     */
    private InterstitialAd artid_iad;
    /**
     * Text sticker that the color slider, font strip and edit flow act on; replaced each time a
     * sticker is added or tapped, and null until the first one exists.
     */
    public static TextSticker textArt;
    TextSticker editing_textArt; // taken off by the edit handle until the text screen answers
    /**
     * Path of the last saved JPEG, handed to PreviewScreen as the ImagePath extra.
     */
    String send1;
    private FontAdapter fontAdapter;
    boolean isImageEffectable = false;
    private ArrayList<View> sview;
    /**
     * Background color used when which_type is color; applied in onCreate and again after the
     * background picker returns.
     */
    public static int bgcolor;
    /**
     * Toggle state of the symbol sticker strip; the stickers button flips it and every other tool
     * clears it.
     */
    boolean isstickerimg = false;
    private int screen_height;
    private ImageLoader imageLoader;
    public static boolean isbackimg = false;
    /**
     * Camera output file; the camera button sets it and the request-code 2 result decodes it, so
     * it must keep its value until the camera returns.
     */
    public static File mFileTemp;

    /**
     * Last eraser slider progress, exposed statically; moving that slider also switches drawView
     * to ERASE.
     */
    public static int erase_progress;
    public static SeekBar resize_EraseSeek;
    /**
     * With these values pen_seek runs 0..6, which onProgressChanged maps to brush sizes 14 down to
     * 8.
     */
    int maxx = 10;
    int minn = 4;    //seekbar max and min range set
    int step = 1;    //seekbar increment
    private SeekBar seek_penOpacity;
    SeekBar pen_seek;
    Uri mImageUri;
    private File GalleryFolder;
    /**
     * Pattern bitmaps handed to drawView; onCreate loads o1..o4 and setBitmapDraw replaces them
     * whenever a tile is picked.
     */
    ArrayList<Bitmap> arr_btm = new ArrayList<>();
    DrawingView drawView;
    LinearLayout layViewPen, fc_lay;
    HorizontalScrollView sticker_gradient;
    int h, w;
    /**
     * Background source: Assets, camera or color; it must be non-null when onCreate runs, since it
     * is compared with equals.
     */
    public static String which_type;
    public static String universal_imagepath;//Background image path loaded through the image loader
    DisplayMetrics om;
    /**
     * Shadow radius and x/y offsets from the last text-entry result.
     */
    int radious_temp, dx_temp, dy_temp;
    int sh_color;
    RelativeLayout dialog_display;


    /**
     * The 25 pattern tile layouts, highlighted one at a time by setSelectPattern.
     */
    private View[] layArrPattern = new View[25];
    private ColorSeekBar eColorSeekBar;

    /**
     * Holds image stickers from the symbol strip, gallery and camera.
     */
    public static StickerView image_stickerView;
    String shadow_bmppath;
    /**
     * Toggle state of the pen panel; the paint button flips it, other tools reset it.
     */
    boolean ispaint = false;
    private LinearLayout sticker_view;
    /**
     * Incremented for each text sticker and used as its view id, so disableAllForcus can look each
     * one up with findViewById.
     */
    private int counter = 0;

    /**
     * Builds the whole editor in one pass: ad, image loader, screen metrics, view lookups,
     * margins, background, pattern tiles, seek bars and the symbol strip. The order matters where
     * later steps read earlier results, such as screen_width for the margins, imageLoader for an
     * Assets background and font_listname for the font adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.editingscreen);

        // Loading starts here so the ad has time to be ready by the time a save completes.
        artid_iad = new InterstitialAd(this);
        artid_iad.setAdUnitId(getString(R.string.Art_ad_Interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        artid_iad.loadAd(adRequest);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // Must run before the background is chosen below, because the Assets case displays through
        // imageLoader.
        initImageLoader();

        // screen_width and screen_height drive the margin choice here and the text sticker sizes
        // and positions in onActivityResult and quotesgenerate.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screen_height = displayMetrics.heightPixels;
        screen_width = displayMetrics.widthPixels;

        // Finds or makes the save folder once; saveImage writes into it.
        GalleryFolder = createFolders();
        addtext = (ImageView) findViewById(R.id.add_text);
        drawView = (DrawingView) findViewById(R.id.draw);
        add_image = (ImageView) findViewById(R.id.add_img);
        stickers_img = (ImageView) findViewById(R.id.stickers);
        paint = (ImageView) findViewById(R.id.paint_btn);
        qoutes = (ImageView) findViewById(R.id.add_qoutes);
        bg_images = (ImageView) findViewById(R.id.back_images);
        image_stickerView = (StickerView) findViewById(R.id.sticker_imageview);
        sticker_view = (LinearLayout) findViewById(R.id.sticker_linearLayout);
        sticker_gradient = (HorizontalScrollView) findViewById(R.id.sticker_gradient);

        iv_background = (ImageView) findViewById(R.id.iv_background);
        save_name_art = (ImageView) findViewById(R.id.save_img);
        layViewPen = (LinearLayout) findViewById(R.id.layViewPen);
        main_edit_view = (RelativeLayout) findViewById(R.id.main_edit_view);

        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        fc_lay = (LinearLayout) findViewById(R.id.font_colorlay);
        dialog_display = (RelativeLayout) findViewById(R.id.dialog_dview);
        camera = (LinearLayout) findViewById(R.id.btn_camera);
        gallery = (LinearLayout) findViewById(R.id.btn_gallery);
        close = (ImageView) findViewById(R.id.btndiclose);
        eColorSeekBar = (ColorSeekBar) findViewById(R.id.editcolorSlider);
        // Slider positions span 0..100 and the alpha bar is hidden.
        eColorSeekBar.setMaxPosition(100);
        eColorSeekBar.setShowAlphaBar(false);
        eColorSeekBar.setThumbHeight(30);
        eColorSeekBar.setBarHeight(10);


        addtext.setOnClickListener(this);
        add_image.setOnClickListener(this);
        stickers_img.setOnClickListener(this);
        bg_images.setOnClickListener(this);
        paint.setOnClickListener(this);
        qoutes.setOnClickListener(this);
        save_name_art.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        camera.setOnClickListener(this);
        close.setOnClickListener(this);
        gallery.setOnClickListener(this);

        font_disview = (RecyclerView) findViewById(R.id.font_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        font_disview.setLayoutManager(linearLayoutManager);
        // Fills font_list and font_listname from the font asset folder; this must come before the
        // adapter, which is given font_listname.
        getAssetStickerNames("typeface/font_gujarati");
        fontAdapter = new FontAdapter(font_listname);
        font_disview.setAdapter(fontAdapter);


        // Density times 160 gives dots per inch, e.g. density 3.0 logs 480; the value is only
        // logged.
        float dpi = getResources().getDisplayMetrics().density * 160f;
        Log.e("Dpi is", "---> " + (int) dpi);

        //--for Different resolution----//


        // Looks up the platform status bar height by resource name; if it is not found the id is 0
        // and statusBarHeight keeps its default of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            Log.e("statusBarHeight", "---> " + statusBarHeight);
        }
        // Top and bottom margins of the editing area depend on width and status bar height: a
        // 1080-wide screen with a 63 px bar gets 100, one with a 60 px bar gets 115, and any
        // screen 720 wide or less gets 30.
        if (screen_width > 720) {
            Log.e("1080p", "1080p");
            Log.e("Device", "Width is" + screen_width);
            if (statusBarHeight <= 60) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) main_edit_view.getLayoutParams();
                layoutParams.setMargins(0, 115, 0, 115);
                main_edit_view.setLayoutParams(layoutParams);
            } else {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) main_edit_view.getLayoutParams();
                layoutParams.setMargins(0, 100, 0, 100);
                main_edit_view.setLayoutParams(layoutParams);
            }
        } else {
            Log.e("720", "720p");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) main_edit_view.getLayoutParams();
            layoutParams.setMargins(0, 30, 0, 30);
            main_edit_view.setLayoutParams(layoutParams);
        }


        Log.e("universa", "path " + universal_imagepath);

        // --set background as per choice of color pattern camera gallery ---//

        if (which_type.equals("Assets")) {

            // Assets backgrounds load asynchronously through ImageLoader from universal_imagepath;
            // the background color is cleared so only the image shows.
            iv_background.setBackgroundColor(Color.TRANSPARENT);
            imageLoader.displayImage(universal_imagepath, iv_background);
        } else if (which_type.equals("camera")) {
            iv_background.setBackgroundColor(Color.TRANSPARENT);
            // The camera case shows the bitmap cropped by PhotoCropScreen, read from its static
            // field.
            iv_background.setImageBitmap(PhotoCropScreen.croping_img);
        } else if (which_type.equals("color")) {
            // Color backgrounds clear the image first so only bgcolor shows.
            iv_background.setImageBitmap(null);
            iv_background.setBackgroundColor(bgcolor);

        }

        // Each slider move recolors only the current textArt; with no text sticker yet the change
        // is ignored.
        eColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int i, int i1, int i2) {
                Log.e("Color", "Color");

                int col = eColorSeekBar.getColor();

                if (textArt != null) {
                    textArt.textViewArt.setTextColor(col);

                }
            }
        });


        sview = new ArrayList<>();
        // Painting starts off; the tools switch drawView among PAINT, ERASE and FALSE.
        drawView.selectedMode = DrawingView.Mode.FALSE;


        // Tile order follows imgLay1..imgLay25, and setSelectPattern matches them by id.
        layArrPattern[0] = this.findViewById(R.id.imgLay1);
        layArrPattern[1] = this.findViewById(R.id.imgLay2);
        layArrPattern[2] = this.findViewById(R.id.imgLay3);
        layArrPattern[3] = this.findViewById(R.id.imgLay4);
        layArrPattern[4] = this.findViewById(R.id.imgLay5);
        layArrPattern[5] = this.findViewById(R.id.imgLay6);
        layArrPattern[6] = this.findViewById(R.id.imgLay7);
        layArrPattern[7] = this.findViewById(R.id.imgLay8);
        layArrPattern[8] = this.findViewById(R.id.imgLay9);
        layArrPattern[9] = this.findViewById(R.id.imgLay10);
        layArrPattern[10] = this.findViewById(R.id.imgLay11);
        layArrPattern[11] = this.findViewById(R.id.imgLay12);
        layArrPattern[12] = this.findViewById(R.id.imgLay13);
        layArrPattern[13] = this.findViewById(R.id.imgLay14);
        layArrPattern[14] = this.findViewById(R.id.imgLay15);
        layArrPattern[15] = this.findViewById(R.id.imgLay16);
        layArrPattern[16] = this.findViewById(R.id.imgLay17);
        layArrPattern[17] = this.findViewById(R.id.imgLay18);
        layArrPattern[18] = this.findViewById(R.id.imgLay19);
        layArrPattern[19] = this.findViewById(R.id.imgLay20);
        layArrPattern[20] = this.findViewById(R.id.imgLay21);
        layArrPattern[21] = this.findViewById(R.id.imgLay22);
        layArrPattern[22] = this.findViewById(R.id.imgLay23);
        layArrPattern[23] = this.findViewById(R.id.imgLay24);
        layArrPattern[24] = this.findViewById(R.id.imgLay25);

        // All tile clicks are routed to this activity's onClick.
        layArrPattern[0].setOnClickListener(this);
        layArrPattern[1].setOnClickListener(this);
        layArrPattern[2].setOnClickListener(this);
        layArrPattern[3].setOnClickListener(this);
        layArrPattern[4].setOnClickListener(this);
        layArrPattern[5].setOnClickListener(this);
        layArrPattern[6].setOnClickListener(this);
        layArrPattern[7].setOnClickListener(this);
        layArrPattern[8].setOnClickListener(this);
        layArrPattern[9].setOnClickListener(this);
        layArrPattern[10].setOnClickListener(this);
        layArrPattern[11].setOnClickListener(this);
        layArrPattern[12].setOnClickListener(this);
        layArrPattern[13].setOnClickListener(this);
        layArrPattern[14].setOnClickListener(this);
        layArrPattern[15].setOnClickListener(this);
        layArrPattern[16].setOnClickListener(this);
        layArrPattern[17].setOnClickListener(this);
        layArrPattern[18].setOnClickListener(this);
        layArrPattern[19].setOnClickListener(this);
        layArrPattern[20].setOnClickListener(this);
        layArrPattern[21].setOnClickListener(this);
        layArrPattern[22].setOnClickListener(this);
        layArrPattern[23].setOnClickListener(this);
        layArrPattern[24].setOnClickListener(this);


        // Default pattern set o1..o4 so drawView has bitmaps before any tile is picked.
        arr_btm.add(BitmapFactory.decodeResource(getResources(), R.drawable.o1));
        arr_btm.add(BitmapFactory.decodeResource(getResources(), R.drawable.o2));
        arr_btm.add(BitmapFactory.decodeResource(getResources(), R.drawable.o3));
        arr_btm.add(BitmapFactory.decodeResource(getResources(), R.drawable.o4));
        drawView.setBitmap(arr_btm);


        //----For set seekbar----//

        pen_seek = (SeekBar) findViewById(R.id.pen_seek);
        pen_seek.setOnSeekBarChangeListener(this);
        // (10 - 4) / 1 = 6, so the bar has seven positions, 0 through 6.
        pen_seek.setMax((maxx - minn) / step);

        resize_EraseSeek = (SeekBar) findViewById(R.id.erase_seek);
        resize_EraseSeek.setOnSeekBarChangeListener(this);

        seek_penOpacity = (SeekBar) findViewById(R.id.seek_pen);
        seek_penOpacity.setOnSeekBarChangeListener(this);

        layViewPen = (LinearLayout) findViewById(R.id.layViewPen);
        om = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(om);
        w = om.widthPixels;
        h = om.heightPixels;
        // Every file under assets/symbol becomes one tappable cell in the sticker strip; the list
        // of names is rebuilt from scratch.
        try {
            folders = getAssets().list("symbol");
        } catch (IOException e) {
        }
        list1.clear();
        for (int i = 0; i < folders.length; i++) {

            // Prefixes each name with its folder so getBitmapFromAsset can open it, e.g. x.png
            // becomes symbol/x.png.
            folders[i] = "symbol/" + folders[i];
            list1.add(new FrameCrown(folders[i], true));
        }

        // Creates a directory under internal storage whose name ends with folderName; nothing else
        // in this class reads it.
        final File f = new File(getFilesDir() + "/symbol/" + folderName);
        if (!f.exists()) {
            f.mkdirs();
        }

        // Each cell decodes its bitmap once; the click listener captures that same bitmap, so
        // repeated taps add several stickers drawing from it.
        for (int i = 0; i < list1.size(); i++) {
            final Bitmap b;

            View view = getLayoutInflater().inflate(R.layout.sticker_cell, null);
            ImageView image_view = (ImageView) view.findViewById(R.id._image);
            b = getBitmapFromAsset(EditingScreen.this, list1.get(i).FramePath);
            image_view.setImageBitmap(b);
            sticker_view.addView(view);
            image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapDrawable drawable = new BitmapDrawable(b);
                    Log.e("center", "sticker");
                    // Each tap adds a new sticker, and bringToFront raises the sticker view above
                    // its siblings so it is not hidden behind them.
                    image_stickerView.addSticker(new DrawableSticker(drawable));
                    image_stickerView.bringToFront();

                }
            });

        }
    }

    /**
     * Returns the save folder under external storage, creating it if needed; if it cannot be made,
     * the storage root is returned instead.
     */
    private File createFolders() {
        File baseDir;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }

        if (baseDir == null)
            return Environment.getExternalStorageDirectory();

        File aviaryFolder = new File(baseDir, "Gujarati Name Art");

        if (aviaryFolder.exists())
            return aviaryFolder;
        if (aviaryFolder.mkdirs())
            return aviaryFolder;

        return Environment.getExternalStorageDirectory();
    }

    /**
     * Writes a snapshot of the editor to a JPEG named name_art_ plus the current epoch
     * milliseconds in GalleryFolder, and returns whether it succeeded. When GalleryFolder is
     * missing, the output file stays null, the resulting exception is caught and the result is
     * false.
     */
    private boolean saveImage() {
        File getOutputMediaFile = null;
        if (GalleryFolder != null) {
            if (GalleryFolder.exists()) {
                getOutputMediaFile = new File(GalleryFolder, "name_art_" + System.currentTimeMillis() + ".jpg");
            }
        }

        try {

            Bitmap b = getFrameBitmap();
            // mImageUri and send1 record where this save went; send1 is what the preview screen
            // receives.
            mImageUri = Uri.parse("file://" + getOutputMediaFile.getPath());
            send1 = getOutputMediaFile.getPath();

            isImageEffectable = false;
            FileOutputStream outStream = new FileOutputStream(getOutputMediaFile);
            // JPEG at quality 70; the stream is flushed and closed before scanning so the scanner
            // sees the finished file.
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
            // Asks the media scanner to index the file so it shows up in the device gallery.
            MediaScannerConnection.scanFile(EditingScreen.this, new String[]{getOutputMediaFile
                    .getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Renders main_edit_view through its drawing cache into a bitmap; whatever is visible in that
     * view at the time ends up in the image, which is why the save path hides panels and handles
     * first.
     */
    public Bitmap getFrameBitmap() {
        main_edit_view.postInvalidate();

        main_edit_view.setDrawingCacheEnabled(true);
        main_edit_view.buildDrawingCache();
        // The cache is built, turned into a bitmap and then destroyed, so the next save renders
        // current content.
        Bitmap b = Bitmap.createBitmap(main_edit_view.getDrawingCache());
        main_edit_view.destroyDrawingCache();

        return b;
    }


    /**
     * Single click handler for the toolbar, the 25 pattern cases and the photo source panel; most
     * tool cases first reset the other tools' flags, icons and panels so only one tool looks
     * active.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each pattern case turns painting on, highlights its tile and loads four bitmaps for
            // its letter, e.g. imgLay1 loads a1..a4 and imgLay25 loads y1..y4.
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
            // Opens the camera/gallery panel with every other tool off; dialog_open makes
            // onBackPressed ignore the back key while the panel shows.
            case R.id.add_img:


                isstickerimg = false;
                sticker_gradient.setVisibility(View.GONE);
                stickers_img.setImageResource(R.drawable.decoration);
                ispaint = false;
                layViewPen.setVisibility(View.GONE);
                paint.setImageResource(R.drawable.gradient_normal);
                ispaint = false;
                layViewPen.setVisibility(View.GONE);
                paint.setImageResource(R.drawable.gradient_normal);
                drawView.selectedMode = DrawingView.Mode.FALSE;
                isbackimg = false;

                bg_images.setImageResource(R.drawable.background);
                fc_lay.setVisibility(View.GONE);
                dialog_display.setVisibility(View.VISIBLE);
                dialog_open = true;
                break;


            /**
             * This is Add Text for gujarati.
             */


            case R.id.add_text:


                // Turns every other tool off, then opens the text entry screen; its result creates
                // a new text sticker in onActivityResult.
                isbackimg = false;

                bg_images.setImageResource(R.drawable.background);
                isstickerimg = false;
                sticker_gradient.setVisibility(View.GONE);
                stickers_img.setImageResource(R.drawable.decoration);
                ispaint = false;
                layViewPen.setVisibility(View.GONE);
                paint.setImageResource(R.drawable.gradient_normal);
                drawView.selectedMode = DrawingView.Mode.FALSE;

                fc_lay.setVisibility(View.GONE);


                Intent i = new Intent(EditingScreen.this, GujaratiTextAdd.class);
                startActivityForResult(i, GUJARATI_TEXTADD_REQUEST_CODE);


                break;

            /**
             * Add Sticker work
             */
            case R.id.stickers:


                isbackimg = false;

                bg_images.setImageResource(R.drawable.background);
                ispaint = false;
                layViewPen.setVisibility(View.GONE);
                paint.setImageResource(R.drawable.gradient_normal);
                drawView.selectedMode = DrawingView.Mode.FALSE;
                layViewPen.setVisibility(View.INVISIBLE);
                fc_lay.setVisibility(View.GONE);


                // A second press closes the strip: the flag, the strip visibility and the icon are
                // flipped together.
                if (isstickerimg == false) {
                    isstickerimg = true;
                    sticker_gradient.setVisibility(View.VISIBLE);
                    stickers_img.setImageResource(R.drawable.decoration_press);

                } else {
                    isstickerimg = false;
                    sticker_gradient.setVisibility(View.GONE);
                    stickers_img.setImageResource(R.drawable.decoration);

                }
                break;

            /**
             * Paint Work Called
             */
            case R.id.paint_btn:


                isbackimg = false;

                bg_images.setImageResource(R.drawable.background);
                isstickerimg = false;
                sticker_gradient.setVisibility(View.GONE);
                stickers_img.setImageResource(R.drawable.decoration);
                // Brings drawView above the other layers so touches reach it while painting.
                drawView.selectedMode = DrawingView.Mode.PAINT;
                drawView.bringToFront();
                sticker_gradient.setVisibility(View.INVISIBLE);

                fc_lay.setVisibility(View.GONE);
                // Toggles only the pen panel and icon; drawView stays in PAINT mode even when the
                // panel closes.
                if (ispaint == false) {
                    ispaint = true;
                    layViewPen.setVisibility(View.VISIBLE);
                    drawView.selectedMode = DrawingView.Mode.PAINT;
                    paint.setImageResource(R.drawable.gradient_press);
                } else {
                    ispaint = false;
                    layViewPen.setVisibility(View.GONE);
                    paint.setImageResource(R.drawable.gradient_normal);

                }
                break;

            /**
             * Add Quotes on image
             */
            case R.id.add_qoutes:

                // QUOTES_ADD_REQUEST_CODE routes the result to quotesgenerate.
                Intent intent = new Intent(EditingScreen.this, QuotesScreen.class);
                startActivityForResult(intent, QUOTES_ADD_REQUEST_CODE);

                break;

            /**
             * Background Images Click
             */
            case R.id.back_images:

                isstickerimg = false;
                sticker_gradient.setVisibility(View.GONE);
                stickers_img.setImageResource(R.drawable.decoration);
                ispaint = false;
                layViewPen.setVisibility(View.GONE);
                paint.setImageResource(R.drawable.gradient_normal);
                ispaint = false;
                layViewPen.setVisibility(View.GONE);
                paint.setImageResource(R.drawable.gradient_normal);
                drawView.selectedMode = DrawingView.Mode.FALSE;
                fc_lay.setVisibility(View.GONE);


                // isbackimg stays true until the result comes back; a cancelled result clears it
                // in onActivityResult.
                Intent i_bgimg = new Intent(EditingScreen.this, SelectImageScreen.class);
                isbackimg = true;

                startActivityForResult(i_bgimg, 201);

                break;

            /**
             * Back button click
             */
            case R.id.imageViewBack:
                onBackPressed();
                break;

            /**
             *
             * Download and save image in particular folder
             */
            case R.id.save_img:
                // Hides the pen panel and symbol strip, calls Toggle on the image sticker view and
                // hides text sticker handles before capture, so they do not end up in the JPEG.
                layViewPen.setVisibility(View.INVISIBLE);
                sticker_gradient.setVisibility(View.INVISIBLE);
                image_stickerView.Toggle();


                disableAllForcus();
                boolean saved = saveImage();

                if (saved) {
                    Toast.makeText(getApplicationContext(), "Image Saved",
                            Toast.LENGTH_SHORT).show();

                    // On success the preview screen gets the saved path, this screen finishes, and
                    // the interstitial shows only if it has loaded.
                    Intent intentTo = new Intent(EditingScreen.this, PreviewScreen.class);
                    intentTo.putExtra("ImagePath", send1);
                    startActivity(intentTo);
                    finish();
                    if (artid_iad.isLoaded()) {
                        artid_iad.show();
                    }
                }

                break;
            /**
             * Select Image from Gallery
             */
            case R.id.btn_gallery:
                // Closes the panel first, then opens a picker for any image; the result comes back
                // with request code 1.
                dialog_open = false;
                dialog_display.setVisibility(View.GONE);

                Intent intent_gal = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent_gal.setType("image/*");
                startActivityForResult(intent_gal, 1);
                break;

            /**
             * Take the image by camera option
             */
            case R.id.btn_camera:
                dialog_open = false;
                dialog_display.setVisibility(View.GONE);
                // The camera writes its photo to temp.jpg in the storage root; request code 2
                // reads it back through mFileTemp.
                Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                Uri mImageUri = Uri.fromFile(mFileTemp);
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(camera_intent, 2);
                break;

            /**
             * Closed the dialog
             */
            case R.id.btndiclose:
                dialog_open = false;
                dialog_display.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Gives the tile whose id matches the theme color and sets every other tile to the trans
     * color; an id matching no tile clears all 25.
     */
    public void setSelectPattern(int id) {
        for (int i = 0; i < layArrPattern.length; i++) {
            if (layArrPattern[i].getId() == id) {
                layArrPattern[i].setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                layArrPattern[i].setBackgroundColor(getResources().getColor(R.color.trans));
            }
        }
    }

    /**
     * Rebuilds the pattern list from drawables named chapterId plus a 1-based index, e.g. ("c", 4,
     * "") loads c1, c2, c3 and c4; a non-empty isFixed appends fix1 and fix2, giving six bitmaps.
     * The list is cleared in place, so drawView receives the same ArrayList object every time.
     */
    private void setBitmapDraw(String chapterId, int totalPages, String isFixed) {
        arr_btm.clear();
        for (int i = 0; i < totalPages; i++) {
            arr_btm.add(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(chapterId + (i + 1), "drawable", getPackageName())));
        }

        //----Set fix symbol---//

        if (!isFixed.equals("")) {
            for (int i = 0; i < 2; i++) {
                arr_btm.add(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("fix" + (i + 1), "drawable", getPackageName())));
            }
        }

        drawView.setBitmap(arr_btm);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    }

    /**
     * Dispatches by seek bar id: pen size, pen opacity or eraser.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (seekBar.getId()) {
            case R.id.pen_seek:
                if (i != maxx) {

                    // Inverse mapping: progress 0 gives width 14 and progress 6 gives 8, so moving
                    // the thumb right makes the brush thinner.
                    int w = minn + maxx - step * i;
                    drawView.setPenBrushSize(w);

                }
                break;

            case R.id.seek_pen:
                // Maps progress onto 0..1 against 255, e.g. progress 128 gives about 0.5, and
                // applies it as drawView's alpha.
                float alpha = i / 255.0f;
                drawView.setAlpha(alpha);
                break;

            case R.id.erase_seek:
                // Any move of the eraser bar switches drawing to ERASE; painting resumes only when
                // a pattern tile or the paint button sets PAINT again.
                erase_progress = i;
                drawView.selectedMode = DrawingView.Mode.ERASE;
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Color picker callback: the second argument is the chosen color, applied as a solid
     * background with the image cleared.
     */
    @Override
    public void onColorSelected(int i, int i1) {
        iv_background.setImageBitmap(null);
        iv_background.setBackgroundColor(i1);

    }

    @Override
    public void onDialogDismissed(int i) {

    }

    String folderName;
    String folders[];
    private ArrayList<FrameCrown> list1 = new ArrayList<>();


    int statusBarHeight;


    /**
     * Movable, scalable, rotatable text box positioned by margins inside its RelativeLayout
     * parent. One finger on the text drags it, the scale handle resizes it evenly about its
     * center, the rotate handle spins it about its center, the close handle removes it, and the
     * edit handle sends its text back to the entry screen. Text look is set through the color,
     * gradient, stroke and shadow setters, which funnel into settextEffects.
     */
    public class TextSticker extends RelativeLayout {

        /**
         * Touch anchor reused by three gestures: the finger's offset from the margins when
         * dragging, the raw start point when scaling, and the start vector from the pivot when
         * rotating.
         */
        private int mBaseX;
        private int mBaseY;
        /**
         * Margins saved when scaling starts; each move shifts them by the amount the size grows on
         * each side.
         */
        private float mMarginLeft;
        private float mMarginTop;
        private Button mButtonEdit;
        private Button mButtonRemove;
        private Button mButtonRotate;
        private Button mButtonScale;
        private Button mButtonRound;
        /**
         * Rotation at the start of a rotate gesture; each move adds the swept angle to it.
         */
        private float startDegree;
        /**
         * Sticker center in parent coordinates, used as the pivot for rotate-handle angles.
         */
        private int pivx;
        private int pivy;
        private int mBaseWidth;
        private int mBaseHeight;
        private RelativeLayout mRelativeLayoutBackground;
        private RelativeLayout mRelativeLayoutGroup;
        private OnCloseListener mOnCloseListener;
        /**
         * When true, the text and every handle ignore touches and clicks.
         */
        private boolean isFree = false;
        private Context mActivity;
        public LayoutInflater mInflater;
        public AutoResizeTextView textViewArt;
        private float textStrokeWidth = 1.0f;
        private int textColor = Color.BLACK;
        /**
         * 0 means no outer shadow; settextEffects clears the shadow in that case.
         */
        private int textShadowColor = 0;
        private int textStrokeColor = 0;
        private int textStrokeColorinner = 0;
        private int textInnerShadowColor = 0;
        private int textShadowXoffset = 5;
        private int textShadowYoffset = 5;
        /**
         * Integer tag of the text view, set by setnum; a value of 2 shows the close handle and
         * lets an emptied text fall back to the placeholder.
         */
        public int getteg;
        private boolean innerstroke;

        /**
         * Gradient stops passed to the text view; setColorText resets all three to 0.
         */
        private int color1 = 0;
        private int color2 = 0;
        private int color3 = 0;

        /**
         * Inflates the text art layout into this view at 320 by 160, shows a placeholder and wires
         * the five handles; setnum must be called before the first touch.
         */
        @SuppressLint("ClickableViewAccessibility")
        public TextSticker(final Context context) {
            super(context);
            mActivity = context;
            mRelativeLayoutGroup = this;
            mBaseX = 0;
            mBaseY = 0;
            pivx = 0;
            pivy = 0;

            mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.text_art, this, true);
            mRelativeLayoutGroup.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(320, 160));

            textViewArt = findViewById(R.id.textviewart);

            textViewArt.setText("Double Tap To Enter Text");
            textViewArt.setTextColor(textColor);
            textViewArt.setGravity(Gravity.CENTER);
            textViewArt.setEnableSizeCache(true);
            textViewArt.setTextSize(900);

            mButtonRemove = findViewById(R.id.close);
            mButtonRotate = findViewById(R.id.rotate);
            mButtonScale = findViewById(R.id.zoom);
            mButtonRound = findViewById(R.id.outring);
            mButtonEdit = findViewById(R.id.edit_text);


            textViewArt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    return false;
                }
            });
            // Handles dragging and double taps on the text itself.
            textViewArt.setOnTouchListener(new OnTouchListener() {
                final GestureDetector gestureDetector = new GestureDetector(mActivity,
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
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

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A freed sticker swallows touches and does nothing else.
                    if (isFree) {
                        return isFree;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();

                    // While the text has focus, touches go to it, so dragging stops during
                    // editing.
                    if (textViewArt.isFocused()) {
                        return false;
                    } else {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Tapping fires the sticker's click listener, which makes it
                                // textArt and resets the other tools.
                                mRelativeLayoutGroup.performClick();
                                // The tag is unboxed to int here, so it must already have been set
                                // through setnum.
                                getteg = (int) textViewArt.getTag();
                                if (getteg == 2) {
                                    mButtonRemove.setVisibility(View.VISIBLE);
                                } else {
                                    mButtonRemove.setVisibility(View.GONE);
                                }

                                mButtonRotate.setVisibility(View.VISIBLE);
                                mButtonScale.setVisibility(View.VISIBLE);
                                mButtonRound.setVisibility(View.VISIBLE);
                                mButtonEdit.setVisibility(View.VISIBLE);
                                // Stores the finger's offset from the top-left margins so the move
                                // step keeps that point under the finger.
                                mBaseX = (int) (event.getRawX() - layoutParams.leftMargin);
                                mBaseY = (int) (event.getRawY() - layoutParams.topMargin);

                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                int x = (int) event.getRawX();
                                int y = (int) event.getRawY();

                                // The parent is read on every move because the sticker is attached
                                // only after construction.
                                mRelativeLayoutBackground = (RelativeLayout) getParent();

                                // New margins are accepted only while at least a third of the
                                // sticker stays inside the parent, e.g. a 320-wide sticker in a
                                // 1080-wide parent takes left margins from -212 to 973.
                                if ((x - mBaseX > -(mRelativeLayoutGroup.getWidth() * 2 / 3))
                                        && (x - mBaseX) < (mRelativeLayoutBackground.getWidth() - mRelativeLayoutGroup.getWidth() / 3)) {
                                    layoutParams.leftMargin = x - mBaseX;
                                }
                                if ((y - mBaseY > -(mRelativeLayoutGroup.getHeight() * 2 / 3))
                                        && (y - mBaseY) < (mRelativeLayoutBackground.getHeight() - mRelativeLayoutGroup.getHeight() / 3)) {
                                    layoutParams.topMargin = y - mBaseY;
                                }

                                // Large negative right and bottom margins keep the parent from
                                // shrinking the sticker when it is dragged toward the right or
                                // bottom edge.
                                layoutParams.rightMargin = -1000;
                                layoutParams.bottomMargin = -1000;
                                mRelativeLayoutGroup.setLayoutParams(layoutParams);
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                break;
                            case MotionEvent.ACTION_POINTER_UP:
                                break;
                            default:
                                break;
                        }
                        mRelativeLayoutGroup.invalidate();
                        // The gesture detector sees every event so it can recognize double taps.
                        return gestureDetector.onTouchEvent(event);
                    }
                }
            });

            // Scale handle: the drag vector is projected onto the sticker's own axes, so resizing
            // follows the handle even when the sticker is rotated.
            mButtonScale.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isFree) {
                        return isFree;
                    }
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    float angle = 0;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Start point, size and margins are captured once per gesture; every
                            // move is measured from them, not from the previous move.
                            mBaseX = x;
                            mBaseY = y;
                            mBaseWidth = mRelativeLayoutGroup.getWidth();
                            mBaseHeight = mRelativeLayoutGroup.getHeight();

                            int location[] = new int[2];
                            mRelativeLayoutGroup.getLocationOnScreen(location);

                            mMarginLeft = layoutParams.leftMargin;
                            mMarginTop = layoutParams.topMargin;
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                        // Ending or cancelling the gesture fires a long click on the sticker.
                        case MotionEvent.ACTION_CANCEL:
                            mRelativeLayoutGroup.performLongClick();
                            break;
                        case MotionEvent.ACTION_UP:
                            mRelativeLayoutGroup.performLongClick();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Drag direction in degrees, folded into 0..360.
                            angle = (float) Math.toDegrees(Math.atan2(y - mBaseY, x - mBaseX));
                            if (angle < 0) {
                                angle += 360;
                            }
                            // Component of the drag along the sticker's rotated width axis; with
                            // no rotation, a drag of 50 px right and 0 down gives 50.
                            int dx = (int) (Math.sqrt((x - mBaseX) * (x - mBaseX) + ((y - mBaseY) * (y - mBaseY))) * Math.cos(Math.toRadians(angle - mRelativeLayoutGroup.getRotation())));
                            // Matching component for the height axis, from the sine of the same
                            // angle; with no rotation and a purely horizontal drag it is 0, so the
                            // height stays the same.
                            int dy = (int) (Math.sqrt((x - mBaseX) * (x - mBaseX) + (y - mBaseY) * (y - mBaseY)) * Math.sin(Math.toRadians(angle - mRelativeLayoutGroup.getRotation())));
                            // Both sides grow by the projection, so the width gains twice it: 320
                            // plus 2 times 50 gives 420, while the left margin moves 50 left to
                            // keep the center in place.
                            int newWidth = dx * 2 + mBaseWidth;
                            int newHeight = dy * 2 + mBaseHeight;
                            // Sizes of 150 px or less are rejected, which keeps the box from
                            // collapsing.
                            if (newWidth > 150) {
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = (int) (mMarginLeft - dx);
                            }
                            if (newHeight > 150) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = (int) (mMarginTop - dy);
                            }
                            mRelativeLayoutGroup.setLayoutParams(layoutParams);

                            mRelativeLayoutGroup.invalidate();
                            break;
                        default:
                            break;
                    }
                    mRelativeLayoutGroup.invalidate();
                    textViewArt.reAdjust();
                    textViewArt.invalidate();
                    invalidate();
                    return true;
                }
            });

            // Rotate handle: angles are measured around the sticker center in parent coordinates.
            mButtonRotate.setOnTouchListener(new OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isFree) {
                        return isFree;
                    }
                    int x = 0, y = 0;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                    mRelativeLayoutBackground = (RelativeLayout) getParent();
                    int location[] = new int[2];
                    mRelativeLayoutBackground.getLocationOnScreen(location);
                    // Raw screen coordinates minus the parent's screen position give coordinates
                    // in the same space as the margins.
                    x = (int) (event.getRawX()) - location[0];
                    y = (int) (event.getRawY()) - location[1];
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startDegree = mRelativeLayoutGroup.getRotation();
                            // The pivot is the margins plus half the size, e.g. left margin 200
                            // and width 320 give 360.
                            pivx = layoutParams.leftMargin + (getWidth() / 2);
                            pivy = layoutParams.topMargin + (getHeight() / 2);

                            mBaseX = x - pivx;
                            // The y difference is flipped so y grows upward and atan2 gives
                            // conventional math angles.
                            mBaseY = pivy - y;
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int legT = pivy - y;
                            int LegA = x - pivx;
                            // Start angle minus current angle, in y-up terms, is positive for
                            // clockwise finger motion, which matches View rotation. Starting right
                            // of the pivot (0 degrees) and moving below it (-90) gives 90, a
                            // quarter turn clockwise.
                            int angle = (int) (Math.toDegrees(Math.atan2(mBaseY, mBaseX)) - Math.toDegrees(Math.atan2(legT, LegA)));
                            mRelativeLayoutGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);      // for hardware acceleration
                            // The float remainder keeps the stored rotation within -360..360.
                            mRelativeLayoutGroup.setRotation((startDegree + angle) % 360);
                            break;
                        default:
                            break;
                    }
                    mRelativeLayoutGroup.invalidate();
                    textViewArt.invalidate();
                    textViewArt.reAdjust();
                    return true;
                }
            });

            // Close handle: notifies the listener, clicks the parent, then detaches this sticker
            // from it; reurn_text repeats these steps for textArt.
            mButtonRemove.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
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


            // The edit handle works on textArt, which is this sticker after it has been tapped or
            // freshly added.
            mButtonEdit.setOnClickListener(new OnClickListener() {


                @SuppressWarnings("static-access")
                @Override
                public void onClick(View v) {
                    if (!isFree) {
                        reurn_text();
                    }
                }
            });
        }


        public void setOnCloseListner(OnCloseListener listener) {
            mOnCloseListener = listener;
        }

        public void setTextViewId() {
        }

        /**
         * Places the sticker at random, leaving 400 px at the right and bottom, e.g. a 1080-wide
         * parent gives a left margin below 680; the sticker must already be attached, since its
         * parent is read here.
         */
        public void setLocation() {
            mRelativeLayoutBackground = (RelativeLayout) getParent();
            Log.e("size", "h" + mRelativeLayoutBackground.getHeight() + " w" + mRelativeLayoutBackground.getWidth());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();

            layoutParams.topMargin = (int) (Math.random() * (mRelativeLayoutBackground.getHeight() - 400));
            layoutParams.leftMargin = (int) (Math.random() * (mRelativeLayoutBackground.getWidth() - 400));
            mRelativeLayoutGroup.setLayoutParams(layoutParams);
        }

        public void setstring(String txt) {
            textViewArt.setText(txt);
        }

        public String getstring() {
            return textViewArt.getText().toString();
        }

        public int getCurrentTextColor() {
            return textViewArt.getCurrentTextColor();
        }

        /**
         * Hides all handles and turns off focus, selection and cursor on the text;
         * disableAllForcus calls this on every text sticker.
         */
        public void disableAll() {
            mButtonRemove.setVisibility(View.GONE);
            mButtonRotate.setVisibility(View.INVISIBLE);
            mButtonScale.setVisibility(View.INVISIBLE);
            mButtonRound.setVisibility(View.INVISIBLE);
            mButtonEdit.setVisibility(View.INVISIBLE);

            textViewArt.setFocusable(false);
            textViewArt.setFocusableInTouchMode(false);
            textViewArt.setClickable(false);
            textViewArt.setSelected(false);
            textViewArt.setCursorVisible(false);
        }

        public void setFree(boolean isFree) {
            this.isFree = isFree;
        }

        public void adjustOpacity(float opacity) {
            textViewArt.setAlpha(opacity);
        }

        public float getOpacity() {
            return textViewArt.getAlpha();
        }

        /**
         * Vertical centering is kept alongside the requested horizontal gravity, and a long click
         * on the sticker follows.
         */
        public void setTextGravity(int gravity) {
            textViewArt.setGravity(gravity | Gravity.CENTER_VERTICAL);
            mRelativeLayoutGroup.performLongClick();
        }

        public void setFont(Typeface typeface) {
            textViewArt.setTypeface(typeface);
            textViewArt.reAdjust();
            mRelativeLayoutGroup.performLongClick();
        }

        /**
         * A solid color replaces any gradient: all three stops go to 0, effects are reapplied,
         * then the color is set.
         */
        public void setColorText(int color) {
            textColor = color;
            color1 = color2 = color3 = 0;
            settextEffects();
            textViewArt.setTextColor(textColor);
        }

        public TextPaint getPaint() {
            return textViewArt.getPaint();
        }

        /**
         * Sets all three stops with textColor cleared; settextEffects runs before and after, and
         * the second run pushes the new stops to the text view.
         */
        public void setGradient(int color1, int color2, int color3) {
            settextEffects();
            this.textColor = 0;
            this.color1 = color1;
            this.color2 = color2;
            this.color3 = color3;
            settextEffects();

        }

        /**
         * Changes one stop and leaves the other two, e.g. after setGradient(r, g, b),
         * setGradientTop(w) gives (w, g, b).
         */
        public void setGradientTop(int color) {
            settextEffects();
            this.textColor = 0;
            this.color1 = color;
            settextEffects();

        }

        public void setGradientCenter(int color) {
            settextEffects();
            this.textColor = 0;
            this.color2 = color;
            settextEffects();

        }

        public void setGradientBottom(int color) {
            settextEffects();
            this.textColor = 0;
            this.color3 = color;
            settextEffects();
        }


        public void setStrokeSize(float stroke_size) {
            this.textStrokeWidth = stroke_size;
            settextEffects();
        }

        public void setStrokeEffect(int color, float size) {
            this.textStrokeWidth = size;
            this.textStrokeColor = color;
            settextEffects();
        }


        /**
         * Tag read on touch and by disableAllForcus; both sticker creation paths in this class use
         * 2.
         */
        public void setnum(int n) {
            textViewArt.setTag(n);
        }

        public void setStrokeColor(int color) {
            this.textStrokeColor = color;
            settextEffects();
        }

        public void removeinnerstroke() {
            innerstroke = false;
            textViewArt.removeinnerstroke();
        }

        public float getStrokeWidth() {
            return textViewArt.getStrokeWidth();
        }

        public void setShadowColor(int color) {
            this.textShadowColor = color;
            settextEffects();
        }

        /**
         * 0 clears the inner shadows; any other color adds one with radius 5 at the current
         * offsets. The color is stored so the no-argument overload can apply it again.
         */
        public void setInnerShadowColor(int color) {
            if (color == 0) {
                textViewArt.clearInnerShadows();
            } else {
                textViewArt.addInnerShadow(5, textShadowXoffset, textShadowYoffset, color);
            }
            this.textInnerShadowColor = color;
        }

        public void setInnerShadowColor() {
            if (this.textInnerShadowColor == 0) {
                textViewArt.clearInnerShadows();
            } else {
                textViewArt.addInnerShadow(5, textShadowXoffset, textShadowYoffset, this.textInnerShadowColor);
            }
        }

        /**
         * New offsets reach the outer shadow at once; an inner shadow picks them up only when
         * setInnerShadowColor runs again.
         */
        public void setOffSet(int x, int y) {
            this.textShadowXoffset = x;
            this.textShadowYoffset = y;
            settextEffects();
        }

        /**
         * Pushes gradient stops, outer shadow and outer stroke to the text view, then redraws. The
         * outer shadow uses radius 10 and is cleared when its color is 0; the stroke is set every
         * time, even with color 0.
         */
        public void settextEffects() {
            textViewArt.setGradient(color1, color2, color3);

            if (textShadowColor != 0) {
                textViewArt.addOuterShadow(10, textShadowXoffset, textShadowYoffset, textShadowColor);
            } else {
                textViewArt.clearOuterShadows();
            }
            textViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
            mRelativeLayoutGroup.invalidate();
            textViewArt.invalidate();
            textViewArt.reAdjust();
            invalidate();
        }
    }

    /**
     * Called by a text sticker's close handle before the sticker removes itself.
     */
    interface OnCloseListener {
        void close();
    }

    /**
     * Decodes an asset file into a bitmap; on an IOException it logs the message and returns null.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        Bitmap bitmap = null;

        try {
            inputStream = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            Log.e("error", e.getMessage());
        }
        return bitmap;
    }


    /**
     * Horizontal font strip filled by FontAdapter.
     */
    RecyclerView font_disview;

    /**
     * Handles every returned screen: a text result (107) builds a new text sticker, 202 builds a
     * quote sticker, 201 applies the chosen background, and 1 and 2 add a gallery or camera photo
     * as image stickers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit puts back the sticker that the edit handle took off.
        if (requestCode == GUJARATI_TEXTADD_REQUEST_CODE && editing_textArt != null) {
            if (RESULT_OK != resultCode) {
                editing_textArt.mRelativeLayoutBackground.addView(editing_textArt);
            }
            editing_textArt = null;
        }
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case GUJARATI_TEXTADD_REQUEST_CODE:
                    // Each text sticker gets a fresh counter id, white text, tag 2 and the
                    // placeholder until real text arrives.
                    final TextSticker textSticker = new TextSticker(EditingScreen.this);
                    counter++;
                    textSticker.setColorText(Color.WHITE);
                    textSticker.setId(counter);
                    textSticker.setnum(2);
                    textSticker.setstring("Double Tap To Enter Text");

                    RelativeLayout.LayoutParams layoutParams1;
                    // Size is 420 by 200 on screens wider than 720 px, otherwise 320 by 160.
                    if (screen_width > 720) {
                        Log.e("1080p", "1080p");
                        layoutParams1 = new RelativeLayout.LayoutParams(420, 200);

                    } else {
                        Log.e("720p", "720p");
                        layoutParams1 = new RelativeLayout.LayoutParams(320, 160);
                    }

                    // Margins scale from a 720 by 1280 reference: a 1080 by 1920 screen gives left
                    // 1080*200/720 = 300 and top 1920*260/1280 = 390.
                    if (screen_width > 720) {
                        layoutParams1.leftMargin = screen_width * 200 / 720;
                        layoutParams1.topMargin = screen_height * 260 / 1280;
                    } else {
                        layoutParams1.leftMargin = screen_width * 180 / 720;
                        layoutParams1.topMargin = screen_height * 250 / 1280;
                    }
                    textSticker.setLayoutParams(layoutParams1);

                    // An empty TEXT extra keeps the placeholder and the default styling.
                    if (!data.getStringExtra("TEXT").equalsIgnoreCase("")) {
                        Bundle extas = data.getExtras();
                        String txt = extas.getString("TEXT");
                        // Shadow radius, offsets and color come from the entry screen, with red as
                        // the color default, and are applied as an outer shadow.
                        radious_temp = data.getIntExtra("IntenCity", 0);
                        dx_temp = data.getIntExtra("Anglex", 0);
                        dy_temp = data.getIntExtra("Angley", 0);
                        sh_color = data.getIntExtra("shadow_clr", Color.RED);

                        // Optional asset path of a shader image; when present it is decoded and
                        // set on the text, and a failed open is only logged.
                        shadow_bmppath = data.getStringExtra("shadet_path");

                        if (!txt.equals("")) {
                            textSticker.setstring(txt);
                            textSticker.setColorText(data.getIntExtra("color_text", 0));
                            textSticker.textViewArt.addOuterShadow(radious_temp, dx_temp, dy_temp, sh_color);
                            if (data.getStringExtra("font_type") != null) {
                                textSticker.textViewArt.setTypeface(Typeface.createFromAsset(getAssets(), data.getStringExtra("font_type")));
                            }
                            if (shadow_bmppath != null) {
                                AssetManager assetManager = getAssets();

                                try {
                                    InputStream istr = assetManager.open(shadow_bmppath);
                                    Bitmap bmp = BitmapFactory.decodeStream(istr);
                                    istr.close();
                                    textSticker.textViewArt.setShaderbmp(bmp, shadow_bmppath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Existing stickers lose their handles before the new one is added and becomes
                    // textArt.
                    disableAllForcus();
                    image_stickerView.Toggle();
                    main_edit_view.addView(textSticker);
                    textArt = textSticker;
                    // Tapping a sticker makes it textArt, raises it, shows the font and color
                    // panel and turns off the other tools.
                    textSticker.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            textArt = textSticker;
                            textArt.bringToFront();

                            image_stickerView.Toggle();

                            fc_lay.setVisibility(View.VISIBLE);
                            isstickerimg = false;
                            sticker_gradient.setVisibility(View.GONE);
                            stickers_img.setImageResource(R.drawable.decoration);
                            ispaint = false;
                            layViewPen.setVisibility(View.GONE);
                            paint.setImageResource(R.drawable.gradient_normal);

                            ispaint = false;
                            layViewPen.setVisibility(View.GONE);
                            paint.setImageResource(R.drawable.gradient_normal);
                            drawView.selectedMode = DrawingView.Mode.FALSE;
                            isbackimg = false;

                            bg_images.setImageResource(R.drawable.background);

                            // Hides handles on every text sticker, this one included.
                            disableAllForcus();
                        }
                    });
                    break;

            }
        }

        // Quotes result: quotesgenerate reads the text from the sms extra.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case QUOTES_ADD_REQUEST_CODE:
                    quotesgenerate(data);
                    break;
            }
        }

        // Background picker result: which_type and the related static fields are read again, so a
        // newly chosen background replaces the old one; a cancel only clears isbackimg.
        if (requestCode == 201) {

            if (RESULT_OK == resultCode) {
                isbackimg = false;

                if (which_type.equals("Assets")) {

                    iv_background.setBackgroundColor(Color.TRANSPARENT);
                    imageLoader.displayImage(universal_imagepath, iv_background);
                } else if (which_type.equals("camera")) {
                    iv_background.setImageBitmap(PhotoCropScreen.croping_img);
                } else if (which_type.equals("color")) {
                    iv_background.setImageBitmap(null);
                    iv_background.setBackgroundColor(bgcolor);

                }

            } else {
                Log.e("Editing ", "Result Cancelled");
                isbackimg = false;
            }

        }


        String path = null;
        // Gallery pick: the Uri is resolved to a file path, first with a full query, then with a
        // DATA-only projection if that throws.
        if (requestCode == 1 && data != null) {
            Uri selectedImage = data.getData();

            try {
                path = getRealPathFromURI(getApplicationContext(), selectedImage);
            } catch (Exception e) {
                try {
                    path = getPathFromUriLolipop(getApplicationContext(), selectedImage);
                } catch (Exception exp) {

                    // If both lookups fail, path stays null, a toast is shown and the decode below
                    // fails into its catch.
                    Toast.makeText(getApplicationContext(), "Load Image failed. Try again",
                            Toast.LENGTH_SHORT).show();
                }
            }
            try {


                Bitmap b = BitmapFactory.decodeFile(path);
                Log.e("BIt", "width" + b.getWidth());
                Log.e("BIt", "height" + b.getHeight());
                // Photos are halved in each dimension before becoming stickers, e.g. 4000 by 3000
                // becomes 2000 by 1500.
                Bitmap bfinal = Bitmap.createScaledBitmap(b, b.getWidth() / 2, b.getHeight() / 2, false);
                Log.e("BIt", "width" + bfinal.getWidth());
                Log.e("BIt", "height" + bfinal.getHeight());
                BitmapDrawable drawable = new BitmapDrawable(bfinal);
                image_stickerView.addSticker(new DrawableSticker(drawable));
                image_stickerView.bringToFront();
                if (textArt != null) {
                    disableAllForcus();

                }
            } catch (Exception e) {
                Log.e("err1", e.getMessage() + "-");
            }

        }
        if (requestCode == 2) {
            // Any result other than RESULT_CANCELED reads the photo the camera wrote to mFileTemp.
            if (resultCode != RESULT_CANCELED) {
                try {
                    Bitmap b = BitmapFactory.decodeFile(mFileTemp.getAbsolutePath());
                    Log.e("BIt", "width" + b.getWidth());
                    Log.e("BIt", "height" + b.getHeight());
                    Bitmap bfinal = Bitmap.createScaledBitmap(b, b.getWidth() / 2, b.getHeight() / 2, false);
                    Log.e("BIt", "width" + bfinal.getWidth());
                    Log.e("BIt", "height" + bfinal.getHeight());
                    BitmapDrawable drawable = new BitmapDrawable(bfinal);
                    image_stickerView.addSticker(new DrawableSticker(drawable));
                    image_stickerView.bringToFront();
                    if (textArt != null) {
                        disableAllForcus();
                    }
                } catch (Exception e) {
                    Log.e("err1", e.getMessage() + "-");
                }
            }
        }

    }

    /**
     * Container that holds the text stickers and is captured on save; its top and bottom margins
     * are set in onCreate.
     */
    RelativeLayout main_edit_view;

    /**
     * Queries the content Uri and returns the MediaStore DATA column of its first row; when the
     * resolver returns no cursor, the Uri's own path is used instead.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String path;
        Cursor cursor = context.getContentResolver().query(contentUri, null, null,
                null, null);

        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int column_index = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }

        return path;

    }

    /**
     * Same lookup with a projection of only the DATA column; getColumnIndexOrThrow raises when the
     * column is absent, and a null cursor also ends in an exception, which the caller catches.
     */
    public static String getPathFromUriLolipop(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String res = cursor.getString(column_index);
            return res;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds a quote sticker the same way as a text result, but red and without the shadow and
     * font extras; an empty sms extra keeps the placeholder.
     */
    private void quotesgenerate(Intent data) {


        final TextSticker textSticker = new TextSticker(EditingScreen.this);
        counter++;
        textSticker.setColorText(Color.RED);
        textSticker.setId(counter);
        textSticker.setnum(2);
        textSticker.setstring("Double Tap To Enter Text");

        RelativeLayout.LayoutParams layoutParams1;
        if (screen_width > 720) {
            Log.e("1080p", "1080p");
            layoutParams1 = new RelativeLayout.LayoutParams(420, 200);

        } else {
            Log.e("720p", "720p");
            layoutParams1 = new RelativeLayout.LayoutParams(320, 160);
        }

        if (screen_width > 720) {
            layoutParams1.leftMargin = screen_width * 200 / 720;
            layoutParams1.topMargin = screen_height * 260 / 1280;
        } else {
            layoutParams1.leftMargin = screen_width * 180 / 720;
            layoutParams1.topMargin = screen_height * 250 / 1280;
        }
        textSticker.setLayoutParams(layoutParams1);

        if (!data.getStringExtra("sms").equalsIgnoreCase("")) {
            textSticker.setstring(data.getStringExtra("sms"));
        }

        disableAllForcus();
        image_stickerView.Toggle();
        main_edit_view.addView(textSticker);
        textArt = textSticker;
        textSticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                textArt = textSticker;
                textArt.bringToFront();
                image_stickerView.Toggle();

                fc_lay.setVisibility(View.VISIBLE);
                isstickerimg = false;
                sticker_gradient.setVisibility(View.GONE);
                stickers_img.setImageResource(R.drawable.decoration);
                ispaint = false;
                layViewPen.setVisibility(View.GONE);
                paint.setImageResource(R.drawable.gradient_normal);

                ispaint = false;
                layViewPen.setVisibility(View.GONE);
                paint.setImageResource(R.drawable.gradient_normal);
                drawView.selectedMode = DrawingView.Mode.FALSE;
                isbackimg = false;

                bg_images.setImageResource(R.drawable.background);

                disableAllForcus();
            }
        });


    }

    /**
     * Request codes shared by startActivityForResult and onActivityResult.
     */
    private static final int GUJARATI_TEXTADD_REQUEST_CODE = 107;
    private static final int QUOTES_ADD_REQUEST_CODE = 202;
    /**
     * Set to true just before the text screen is reopened for editing; not read in this class.
     */
    public static boolean ischangetext;
    private int screen_width;
    ArrayList<String> font_list = new ArrayList<>();
    ArrayList<String> font_listname = new ArrayList<>();
    /**
     * True while the photo source panel is showing; onBackPressed does nothing then.
     */
    boolean dialog_open = false;

    /**
     * Edit flow: copies the current textArt's text, color, shadow radius, offsets, shadow color
     * and shader path into extras, removes that sticker the same way the close handle does, and
     * reopens the text screen, whose result then builds a replacement sticker. The color travels
     * as a decimal string, not an int extra.
     */
    private void reurn_text() {
        Log.e("HI", "Onclick");
        Intent in1 = new Intent(EditingScreen.this, GujaratiTextAdd.class);
        ischangetext = true;
        Log.e("radious", "Value " + textArt.textViewArt.getradious_color());
        in1.putExtra("new_TEXT", textArt.getstring());
        in1.putExtra("new_color", String.valueOf(textArt.getCurrentTextColor()));
        in1.putExtra("new_tr", textArt.textViewArt.getradious_color());
        in1.putExtra("new_tx", textArt.textViewArt.get_tx());
        in1.putExtra("new_ty", textArt.textViewArt.get_ty());
        in1.putExtra("new_tcolor", textArt.textViewArt.get_tcolor());
        in1.putExtra("new_tshader", textArt.textViewArt.get_shaderpath());


        if (!textArt.isFree) {
            if (textArt.mOnCloseListener != null) {
                textArt.mOnCloseListener.close();
            }
            textArt.mRelativeLayoutBackground = (RelativeLayout) textArt.getParent();
            textArt.mRelativeLayoutBackground.performClick();
            textArt.mRelativeLayoutBackground.removeView(textArt.mRelativeLayoutGroup);
            editing_textArt = textArt;
        }

        startActivityForResult(in1, GUJARATI_TEXTADD_REQUEST_CODE);
    }

    /**
     * Horizontal list of fonts, each showing a sample in its own typeface; tapping one applies it
     * to textArt.
     */
    private class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {
        private List<String> font_list;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;

            public MyViewHolder(View view) {
                super(view);
                txtView = (TextView) view.findViewById(R.id.ffont1);
            }
        }

        public FontAdapter(ArrayList<String> font_list) {
            this.font_list = font_list;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fontitem, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            holder.txtView.setText("કખગ");
            // A new Typeface is created from the asset on every bind.
            holder.txtView.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), font_list.get(position)));

            holder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (textArt != null) {
                        // Reads the activity's font_listname directly, the same list this adapter
                        // holds.
                        textArt.textViewArt.setTypeface(Typeface.createFromAsset(getAssets(), font_listname.get(position)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return font_list.size();
        }
    }


    private void getAssetStickerNames(String name) {
        String[] file_list = null;
        font_listname.clear();
        font_list.clear();
        try {
            file_list = getAssets().list(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < file_list.length; i++) {
            font_list.add("assets://" + name + "/" + file_list[i]);
            font_listname.add(name + "/" + file_list[i]);
        }
    }


    /**
     * Configures the shared ImageLoader singleton with memory and disc caching and a view reset
     * before each load; this must run before displayImage is used.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(defaultOptions).build();
        imageLoader.init(config);
    }

    /**
     * Walks main_edit_view's children and, for each text sticker, hides its handles, restores the
     * placeholder when its text is empty and its tag is 2, and hides the keyboard. Each sticker is
     * found again by id, so the counter ids must stay unique: two children with one id would
     * resolve to the same view.
     */
    private void disableAllForcus() {
        int childCount = main_edit_view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (main_edit_view.getChildAt(i) instanceof EditingScreen.TextSticker) {
                EditingScreen.TextSticker st1 = (EditingScreen.TextSticker) findViewById(main_edit_view.getChildAt(i).getId());
                st1.disableAll();
                if (st1.textViewArt.getText().toString().isEmpty()) {
                    if ((int) st1.textViewArt.getTag() == 2) {
                        st1.setstring("Double Tap To Enter Text");
                    }
                }
                hideKeyboard(EditingScreen.this);
            }

        }
    }

    /**
     * Hides the soft keyboard for the focused view; with nothing focused, the exception from the
     * null focus is swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // Ignore exceptions if any
        }
    }


    /**
     * With the photo source panel open, back presses are ignored; otherwise the user confirms
     * leaving, and Yes returns to SelectImageScreen and finishes this screen.
     */
    @Override
    public void onBackPressed() {

        if (!dialog_open) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            Intent intent = new Intent(EditingScreen.this, SelectImageScreen.class);
                            startActivity(intent);
                            finish();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            dialog.cancel();

                            break;
                    }
                }
            };

            AlertDialog dialog1 = new AlertDialog.Builder(this)
                    .setMessage("Are you sure to exit without saving work ?")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

            // The message view and buttons exist only after show(), so the styling comes after it.
            TextView textView = (TextView) dialog1.findViewById(android.R.id.message);
            Button button2 = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
            Button button3 = dialog1.getButton(DialogInterface.BUTTON_NEGATIVE);

            Typeface face_text = Typeface.createFromAsset(getAssets(),
                    "typeface/poppins_regular.otf");
            textView.setTypeface(face_text);
            button2.setTypeface(face_text);
            button3.setTypeface(face_text);

            textView.setTextSize(18);
            button3.setTextSize(16);
            button2.setTextSize(16);

            button2.setTextColor(Color.parseColor("#000000"));
            button3.setTextColor(Color.parseColor("#000000"));
        }
    }

}
