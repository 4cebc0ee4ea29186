/*
 * Shows a splash layout for five seconds while an interstitial ad loads. It then opens
 * FirstScreenPage, finishes itself, and shows the ad only if loading completed within that window.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import briviza.joshfd.soahd.R;

public class LoadPageScreen extends Activity {
    private InterstitialAd artid_iad;
    private final Handler splash_handler = new Handler();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadpagescreen);

        // Create the interstitial.
        artid_iad = new InterstitialAd(this);
        artid_iad.setAdUnitId(getString(R.string.Art_ad_Interstitial));

        // Create ad request.
        AdRequest adRequestall = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        artid_iad.loadAd(adRequestall);

        // Delay in milliseconds before the hand-off to FirstScreenPage.
        int SPLASH_TIME_OUT = 5000;
        splash_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(LoadPageScreen.this, FirstScreenPage.class);
                startActivity(i);
                finish();
                // The ad is shown after the next screen has been started, so it appears on top of
                // it. If the ad is not loaded yet, it is skipped.
                if (artid_iad.isLoaded()) {
                    artid_iad.show();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        splash_handler.removeCallbacksAndMessages(null); // leaving during the splash opens nothing
        super.onDestroy();
    }
}
