/*
 * Clears LoginManager's user after every test, because signIn puts it in static state that later
 * tests would see.
 */
package com.dalneno.videopaper;

import com.vellano.account.login.LoginManager;

import org.junit.After;

/**
 * Base of the tests of the video detail: the replacement server runs for the test class, and each
 * test ends signed out.
 */
public abstract class DetailTestBase extends WithServer {

    @After
    public void signOut() {
        LoginManager.getInstance().setCurrentUser(null);
    }
}
