/*
 * Builds its layout in code: a vertical column with a Refresh button over a text view. Clicks go
 * to RefreshClickListener, and results come back through the LocationTextListener held in
 * callback, which has access to resultView and sourceName.
 */
package com.dalneno.location;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Test screen of the location library: a refresh button, and the last result below it (see
 * LocationTextListener).
 */
public class MainActivity extends Activity {

    TextView resultView;
    /**
     * One callback object lasts for the screen's lifetime, so repeated deliver calls find it
     * already listed and do not add it twice.
     */
    final LocationCallback callback = new LocationTextListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No XML layout is used; both views are MATCH_PARENT wide and WRAP_CONTENT high.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button refreshButton = new Button(this);
        refreshButton.setText("Refresh");
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        resultView = new TextView(this);
        root.addView(refreshButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(resultView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** The name of a LocationClient.SOURCE_ value. */
    String sourceName(int source) {
        // Example: 2 gives "gps"; any value other than the three constants gives "unknown".
        switch (source) {
            case LocationClient.SOURCE_NETWORK:
                return "network";
            case LocationClient.SOURCE_GPS:
                return "gps";
            case LocationClient.SOURCE_LOCALE:
                return "locale";
            default:
                return "unknown";
        }
    }
}
