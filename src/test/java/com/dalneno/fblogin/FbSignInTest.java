/*
 * Runs a Facebook sign-in against the replacement server inherited from AgainstServer. The SDK's
 * current token and profile are set directly, so no real Facebook login takes place.
 * FbLoginActivity is then started and its button tapped. The test waits for that screen to finish
 * before checking that LoginManager holds a user named after the profile.
 */
package com.dalneno.fblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.internal.FacebookInitProvider;
import com.vellano.account.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Facebook sign-in, for a build whose mode signs in with Facebook: the manifest's init provider
 * starts the SDK with the project's application id, and the Facebook token and profile reach the
 * account server's ThirdPartLogin.
 */
@RunWith(RobolectricTestRunner.class)
public class FbSignInTest extends AgainstServer {

    @Test
    public void aFacebookTokenSignsInTheUserItBelongsTo() throws Exception {
        // Creating the provider runs its start-up as Android would at process start, before any
        // SDK call below.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "1234567890", "fb-tom", null, null, null, null, null, null));
        Profile.setCurrentProfile(new Profile("fb-tom", "Tom", null, "T", "Tom T", Uri.parse("http://example/tom")));

        final FbLoginActivity login = Robolectric.buildActivity(FbLoginActivity.class).setup().get();
        login.findViewById(com.dian91.account.R.id.dalneno_btn_ll).performClick();
        AppHost.waitUntil("the sign-in screen closes", login::isFinishing);

        // The nickname checked is the profile's first name, not its full name.
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals("Tom", LoginManager.getInstance().getUserInfo().nickname);
    }
}
