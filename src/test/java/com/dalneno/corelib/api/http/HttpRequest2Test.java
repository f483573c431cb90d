/*
 * Runs HttpRequest2 against a ReplacementServer that serves stubs/server, started once for the
 * whole class on a free port. Each test points HttpRequest2.SERVER_PROPERTY at a server, and the
 * @After method clears it so no test inherits another's address. One test checks that the
 * endpoints give result codes 0 and 1 and that the PageChangeListener hears each. The other points
 * at a closed port and expects a network error.
 */
package com.dalneno.corelib.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalneno.corelib.api.ApiConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

/**
 * Guards the app's one way to its server: with videopaper.server set, an API URL goes to that
 * server, and its ResultCode header becomes the result code; a server that can't be reached is
 * a network error, not a success.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequest2Test {

    private static ReplacementServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReplacementServer(new File("stubs/server"));
        // Port 0 lets the server pick a free port; start returns the base address used for the
        // property.
        base = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearProperty() {
        System.clearProperty(HttpRequest2.SERVER_PROPERTY);
    }

    @Test
    public void requestGoesToTheServerAndResultCodeIsRead() {
        System.setProperty(HttpRequest2.SERVER_PROPERTY, base);
        // Collects each result code the handler is told, in order.
        final List<Integer> told = new ArrayList<Integer>();
        PageChangeListener handler = new PageChangeListener() {
            @Override
            public void onPageChanged(int resultCode) {
                told.add(resultCode);
            }
        };

        // The 1008 request must succeed with a body holding a list; the 9999 request must come
        // back with result code 1.
        HttpResponse2 known = new HttpRequest2(ApiConstants.REQUEST_URL + "1008", handler)
                .post(null, "{}");
        HttpResponse2 unknown = new HttpRequest2(ApiConstants.REQUEST_URL + "9999", handler)
                .post(null, "{}");

        assertTrue(known.isSuccess());
        assertTrue(known.getResponseJson().contains("\"list\""));
        assertEquals(1, unknown.getResultCode());
        assertFalse(unknown.isSuccess());
        // One call per request, in request order: 0 for the first request, then 1.
        assertEquals("[0, 1]", told.toString());
    }

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        // Binding port 0 and closing the socket yields a port with nothing listening on it, so the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty(HttpRequest2.SERVER_PROPERTY, "http://127.0.0.1:" + port);

        // No handler is passed; only the response is checked.
        HttpResponse2 response = new HttpRequest2(ApiConstants.REQUEST_URL + "1008", null)
                .post(null, "{}");

        assertTrue(response.isNetError());
        assertFalse(response.isSuccess());
        // No HTTP response arrives, so the status code stays 0.
        assertEquals(0, response.getStatusCode());
    }
}
