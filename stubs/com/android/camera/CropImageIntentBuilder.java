// Stand-in for android-cropimage's CropImageIntentBuilder (the obfuscated com.android.camera.k), which no registry serves: builds the intent of its crop screen (CropImage).
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropImageIntentBuilder {

    private final int outputX;
    private final int outputY;
    private final Uri saveUri;
    private int outlineColor;
    private Uri sourceImage;

    /**
     * @param outputX width of the cropped image in pixels
     * @param outputY height of the cropped image in pixels
     * @param saveUri where the cropped image is written
     */
    public CropImageIntentBuilder(int outputX, int outputY, Uri saveUri) {
        this.outputX = outputX;
        this.outputY = outputY;
        this.saveUri = saveUri;
    }

    public CropImageIntentBuilder setOutlineColor(int color) {
        this.outlineColor = color;
        return this;
    }

    public CropImageIntentBuilder setSourceImage(Uri sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    /**
     * The crop intent for the source image, to the crop screen, with a fixed aspect ratio of
     * outputX:outputY and the result written to saveUri.
     */
    public Intent getIntent(Context context) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setClass(context, CropImage.class);
        intent.setDataAndType(sourceImage, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("outlineColor", outlineColor);
        intent.putExtra("output", saveUri);
        intent.putExtra("return-data", false);
        return intent;
    }
}
