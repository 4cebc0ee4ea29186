/*
 * Runs the home screen. It loads a banner ad, wires a navigation drawer to the toolbar, and routes
 * taps on seven layout rows to other screens or to external intents. The two main rows lead to
 * NameArtFinalScreen and Dialog_Screen. On Android 6.0 and later, each first checks the
 * storage-write permission and, if it is missing, requests it with its own code (102 or 101), so
 * onRequestPermissionsResult can finish the same navigation once the user answers. The five drawer
 * rows share this activity's onClick, which dispatches on the view id. Back asks for confirmation
 * before finishing.
 */
package briviza.joshfd.soahd.Activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import briviza.joshfd.soahd.R;

public class FirstScreenPage extends AppCompatActivity implements View.OnClickListener {

    /**
     * Row views looked up in onCreate. Only the five drawer rows use this activity as their
     * listener; myart and go get their own anonymous listeners.
     */
    LinearLayout  myart,go,more_apps,rate_app,share_app,privacy_app,home_app;
    /**
     * Kept as a field because onClick closes it after each drawer action.
     */
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstscreenpage);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Installs a VM policy built with no detections or penalties, replacing any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.head_background));
        // Clearing the title before setSupportActionBar keeps the bar from showing the app label.
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle puts the drawer button on the toolbar, and syncState matches its icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        myart = (LinearLayout)findViewById(R.id.mywork);
        go = (LinearLayout)findViewById(R.id.start);
        more_apps=(LinearLayout)findViewById(R.id.moreapps_ly);
        rate_app=(LinearLayout)findViewById(R.id.rateus_ly);
        share_app=(LinearLayout)findViewById(R.id.shareapp_ly);
        privacy_app=(LinearLayout)findViewById(R.id.privacypolicy_ly);
        home_app=(LinearLayout)findViewById(R.id.home_ly);

        more_apps.setOnClickListener(this);
        rate_app.setOnClickListener(this);
        share_app.setOnClickListener(this);
        privacy_app.setOnClickListener(this);
        home_app.setOnClickListener(this);

        myart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 6.0 there are no runtime permission checks, so the screen opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 102 tells onRequestPermissionsResult to open
                        // NameArtFinalScreen after a grant.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                102);
                    } else {
                        Intent in=new Intent(FirstScreenPage.this,NameArtFinalScreen.class);
                        startActivity(in);
                    }
                } else {
                    Intent in = new Intent(FirstScreenPage.this, NameArtFinalScreen.class);
                    startActivity(in);
                }
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 101 maps to Dialog_Screen in onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                101);
                    } else {
                        Intent in=new Intent(FirstScreenPage.this,Dialog_Screen.class);
                        startActivity(in);
                    }
                } else {
                    Intent in=new Intent(FirstScreenPage.this,Dialog_Screen.class);
                    startActivity(in);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array happens when the request is interrupted. It is ignored, so nothing
        // opens and no toast shows. Only the first entry is checked because each request asks for
        // a single permission.
        if (grantResults != null && grantResults.length > 0) {
            // Codes match those sent from the two click listeners: 101 opens Dialog_Screen and 102
            // opens NameArtFinalScreen. A denial only shows a toast, and the user can tap the row
            // again to be asked again.
            if (requestCode == 101){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent in=new Intent(FirstScreenPage.this,Dialog_Screen.class);
                    startActivity(in);
                }else {
                    Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                }
            }else if (requestCode == 102){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent in=new Intent(FirstScreenPage.this,NameArtFinalScreen.class);
                    startActivity(in);
                }else {
                    Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Ids not listed fall to default and do nothing. Every handled case ends by closing the
        // drawer, and the home row does nothing else.
        switch (view.getId()) {
            case R.id.home_ly:
                drawer.closeDrawer(GravityCompat.START);
                break;

            case R.id.moreapps_ly:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Demo Studio"));
                startActivity(i);
                drawer.closeDrawer(GravityCompat.START);
                break;

            case R.id.privacypolicy_ly:
                Intent intentpp=new Intent(FirstScreenPage.this,PrivacyActivity.class);
                startActivity(intentpp);
                drawer.closeDrawer(GravityCompat.START);
                break;

            case R.id.rateus_ly:
                Intent rt = new Intent(Intent.ACTION_VIEW);
                // Builds the store page address from this app's own package name, so it always
                // matches the installed id.
                rt.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(rt);
                drawer.closeDrawer(GravityCompat.START);
                break;

            case R.id.shareapp_ly:
                Intent sharePhoto = new Intent(Intent.ACTION_SEND);
                sharePhoto.setType("text/plain");
                sharePhoto.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
                // The chooser lets the user pick any app that accepts plain text. The message
                // embeds the app name and the store address.
                startActivity(Intent.createChooser(sharePhoto, "Share using"));
                drawer.closeDrawer(GravityCompat.START);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // One listener serves both buttons: Yes finishes this activity and No only cancels the
        // dialog. Dismissing the dialog any other way leaves the app open.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.cancel();
                        break;
                }
            }
        };
        AlertDialog dailog=  new AlertDialog.Builder(FirstScreenPage.this)
                .setMessage("Are you sure to exit from this app ?")
                .setPositiveButton("Yes",dialogClickListener)
                .setNegativeButton("No",dialogClickListener)
                .show();

        // The message and button views exist only after show(), so the restyling has to come after
        // it. On a dialog not yet shown these lookups would return no views.
        TextView msgbox = (TextView)dailog.findViewById(android.R.id.message);
       TextView btn_pos = (TextView)dailog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView btn_neg = (TextView)dailog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The font file is read from assets each time the dialog opens.
        Typeface tf= Typeface.createFromAsset(getAssets(),"typeface/poppins_regular.otf");
        msgbox.setTypeface(tf);
        btn_pos.setTypeface(tf);
        btn_neg.setTypeface(tf);
        msgbox.setTextSize(18);
        btn_neg.setTextSize(16);
        btn_pos.setTextSize(16);
        btn_pos.setTextColor(Color.parseColor("#000000"));
        btn_neg.setTextColor(Color.parseColor("#000000"));
    }
}
