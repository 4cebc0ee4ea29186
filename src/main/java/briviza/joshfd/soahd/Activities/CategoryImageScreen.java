/*
 * Shows the images of one asset category in a grid and hands the chosen one to EditingScreen. The
 * category comes from the Cat_Position extra, which picks a folder name and a title from two
 * parallel arrays. A click writes the asset URI and the "Assets" type into EditingScreen's static
 * fields. EditingScreen.isbackimg decides whether to start the editor or return a result, and the
 * same flag steers the back button.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;

import briviza.joshfd.soahd.MyTextView;
import briviza.joshfd.soahd.R;

public class CategoryImageScreen extends Activity {

    
    ImageLoader load_images;

    ArrayList<String> cat_loadlist = new ArrayList<String>();
    ArrayList<String> cat_loadlistname = new ArrayList<String>();

    GridView sub_catview;

    /**
     * cat holds asset folder names and cat_name holds the matching titles. Both are indexed by the
     * same Cat_Position, so they must keep the same length and order. For example, position 3
     * opens folder background_images titled Background.
     */
    String[] cat = {"Stroke","Anniversary","Attitude", "background_images","Birthday","Dard","Dil","Friendship","Good_Morning","Good_Night","Love","Miss_You"};
    String[] cat_name = {"Stroke","Anniversary","Attitude", "Background","Birthday","Dard","Dil","Friendship","Good Morning","Good Night","Love & Romance","Miss You"};

    int cat_pos;

    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categoryimagescreen);

        AdView mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();mAdView.loadAd(adRequest);


        // Defaults to 0 when the extra is absent. The value 1000 selects the gradient_type folder
        // instead of an array entry, and any other value must be between 0 and 11.
        cat_pos = getIntent().getIntExtra("Cat_Position",0);
        MyTextView text = (MyTextView) findViewById(R.id.text_name);


        initImageLoader();

        if(cat_pos == 1000){
            String folder_name = "gradient_type";
            text.setText("Gradient");
            getAssetStickerNames(folder_name);

        }else{
            String folder_name = cat[cat_pos];
            text.setText(cat_name[cat_pos]);
            getAssetStickerNames(folder_name);

        }

        back = (ImageView)findViewById(R.id.cat_back);
        sub_catview = (GridView) findViewById(R.id.subcategory_view);

        sub_catview.setAdapter(new ChooseSubCategoryAdapter(CategoryImageScreen.this,cat_loadlist));


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        sub_catview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When isbackimg is false, EditingScreen opens with the picked asset; otherwise
                // RESULT_OK goes back to the caller. In both cases the path and the "Assets"
                // source type travel through EditingScreen's static fields, not through the
                // intent.
                if(EditingScreen.isbackimg == false) {



                    Intent i = new Intent(CategoryImageScreen.this, EditingScreen.class);
                    EditingScreen.universal_imagepath = cat_loadlist.get(position);
                    EditingScreen.which_type = "Assets";

                    startActivity(i);
                    finish();
                }else
                {
                    EditingScreen.universal_imagepath = cat_loadlist.get(position);
                    Intent intent = new Intent();
                    EditingScreen.which_type = "Assets";

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void getAssetStickerNames(String folder_name)
    {
        String[] imagesload = null;

        cat_loadlistname.clear();
        cat_loadlist.clear();

        try
        {
            imagesload = getAssets().list(folder_name);
        }
        catch (IOException e) {

            e.printStackTrace();
        }


        for (int i = 0; i < imagesload.length; i++)
        {
            cat_loadlist.add(("assets://" + folder_name) + "/" + imagesload[i]);
            cat_loadlistname.add(folder_name + "/" + imagesload[i]);

        }
    }




    private void initImageLoader()
    {
        load_images = ImageLoader.getInstance();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                CategoryImageScreen.this).defaultDisplayImageOptions(defaultOptions).build();
        load_images.init(config);
    }

    @Override
    public void onBackPressed() {

        // In the normal flow, back leads to SelectImageScreen. When the screen was opened for a
        // result, back returns RESULT_CANCELED, and isbackimg is not reset here.
        if(EditingScreen.isbackimg == false) {
            Intent i = new Intent(CategoryImageScreen.this, SelectImageScreen.class);

            startActivity(i);

            finish();
        }
        else
        {

            setResult(RESULT_CANCELED, new Intent());
            finish();
        }

    }



}
