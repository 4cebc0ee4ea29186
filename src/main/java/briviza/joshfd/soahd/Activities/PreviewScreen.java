/*
 * Shows a saved picture from the file path in the ImagePath extra. The back arrow and the system
 * back key both run onBackPressed. It reopens NameArtFinalScreen first when the from extra is
 * adpt, and always finishes.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import briviza.joshfd.soahd.R;

public class PreviewScreen extends Activity {

    ImageView back, preview_img;
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previewscreen);

        String path = getIntent().getStringExtra("ImagePath");
        from = getIntent().getStringExtra("from");

        back = (ImageView) findViewById(R.id.preview_back);
        preview_img = (ImageView) findViewById(R.id.preview_img);

        // decodeFile gives null for a missing or unreadable path, which leaves the preview empty.
        preview_img.setImageBitmap(BitmapFactory.decodeFile(path));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The constant comes first, so a missing from extra (null) just skips the reopen.
        if ("adpt".equals(from)) {
            Intent i = new Intent(PreviewScreen.this, NameArtFinalScreen.class);
            startActivity(i);
        }
        finish();
    }
}
