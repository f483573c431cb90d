package com.dalneno.videopaper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import server.ReplacementServer;

/**
 * Base of the account tests: a replacement server of the class's own (fresh data and run state),
 * and nobody signed in when a test starts.
 */
public abstract class AgainstServer {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void nobodySignedIn() {
        Accounts.signedOut();
    }
}
