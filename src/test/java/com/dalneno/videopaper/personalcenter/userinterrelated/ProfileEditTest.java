/*
 * Tests of the profile editor, run against the account server while signed in. The editor is built
 * from the intent that the Me tab's click started for a result. Each edit goes through the
 * editor's own views, and the test polls the UserInfo object held by LoginManager, which the saves
 * update in place. After that the editor's result is handed back to MainActivity, the editor is
 * opened again, and the server's copy is read back. The helper fakes the camera by writing a PNG
 * where the editor reads it, then drives the real crop activity.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import static com.dalneno.videopaper.Accounts.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.camera.CropImage;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.fragment.PersonCenterFragment;
import com.vellano.account.login.AccountLogin;
import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Mara edits her profile from the Me tab: nickname, signature, city (the server's provinces and
 * cities) and a head image from the camera, cropped and uploaded; the Me tab and the editor
 * opened again show them, and the account server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AgainstServer {

    @Test
    public void editsAreSavedAndShownAgain() throws Exception {
        MainActivity main = Accounts.mainWithMaraSignedIn();
        final PersonCenterFragment me = meTab(main);
        me.getView().findViewById(R.id.user_icon).performClick();
        // The editor is built from the very intent the click started, so that intent can later be
        // matched when the result is returned.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        final PersonalInfoCenterActivity editor =
                Robolectric.buildActivity(PersonalInfoCenterActivity.class, open.intent).setup().get();
        // This single object is captured once. The saves change its fields, so the waits below
        // poll it, and the refresh near the end is detected when LoginManager holds a different
        // object.
        final UserInfo user = LoginManager.getInstance().getUserInfo();

        editor.nickItem.performClick();
        editor.nickEdit.setText("Mara Sea");
        // The dialog's right button confirms the new nickname.
        editor.nickDialog.findViewById(R.id.common_dialog_right_button).performClick();
        AppHost.waitUntil("the nickname is saved", () -> "Mara Sea".equals(user.nickname));

        ((TextView) editor.findViewById(R.id.personal_info_sign_edittext)).setText("Tides and neon");
        editor.findViewById(R.id.personal_info_sign_savebtn).performClick();
        AppHost.waitUntil("the signature is taken", () -> "Tides and neon".equals(user.signature));

        editor.addressItem.performClick();
        final ListView places = editor.cityListView.listView;
        // One adapter serves both levels: first provinces, then, after a province is tapped, that
        // province's cities (showingCities).
        final CityInfoListView.CityAdapter adapter = (CityInfoListView.CityAdapter) places.getAdapter();
        AppHost.waitUntil("the provinces are listed", () -> adapter.getCount() == 2);
        // Position 1 of the two provinces is Zhejiang, and position 0 of its cities is Hangzhou,
        // as the waits' own checks show.
        adapter.getView(1, null, places).performClick();
        AppHost.waitUntil("Zhejiang's cities are listed", () -> adapter.showingCities);
        adapter.getView(0, null, places).performClick();
        // The wait also needs the progress dialog closed, so the head image step does not start
        // while the city save is still running.
        AppHost.waitUntil("the city is saved", () -> "Hangzhou".equals(user.city) && !editor.progressDialog.isShowing());

        takeAndCropAHeadImage(editor);
        AppHost.waitUntil("the head image is uploaded", () -> user.faceIcon.contains("/account/head/"));

        editor.onBackPressed();
        // The back press sets the editor's result code, which is handed to MainActivity by hand
        // with no data intent.
        shadowOf(main).receiveResult(open.intent, shadowOf(editor).getResultCode(), null);
        AppHost.waitUntil("the Me tab shows the new name",
                () -> "Mara Sea".contentEquals(((TextView) me.getView().findViewById(R.id.user_name)).getText()));
        assertEquals("Tides and neon", ((TextView) me.getView().findViewById(R.id.user_sign)).getText().toString());

        // This editor has no intent and fills its fields from the signed-in user's stored info.
        PersonalInfoCenterActivity again = Robolectric.buildActivity(PersonalInfoCenterActivity.class).setup().get();
        assertEquals("Mara Sea", again.nickItem.contentText.getText().toString());
        assertEquals("Tides and neon", ((TextView) again.findViewById(R.id.personal_info_sign_edittext)).getText().toString());
        // The address is shown as province and city joined by a comma.
        assertEquals("Zhejiang,Hangzhou", again.addressItem.contentText.getText().toString());

        final Activity host = again;
        // refreshUserInfo runs on its own thread while the test thread keeps polling in waitUntil.
        new Thread(() -> AccountLogin.refreshUserInfo(host)).start();
        AppHost.waitUntil("the server's copy is read", () -> LoginManager.getInstance().getUserInfo() != user);
        UserInfo kept = LoginManager.getInstance().getUserInfo();
        assertEquals("Mara Sea", kept.nickname);
        assertEquals("Tides and neon", kept.signature);
        assertEquals("Zhejiang", kept.province);
        // The server keeps the same head image path that the upload wrote into the local copy.
        assertEquals(user.faceIcon, kept.faceIcon);
    }

    @Test
    public void aBirthdayThatFailsToSaveLeavesTheOldOneShownAndKept() throws Exception {
        // Only the sign-in matters here; the editor is built directly.
        Accounts.mainWithMaraSignedIn();
        final PersonalInfoCenterActivity editor = Robolectric.buildActivity(PersonalInfoCenterActivity.class).setup().get();
        // The network is down before the date is confirmed, so the save fails.
        AppHost.networkUp(false);
        editor.birthdayItem.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil("the save has failed", () -> !editor.progressDialog.isShowing());
        AppHost.networkUp(true);

        // The shown text has no leading zero on the month ("4"), but the stored value keeps one
        // ("04"); both still hold the old date.
        assertEquals("1995-4-12", editor.birthdayItem.contentText.getText().toString());
        assertEquals("1995-04-12", LoginManager.getInstance().getUserInfo().birthday);
    }

    /** The camera saves a photo where the editor reads it; the crop screen's OK writes the crop. */
    private static void takeAndCropAHeadImage(PersonalInfoCenterActivity editor) throws Exception {
        // The head item opens a chooser dialog whose take photo view comes from the account
        // library's resources.
        editor.headItem.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.dian91.account.R.id.take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        // No camera app runs, so the photo is written to the path the editor reads,
        // AppConstants.CACHES_USER_INFO plus CAPTURE_IMAGE_FILE; mkdirs makes the folder if it is
        // absent.
        File dir = new File(AppConstants.CACHES_USER_INFO);
        dir.mkdirs();
        // A plain 300×200 image in one colour is enough to crop; PNG is lossless, so the 100
        // quality has no effect.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(new File(dir, PersonalInfoCenterActivity.CAPTURE_IMAGE_FILE));
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // RESULT_OK comes with null data, so the editor has to pick the photo up from the file.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // Once the photo is accepted, the editor starts the crop activity for a result.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        // The OK control is found by position, the second child of the content's first child, so a
        // change in the crop layout's order breaks this step.
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();
        // A finishing crop screen means OK ran and set its result code and intent.
        assertTrue(cropper.isFinishing());
        // The crop's result code and intent are handed back, which starts the upload awaited by
        // the caller.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
