/*
 * Checks IntentParser.parse on three JSON inputs. An unterminated object yields null. A full
 * object fills each IntentData field, with strings URL-decoded and the id list parsed. A bare
 * object leaves every other field at its default.
 */
package com.dalneno.corelib.intent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Guards the reading of the action data that VideoPaperRouter and MainActivity act on: broken
 * data is refused, good data fills the fields, URL-encoded ones decoded.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentParserTest {

    @Test
    public void badJsonGivesNull() {
        // The object has no closing brace, so the whole parse must fail rather than return partial
        // data.
        assertNull(IntentParser.parse("{\"act\":\"action.apply\""));
    }

    @Test
    public void goodJsonFillsTheFields() {
        IntentParser.IntentData data = IntentParser.parse("{\"act\":\"action.apply\",\"name\":\"Sea%20waves\","
                + "\"type\":2,\"resId\":\"5001\",\"uri\":\"%2Fsdcard%2Fv1.mp4\",\"index\":3,"
                + "\"thumbUri\":\"http%3A%2F%2Fhost%2Fc1.png\",\"showToast\":true,\"videoIds\":\"5000,x,5002\","
                + "\"fromType\":4}");

        assertEquals("action.apply", data.act);
        assertEquals("Sea waves", data.name);
        assertEquals(2, data.type);
        assertEquals("5001", data.resId);
        assertEquals("/sdcard/v1.mp4", data.uri);
        assertEquals(3, data.index);
        assertEquals("http://host/c1.png", data.thumbUri);
        assertTrue(data.showToast);
        // The "x" in "5000,x,5002" becomes 0 instead of failing the parse, and it keeps its
        // position, so the array still has three entries.
        assertArrayEquals(new long[]{5000L, 0L, 5002L}, data.videoIds);
        assertEquals(4, data.fromType);
    }

    @Test
    public void missingFieldsTakeTheirDefaults() {
        IntentParser.IntentData data = IntentParser.parse("{\"act\":\"intent.videopaper.main\"}");

        // Absent numeric fields default to -1, an absent uri to the empty string, and absent
        // videoIds to null rather than an empty array.
        assertEquals(-1, data.type);
        assertEquals(-1, data.index);
        assertEquals("", data.uri);
        assertNull(data.videoIds);
    }
}
