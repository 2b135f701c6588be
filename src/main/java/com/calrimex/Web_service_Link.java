/*
 * Activity that shows the try_service_activity layout and keeps a reference to its text view.
 */
package com.calrimex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Web_service_Link extends Activity {
    TextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_service_activity);
        text = (TextView) findViewById(R.id.text);

    }
}
