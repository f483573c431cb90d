package com.dalneno.videopaper;

import com.vellano.account.login.LoginManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.ReplacementServer;

/**
 * Base of the tests of the video detail: the replacement server runs for the test class, and each
 * test ends signed out.
 */
public abstract class DetailTestBase {

    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void signOut() {
        LoginManager.getInstance().setCurrentUser(null);
    }
}
