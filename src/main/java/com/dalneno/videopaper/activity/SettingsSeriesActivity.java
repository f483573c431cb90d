/*
 * Reads the stored interval when the screen opens and checks the row whose SERIES_INTERVALS entry
 * equals it. A tap checks the tapped row, unchecks the others and stores that row's interval; rows
 * and intervals are matched by index.
 */
package com.dalneno.videopaper.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.widget.ToolbarHelper;

/**
 * Picks how long each video of a playlist (series) stays the wallpaper before the next one. The
 * six rows stand for SERIES_INTERVALS; the choice is stored with
 * VideopaperPreferences.setCurrentSeriesInterval.
 */
public class SettingsSeriesActivity extends AppBaseActivity {

    /** The key setCurrentSeriesInterval stores under. */
    static final String KEY_CURRENT_SERIES_INTERVAL = "key_current_series_interval";

    /** Interval of each row, in milliseconds: 5 min, 15 min, 30 min, 1 h, 3 h, 24 h. */
    static final long[] SERIES_INTERVALS = {
            5 * 60 * 1000L,
            15 * 60 * 1000L,
            30 * 60 * 1000L,
            60 * 60 * 1000L,
            3 * 60 * 60 * 1000L,
            24 * 60 * 60 * 1000L
    };

    /** Used until a choice was stored: 30 min. */
    static final long DEFAULT_SERIES_INTERVAL = SERIES_INTERVALS[2];

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.settings_series_option1)
    CheckedTextView option1;
    @Bind(R.id.settings_series_option2)
    CheckedTextView option2;
    @Bind(R.id.settings_series_option3)
    CheckedTextView option3;
    @Bind(R.id.settings_series_option4)
    CheckedTextView option4;
    @Bind(R.id.settings_series_option5)
    CheckedTextView option5;
    @Bind(R.id.settings_series_option6)
    CheckedTextView option6;

    /**
     * The six rows in SERIES_INTERVALS order, so index i of this array is row i+1 and pairs with
     * SERIES_INTERVALS[i]. It is built in onCreate after binding.
     */
    private CheckedTextView[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_series);
        ButterKnife.bind(this);

        ToolbarHelper.setTitle(toolbar, getString(R.string.settings_series_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new SettingsSeriesBackClickListener(this));

        options = new CheckedTextView[]{option1, option2, option3, option4, option5, option6};
        // A stored value equal to no entry, e.g. 10 min, leaves every row unchecked.
        long current = SettingsManager.getInstance(this).getPreferences()
                .getLong(KEY_CURRENT_SERIES_INTERVAL, DEFAULT_SERIES_INTERVAL);
        // Relies on options and SERIES_INTERVALS having the same length, six.
        for (int i = 0; i < options.length; i++) {
            options[i].setChecked(SERIES_INTERVALS[i] == current);
        }
    }

    @OnClick({R.id.settings_series_option1, R.id.settings_series_option2, R.id.settings_series_option3,
            R.id.settings_series_option4, R.id.settings_series_option5, R.id.settings_series_option6})
    public void onViewClicked(View view) {
        // view is matched by reference against the bound rows; with option4 tapped, i = 3 stores 1
        // h, and rows 0-2 and 4-5 are unchecked.
        for (int i = 0; i < options.length; i++) {
            boolean selected = options[i] == view;
            // Every row is set, not only the tapped one, so exactly one row stays checked after a
            // tap.
            options[i].setChecked(selected);
            if (selected) {
                VideopaperPreferences.getInstance().setCurrentSeriesInterval(SERIES_INTERVALS[i]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so the row fields are cleared while the activity still
        // exists.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
