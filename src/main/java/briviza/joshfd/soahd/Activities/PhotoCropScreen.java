/*
 * Lets the user crop the image at the static crop_path, which callers set before starting this
 * screen. onCreate sizes the crop viewport from the screen width and status bar height, decodes
 * the file at reduced resolution, shrinks it with scaleBitmap and loads it into the CropView. On
 * Done the crop goes into the static croping_img. EditingScreen.isbackimg then decides whether to
 * open EditingScreen or to return RESULT_OK to the caller.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lyft.android.scissors.CropView;

import briviza.joshfd.soahd.R;

public class PhotoCropScreen extends Activity {
    CropView fc_mCropView;
    public static String crop_path;
    ImageView Crop_Done;
    Bitmap Photo_bmp;
    public static Bitmap croping_img;
    private int Screen_width;
    private int Screen_height;
    int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photocropscreen);

        DisplayMetrics dm = new DisplayMetrics();
        PhotoCropScreen.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Screen_height = dm.heightPixels;
        Screen_width=dm.widthPixels;

        // The system status bar dimension is looked up by name. A zero id leaves statusBarHeight
        // at 0.
        int statusBarHeightID = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightID > 0)
        {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightID);
            Log.e("statusBarHeight", "---> "+statusBarHeight);
        }

        fc_mCropView=(CropView) findViewById(R.id.cropImageView);
        Crop_Done=(ImageView)findViewById(R.id.btn_done);

        // Widths above 720 px use ratio 0.96 when the status bar is 60 px or less, and 1.0 when it
        // is taller. Widths of 720 px and below use 0.98.
        if (Screen_width>720){
            Log.e("1080p","1080p");
            Log.e("Device","Width is"+Screen_width);
            if (statusBarHeight<=60){
                Log.e("<60","<60");
                fc_mCropView.setViewportRatio(0.96f);
            }else {
                fc_mCropView.setViewportRatio(1.0f);
            }
        }else {
            Log.e("720","720p");
            fc_mCropView.setViewportRatio(0.98f);
        }
        Log.e("Crop","is "+crop_path);
        // Decoded at a power-of-two fraction that keeps the short side at 870 px or more for scaleBitmap.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(crop_path, bounds);
        // Integer division: a 3000 x 4000 photo gives 3000 / 870 = 3. A photo shorter than 870 px
        // gives 0, which the decoder treats as 1.
        bounds.inSampleSize = Math.min(bounds.outWidth, bounds.outHeight) / 870;
        bounds.inJustDecodeBounds = false;
        Photo_bmp = BitmapFactory.decodeFile(crop_path, bounds);
        // Passing 800 x 800 caps landscape images at 480 px high and all others at 680 px wide.
        Bitmap pht_bmp=scaleBitmap(Photo_bmp,800,800);
        fc_mCropView.setImageBitmap(pht_bmp);

        Crop_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches store the crop before finishing, so the next screen or the caller
                // can read croping_img.
                if (!EditingScreen.isbackimg) {
                    croping_img=fc_mCropView.crop();
                    Intent in=new Intent(PhotoCropScreen.this,EditingScreen.class);
                    startActivity(in);
                    finish();
                }else {
                    croping_img=fc_mCropView.crop();
                    Intent in=new Intent();
                    setResult(RESULT_OK,in);
                    finish();
                }
            }
        });
    }

    /**
     * Returns null for null input. A landscape image taller than min(maxHeight * 0.60, 870) is
     * scaled to that height. Any other image, square included, that is wider than min(maxWidth *
     * 0.85, 870) is scaled to that width. The other side keeps the aspect ratio, and smaller
     * images return unchanged. With 800 x 800, 1600 x 1200 becomes 640 x 480, and 1200 x 1600
     * becomes 680 x 906 after integer division.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int maxWidth, int maxHeight) {
        if (bm == null) {
            return null;
        }
        if (bm.getWidth() > bm.getHeight()) {
            int temp=Math.min((int) ((double) maxHeight * 0.60), 870);
            if (bm.getHeight() > temp) {
                bm = Bitmap.createScaledBitmap(bm, (bm.getWidth() * temp)
                        / bm.getHeight(), temp, true);
            }
        }else {
            int temp=Math.min((int) ((double) maxWidth * 0.85), 870);
            if (bm.getWidth() > temp) {
                bm = Bitmap.createScaledBitmap(bm, temp,
                        (bm.getHeight() * temp) / bm.getWidth(), true);
            }

        }
        return bm;
    }
}
