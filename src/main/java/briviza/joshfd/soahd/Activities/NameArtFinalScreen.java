/*
 * Shows two tabs in a ViewPager: PhotoFragment, labelled Background, and BirthdayFragment,
 * labelled Birthday Cake. onCreate loads a banner and an interstitial ad, sets up the shared image
 * loader, and picks a temp photo file on external or internal storage. It also starts a background
 * scan of the app-named folder for jpg files. The static isphoto flag records the last selected
 * tab and is read at the end of onCreate, so a new instance reopens on that tab. Leaving by back
 * or by the back icon returns to FirstScreenPage and shows the interstitial if it has loaded.
 */
package briviza.joshfd.soahd.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import briviza.joshfd.soahd.MyTextView;
import briviza.joshfd.soahd.R;

@SuppressLint("WrongConstant")
public class NameArtFinalScreen extends AppCompatActivity {
    /**
     * Static so other screens can reach the same path. It points at external storage when that is
     * mounted, and otherwise at this app's files directory.
     */
    public static File FilelangTemp;
    /**
     * Static, so the last chosen tab outlives this activity; true means tab 0.
     */
    public static boolean isphoto=true;
    private InterstitialAd artid_iad;
    //========================Custom Tabelayout================
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView Back;
    Context ctx;
    ArrayList<String> gridimgList;
    ImageLoader imgLoader;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nameartfinalscreen);

        // Create the interstitial.
        artid_iad = new InterstitialAd(this);
        artid_iad.setAdUnitId(getString(R.string.Art_ad_Interstitial));

        // Create ad request.
        AdRequest adRequestall = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        artid_iad.loadAd(adRequestall);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // keep the screen on while this screen is shown
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initImageLoader();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            FilelangTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            FilelangTemp = new File(getFilesDir(), "temp_photo.jpg");
        }
        ctx=NameArtFinalScreen.this;
        // Runs while the pager is set up below. Its progress dialog stays over the screen until
        // the scan ends.
        new loadCursordata().execute();

        Back=(ImageView)findViewById(R.id.art_Back);
        //========================Custom Tabelayout================
        tabLayout = (TabLayout) findViewById(R.id.tabs);
         viewPager = (ViewPager) findViewById(R.id.viewpager);
        // setupTabIcons must run after setupWithViewPager, because the tabs it customizes are
        // created from the adapter's two pages. With fewer pages, getTabAt(1) would return null.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(NameArtFinalScreen.this,FirstScreenPage.class);
                // CLEAR_TOP brings back an existing FirstScreenPage and drops the activities above
                // it, instead of stacking a new copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                // onBackPressed finishes this activity, repeats the same launch, and then shows
                // the interstitial if it has loaded.
                onBackPressed();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 is PhotoFragment, which setupViewPager adds first. Any other position
                // counts as the cake tab.
                if (position==0)
                    isphoto=true;
                else
                    isphoto=false;
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Runs after the listener is attached, so moving to page 1 passes through onPageSelected,
        // which leaves isphoto false.
        if (isphoto)
            viewPager.setCurrentItem(0);
        else
            viewPager.setCurrentItem(1);

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order sets the positions, so page 0 and page 1 line up with the labels in
        // setupTabIcons.
        adapter.addFragment(new PhotoFragment(), "Photos");
        adapter.addFragment(new BirthdayFragment(), "birthdaycake");
        viewPager.setAdapter(adapter);
    }

    private void setupTabIcons() {
        MyTextView tabOne = (MyTextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("Background");
        tabLayout.getTabAt(0).setCustomView(tabOne);
        MyTextView tabtwo = (MyTextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabtwo.setText("Birthday Cake");
        tabLayout.getTabAt(1).setCustomView(tabtwo);
    }

    /**
     * Holds fragments built ahead of time and returns them by position. The count is the list
     * size, so pages and tabs grow together through addFragment.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("position ", "is " + position);
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }

    private void initImageLoader() {
        Log.d("test", "init image loader");
        // Images are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel instead
        // of four), and faded in over 400 ms. The weak-reference memory cache lets the collector
        // reclaim bitmaps under memory pressure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400)).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options).build();
        // The loader is a process-wide singleton that PhotoFragment also configures in its own
        // onCreate.
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
        Log.d("test", "init image loader 1");
    }

    class loadCursordata extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog pd = null;
        protected void onPreExecute() {
            // When the activity is already finishing, no dialog is created and pd stays null,
            // which onPostExecute checks for.
            if (!NameArtFinalScreen.this.isFinishing()) {
                pd = new ProgressDialog(ctx);
                pd.setMessage("Loading...");
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }
        }
        BirthdayGenerateAdapter imageadapter;
        protected Boolean doInBackground(Void... Void) {
            String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().getPath();
            String targetPath = ExternalStorageDirectoryPath + "/" + getResources().getString(R.string.app_name);
            gridimgList = new ArrayList<>();
            File targetDirector = new File(targetPath);
            // A missing folder leaves gridimgList empty, and the task still returns true.
            if (targetDirector.exists()) {
                for (String file : targetDirector.list()) {
                    File procfile = new File(targetDirector.getPath() + "/" + file);
                    // Matches any name ending in jpg, with or without a dot before it.
                    if (procfile.getName().endsWith("jpg")) {
                        gridimgList.add(procfile.getPath());
                    }
                }
                // Full paths are compared as strings in reverse, so /x/b.jpg comes before
                // /x/a.jpg.
                Collections.sort(gridimgList, Collections.reverseOrder());
                Log.d("test", "image Adapter");
            }
            return true;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog may never have been created if the activity was finishing when the task
            // started.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            imageadapter = new BirthdayGenerateAdapter(NameArtFinalScreen.this, gridimgList, imgLoader);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; the launch and the ad below still run afterwards.
        super.onBackPressed();
        Intent i=new Intent(NameArtFinalScreen.this,FirstScreenPage.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        if (artid_iad.isLoaded()) {
            artid_iad.show();
        }
    }
}
