/*
 * Shows a dialog-styled screen after publishing. onCreate wraps the inflated dialog layout in a
 * full-screen RelativeLayout, binds the views, reads the video path from the Intent, wires both
 * buttons and queues a PublishDialogBitmapTask for the cover. scaleBitmap resizes a bitmap to the
 * size set in onCreate and frees the source. The confirm button opens PublishHistoryActivity, and
 * both buttons finish this screen.
 */
package com.dalneno.videopaper.publish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.R;

public class PublishDialogActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.title)
    TextView textView;

    @Bind(R.id.content)
    View content;

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.ok)
    Button ok;

    @Bind(R.id.cancel)
    Button cancel;

    String videoPath = "";
    private final static String PARAM_VIDEO_PATH = "param_video_path";
    int dialogWidth;
    int dialogHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        View decorView = getLayoutInflater().inflate(R.layout.publish_common_dialog_with_icon, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Example: on a 1080 px wide screen the margin is 108 px per side, which leaves the dialog
        // 864 px wide and vertically centred.
        float margin = DensityUtil.getScreenWidth(this) * 0.1f;
        params.leftMargin = (int) margin;
        params.rightMargin = (int) margin;
        root.addView(decorView, params);
        setContentView(root);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent != null){
            // getStringExtra returns null when the extra is absent, so videoPath can become null
            // here despite its empty default.
            videoPath = intent.getStringExtra(PARAM_VIDEO_PATH);
        }
        setupButtons();

        // Target size for scaleBitmap is 60 x 80 dp converted to pixels, for example 180 x 240 px
        // at a density of 3.
        dialogWidth = DensityUtil.dip2px(this, 60);
        dialogHeight = DensityUtil.dip2px(this, 80);
    }

    private void setupButtons() {
        ok.setText(R.string.publish_btn_now);
        cancel.setText(R.string.publish_btn_turn_back);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);

        loadCover();
    }

    /**
     * Entry point for other screens; the path is carried under PARAM_VIDEO_PATH and read back in
     * onCreate.
     */
    public static void start(Context context, String videoPath) {
        Intent intent = new Intent();
        intent.setClass(context, PublishDialogActivity.class);
        intent.putExtra(PARAM_VIDEO_PATH, videoPath);
        ActivityJumpUtils.startActivity(context, intent);
    }

    private void loadCover(){
        TaskExecutor.execute(new PublishDialogBitmapTask(this));
    }

    final Bitmap scaleBitmap(Bitmap bitmap) {
        // A null input gives a null result, so the caller has to handle a missing cover.
        if (bitmap == null)
            return null;
        Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, dialogWidth, dialogHeight, false);
        if (bitmap != resultBitmap && !bitmap.isRecycled()) {
            // If the original bitmap wasn't returned, we're done with it, and we can recycle it now. (Otherwise, we
            // would recycle the bitmap that we're returning!)
            bitmap.recycle();
        }
        return resultBitmap;
    }

    @Override
    public void onClick(View view) {
        // 立即分享
        if(view == ok){
            PublishHistoryActivity.start(this);
            finish();
        }
        // 返回
        else if(view == cancel){
            finish();
        }
    }
}
