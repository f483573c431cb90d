/*
 * Holds one ReplacementServer per test class in a static field: startServer fills it from AppHost
 * before any test runs, and stopServer stops that same instance after the last.
 */
package com.dalneno.videopaper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.ReplacementServer;

/** Base of the tests that talk to the replacement server: started before the class, stopped after. */
public abstract class WithServer {

    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
