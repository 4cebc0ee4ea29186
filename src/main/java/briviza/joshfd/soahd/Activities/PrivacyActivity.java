/*
 * Shows the privacyactivity layout and nothing else: no state, input or result.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.os.Bundle;

import briviza.joshfd.soahd.R;

public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacyactivity);
    }
}
