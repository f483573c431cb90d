// Stand-in for android-cropimage's crop screen, which no registry serves: it shows the middle of the source image
// in the requested aspect, and Save writes it, scaled to outputX x outputY, as a PNG to the "output" file URI.
package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Crops the intent's image to its middle in the outputX:outputY aspect, scales it to that size,
 * and on OK writes a PNG to the output URI's path; unlike the library's screen, the user cannot
 * move or resize the crop box, and aspectX, aspectY, scale and outlineColor go unread.
 */
public class CropImage extends Activity implements View.OnClickListener {

    private Bitmap cropped;
    private Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int width = intent.getIntExtra("outputX", 200);
        int height = intent.getIntExtra("outputY", 200);
        try {
            Bitmap source = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
            // The largest part of the source in the output's aspect, from its middle.
            int w = Math.min(source.getWidth(), source.getHeight() * width / height);
            int h = Math.min(source.getHeight(), source.getWidth() * height / width);
            Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            cropped = Bitmap.createScaledBitmap(part, width, height, true);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(cropped);
        layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(this);
        layout.addView(save);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(this);
        layout.addView(cancel);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        if (v == save) {
            Uri output = getIntent().getParcelableExtra("output");
            try {
                OutputStream out = new FileOutputStream(output.getPath());
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                setResult(RESULT_OK, new Intent().setData(output));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
