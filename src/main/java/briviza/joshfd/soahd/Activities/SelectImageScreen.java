/*
 * Picks the editor's background: an asset category, a gradient, a plain color, a gallery picture
 * or a camera shot. EditingScreen.isbackimg decides the flow. When it is false, each choice opens
 * the next screen and closes this one. When it is true, children start for a result, and
 * onActivityResult passes an OK back up. Gallery and camera pictures reach PhotoCropScreen through
 * openCrop, and choices travel in static fields rather than extras.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import briviza.joshfd.soahd.R;

public class SelectImageScreen extends Activity implements ColorPickerDialogListener {

    /**
     * The order of the folder names fixes the grid, so grid position i always means cat[i] when
     * sent as Cat_Position.
     */
    String[] cat = {"Stroke","Anniversary","Attitude", "background_images","Birthday","Dard","Dil","Friendship","Good_Morning","Good_Night","Love","Miss_You"};

    ArrayList<String> cat_firstlist = new ArrayList<String>();

    GridView category_view;
    LinearLayout gradient, color, gallery, camera;

    /**
     * Static and shared by all instances: the camera click sets it, and onActivityResult reads it
     * back to find the shot.
     */
    static File mFileTemp;

    /**
     * These codes tell results apart in onActivityResult, where category and crop are handled
     * alike.
     */
    private static final int GALLERY_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CATEGORY_REQUEST_CODE = 3;
    private static final int CROP_REQUEST_CODE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectimagescreen);

        // The first picture of each category folder stands for its category.
        for (int i = 0; i < cat.length; i++) {
            String[] names = null;
            try {
                names = getAssets().list(cat[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            cat_firstlist.add("assets://" + cat[i] + "/" + names[0]);
        }

        category_view = (GridView) findViewById(R.id.category_view);
        gradient = (LinearLayout) findViewById(R.id.choose_gradient);
        color = (LinearLayout) findViewById(R.id.choose_color);
        gallery = (LinearLayout) findViewById(R.id.choose_gallery);
        camera = (LinearLayout) findViewById(R.id.choose_camera);

        category_view.setAdapter(new ChooseCategoryAdapter(SelectImageScreen.this, cat_firstlist));

        category_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(SelectImageScreen.this, CategoryImageScreen.class);
                i.putExtra("Cat_Position", position);
                openNext(i, CATEGORY_REQUEST_CODE);
            }
        });

        gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SelectImageScreen.this, CategoryImageScreen.class);
                // 1000 lies outside the grid positions 0 to 11, so it cannot clash with a category
                // sent in the same extra.
                i.putExtra("Cat_Position", 1000);
                openNext(i, CATEGORY_REQUEST_CODE);
            }
        });

        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick arrives in onColorSelected because this activity is the listener; white
                // is only the starting color.
                ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setDialogId(0)
                        .setColor(Color.WHITE)
                        .show(SelectImageScreen.this);
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_gal = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent_gal.setType("image/*");
                startActivityForResult(intent_gal, GALLERY_REQUEST_CODE);
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Every shot goes to the same temp.jpg, replacing the last one. EXTRA_OUTPUT makes
                // the camera write it there, so the result needs no data.
                mFileTemp = new File(getExternalFilesDir(null), "temp.jpg");
                Uri mImageUri = Uri.fromFile(mFileTemp);
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(camera_intent, CAMERA_REQUEST_CODE);
            }
        });
    }

    // Without a background request the next screen opens the editor itself and this screen goes;
    // for the editor's Background button it waits for that screen's answer.
    private void openNext(Intent i, int requestCode) {
        if (EditingScreen.isbackimg == false) {
            startActivity(i);
            finish();
        } else {
            startActivityForResult(i, requestCode);
        }
    }

    private void openCrop(String path) {
        // Both gallery and camera pictures are marked camera type, and the path must be set before
        // the crop screen starts.
        PhotoCropScreen.crop_path = path;
        EditingScreen.which_type = "camera";
        openNext(new Intent(SelectImageScreen.this, PhotoCropScreen.class), CROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick or child leaves this screen open and unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case GALLERY_REQUEST_CODE:
                String path;
                try {
                    // Any failure here, including null data, shows a toast and keeps this screen.
                    path = EditingScreen.getRealPathFromURI(getApplicationContext(), data.getData());
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Load Image failed. Try again",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                openCrop(path);
                break;
            case CAMERA_REQUEST_CODE:
                openCrop(mFileTemp.getAbsolutePath());
                break;
            case CATEGORY_REQUEST_CODE:
            // These codes are reachable only in background mode, so an OK from the child closes
            // this screen too and passes OK upward.
            case CROP_REQUEST_CODE:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int new_color) {
        EditingScreen.which_type = "color";
        EditingScreen.bgcolor = new_color;
        if (EditingScreen.isbackimg == false) {
            startActivity(new Intent(SelectImageScreen.this, EditingScreen.class));
            finish();
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
