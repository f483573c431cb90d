/*
 * Clears the static login that earlier tests may have left, before each test; the server itself
 * comes from WithServer.
 */
package com.dalneno.videopaper;

import org.junit.Before;

/**
 * Base of the account tests: a replacement server of the class's own (fresh data and run state),
 * and nobody signed in when a test starts.
 */
public abstract class AgainstServer extends WithServer {

    @Before
    public void nobodySignedIn() {
        Accounts.signedOut();
    }
}
