/*
 * Start menu with two choices: the name art button opens SelectImageScreen and the birthday button
 * opens BirthdayImageScreen. Neither click finishes this activity, so pressing back on either
 * screen returns here.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import briviza.joshfd.soahd.R;

public class Dialog_Screen extends Activity {

    Button nameart, birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screen);

        nameart = (Button) findViewById(R.id.nameart_btn);
        birthday = (Button) findViewById(R.id.birthday_btn);

        nameart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a plain startActivity with no request code, so nothing comes back to
                // this screen.
                Intent in = new Intent(Dialog_Screen.this, SelectImageScreen.class);
                startActivity(in);
            }
        });
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Dialog_Screen.this, BirthdayImageScreen.class);
                startActivity(in);
            }
        });
    }
}
