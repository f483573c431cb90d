/*
 * Lets the user edit a description. Text passed in under EXTRA_TEXT is shown in the tagged input
 * field, and the toolbar confirm action returns the edited text to the caller under the same key
 * with RESULT_OK. onCreate binds the views before any setup, because initToolbar, addTextWatcher
 * and loadIntentText all use the bound fields. The confirm menu titles are recoloured when the
 * menu is built.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.widget.TaggedEditText;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.widget.ToolbarHelper;

public class UploadComposeIntroActivity extends AppBaseActivity {
    public static final String EXTRA_TEXT = "extra_text";

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_separator)
    View toolbarSeparator;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_input_desc)
    TaggedEditText tvInputDesc;
    @Bind(R.id.tv_text_length_limit)
    TextView tvTextLengthLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_compose_introduction);
        // Must run after setContentView, since the views are looked up in the inflated layout;
        // every later step in onCreate reads the fields it fills.
        ButterKnife.bind(this);
        initToolbar();
        addTextWatcher();
        // Runs after the watcher is attached, so the watcher also sees the text set from the
        // intent.
        loadIntentText();
    }

    @Override
    protected boolean initStatusBar() {
        StatusBarBuilder
                .with(this)
                .setTransparent(true)
                .setToolbar(toolbar)
                .setStatusBarColor(getResources().getColor(R.color.colorPrimary))
                .setTranslucent(true)
                .setFitsSystemWindows(true)
                .apply();
        return true;
    }

    private void initToolbar() {
        ToolbarHelper.setup(toolbar, getTitle());
        setSupportActionBar(toolbar);
        // INVISIBLE hides the separator but keeps its space in the layout.
        toolbarSeparator.setVisibility(View.INVISIBLE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new UploadComposeIntroBackClickListener(this));
    }

    private void loadIntentText() {
        // Null when the caller passed no text, and that null is handed to setText.
        CharSequence text = getIntent().getCharSequenceExtra(EXTRA_TEXT);
        tvInputDesc.setText(text);
    }

    private void addTextWatcher() {
        tvInputDesc.addTextChangedListener(new UploadComposeIntroTextWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_confirm, menu);

        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            final CharSequence title = item.getTitle();
            // Items with no title are left as they are. Any other title gets a span over its whole
            // length, for example 0 to 2 for a two-character title.
            if (!TextUtils.isEmpty(title)) {
                final SpannableString string = new SpannableString(title);
                int color = Color.parseColor("#fa3a5d");
                final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                string.setSpan(colorSpan, 0, title.length(), 0);
                item.setTitle(string);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_confirm) {
            //点击确认选择按钮
            Intent intent = new Intent();
            // Uses EXTRA_TEXT, the same key loadIntentText reads, so a caller can send the result
            // back in for another edit.
            intent.putExtra(EXTRA_TEXT, tvInputDesc.getText());
            setResult(RESULT_OK, intent);

            // From Lollipop on, supportFinishAfterTransition lets a shared-element return
            // transition play; older versions just finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportFinishAfterTransition();
            } else {
                finish();
            }
        }
        // Returns true for every item, including ids other than the confirm action.
        return true;
    }
}
