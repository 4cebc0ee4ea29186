/*
 * Lets the user pick a birthday background from the bundled assets, or handles a gallery image
 * result, and passes the choice to BirthdayEditingScreen. Communication runs through
 * BirthdayEditingScreen's static fields: incake tells whether this screen was opened for a result,
 * bd_imgpath carries a chosen asset URI, and user_imgpath carries a resolved gallery file path.
 * onCreate lists the asset folder into bd_loadlist, and grid clicks read from that list by
 * position. Gallery URIs are resolved to file paths through the MediaStore DATA column, with a
 * second query as a fallback.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;

import briviza.joshfd.soahd.R;

public class BirthdayImageScreen  extends Activity implements View.OnClickListener {
    ImageLoader load_images;
    ArrayList<String> bd_loadlist = new ArrayList<String>();
    ArrayList<String> bd_loadlistname = new ArrayList<String>();
    GridView bd_gridview;

    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdayimagescreen);
        AdView mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();mAdView.loadAd(adRequest);


        initImageLoader();

        // Fills bd_loadlist before the adapter is built from it.
        getAssetStickerNames("Birthday_background");

        bd_gridview = (GridView)findViewById(R.id.bdimg_view);
        back  = (ImageView)findViewById(R.id.btn_back);
        back.setOnClickListener(this);

        bd_gridview.setAdapter( new ChooseSubCategoryAdapter(BirthdayImageScreen.this,bd_loadlist));

        bd_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // When incake is false, the picked image is stored in bd_imgpath and the editor is
                // opened fresh. Otherwise this screen was opened for a result: the flag is reset,
                // the path is stored and RESULT_OK is returned.
                if(BirthdayEditingScreen.incake == false) {
                    BirthdayEditingScreen.bd_imgpath = bd_loadlist.get(position);
                    Intent i = new Intent(BirthdayImageScreen.this, BirthdayEditingScreen.class);
                    startActivity(i);
                    finish();
                }
                else
                {
                    BirthdayEditingScreen.incake = false;
                    BirthdayEditingScreen.bd_imgpath = bd_loadlist.get(position);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void getAssetStickerNames(String folder_name)
    {
        String[] imagesload = null;

        bd_loadlistname.clear();
        bd_loadlist.clear();

        try
        {
            imagesload = getAssets().list(folder_name);
        }
        catch (IOException e) {

            e.printStackTrace();
        }


        for (int i = 0; i < imagesload.length; i++)
        {
            bd_loadlist.add(("assets://" + folder_name) + "/" + imagesload[i]);
            bd_loadlistname.add(folder_name + "/" + imagesload[i]);

        }
    }




    /**
     * Configures the shared ImageLoader singleton with memory and disc caching, and with each view
     * reset before it loads.
     */
    private void initImageLoader()
    {
        load_images = ImageLoader.getInstance();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                BirthdayImageScreen.this).defaultDisplayImageOptions(defaultOptions).build();
        load_images.init(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 1 with non-null data, and turns the picked URI into a file
        // path for the editor.
        if (requestCode == 1)
        {
            if (data != null)
            {
                Uri selectedImage = data.getData();

                String path = null;
                try
                {
                    // The first lookup queries all columns. If it throws, a DATA-only projection
                    // is tried, and if that also throws, a toast is shown.
                    path = getRealPathFromURI(getApplicationContext(), selectedImage);
                }
                catch(Exception e) {

                    try {
                        path = getPathFromUriLolipop(getApplicationContext(), selectedImage);


                    }catch (Exception al){

                        Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();

                    }



                }
                try {
                    // Whatever path was resolved is passed to the editor through a static field,
                    // and then this screen closes.
                    BirthdayEditingScreen.user_imgpath = path;
                    startActivity(new Intent(BirthdayImageScreen.this,BirthdayEditingScreen.class));
                    finish();
                } catch (Exception e) {
                    Log.e("err1", e.getMessage() + "-");
                }
            }
        }




    }


    /**
     * Queries the content resolver for the URI. With no cursor, the URI's own path is returned;
     * otherwise the first row's MediaStore DATA column is returned. The cursor is closed in
     * finally on every exit.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {

            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();

                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

                String s=cursor.getString(index);
                return s;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Asks only for the DATA column. getColumnIndexOrThrow throws when the provider lacks that
     * column, and the caller catches the exception.
     */
    public static String getPathFromUriLolipop(Context context, Uri fileUri) {




        String[] projection = {
                MediaStore.Images.Media.DATA };

        Cursor cursor =context.getContentResolver().query(fileUri, projection, null, null, null);
        try {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            String  path = cursor.getString(column_index);
            return path;
        } finally {
            cursor.close();
        }

    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // When opened for a result (incake true), the flag is cleared and RESULT_CANCELED is sent,
        // so the caller receives no new image. Otherwise the screen just closes.
        if(BirthdayEditingScreen.incake == false) {
            finish();
        }
        else
        {
            BirthdayEditingScreen.incake = false;
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }

    }

}
