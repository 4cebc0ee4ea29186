/*
 * Lists the quotes string array from resources, one plain row per entry, and returns the tapped
 * entry to the caller through setResult before closing.
 */
package briviza.joshfd.soahd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import briviza.joshfd.soahd.R;

public class QuotesScreen extends Activity {

    ListView quotes_list;
    String[] quotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotesscreen);

        quotes = getResources().getStringArray(R.array.quotes);
        quotes_list = (ListView) findViewById(R.id.quotes_list);
        // simple_list_item_1 gives each string one text row, in the same order as quotes.
        quotes_list.setAdapter(new ArrayAdapter<String>(QuotesScreen.this,
                android.R.layout.simple_list_item_1, quotes));

        // A tapped quote goes back to EditingScreen in the sms extra; back leaves RESULT_CANCELED.
        quotes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the same array the adapter was built from, so the text sent
                // back is exactly the row tapped.
                intent.putExtra("sms", quotes[position]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
