package com.vellano.account.login.crop;

import android.app.Activity;

/**
 * Screen that confirms a cropped avatar (see CropConfirmListener): confirming sets RESULT_OK for
 * the caller and closes it. It holds the avatar dialog it was opened from, which confirming
 * refreshes.
 */
public class CropActivity extends Activity {

    /** The avatar dialog this crop belongs to; set by whoever opens the screen. */
    AvatarPickerDialog avatarDialog;
}
