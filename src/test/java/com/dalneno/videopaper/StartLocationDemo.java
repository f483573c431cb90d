/*
 * Launches the location library's demo activity under Robolectric with a faked fix. It taps the
 * first child of the demo's layout and waits until the second child shows text. It then prints
 * that text and saves a screenshot of the activity.
 */
package com.dalneno.videopaper;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalneno.location.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The location demo's start command (README): the location library's own small program,
 * com.dalneno.location.MainActivity, under Robolectric. The host's part is a device's: location
 * permission granted, a network fix and its address. The demo is launched, its Refresh button
 * tapped as a person would, and the fix it shows is printed and saved as
 * target/screens/0-location-demo.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLocationDemo {

    @Test
    public void start() throws Exception {
        AppHost.locationFix(30.27, 120.15, "Hangzhou", "310000", "CN");
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The demo's layout is the first child of the content frame. The code relies on the button
        // being its first child and the result text its second, so reordering that layout breaks
        // the click and the cast.
        ViewGroup root = (ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        final TextView result = (TextView) root.getChildAt(1);
        // The text may be filled only after the click returns, so reading it at once could print
        // an empty fix.
        AppHost.waitUntil("the demo shows a fix", () -> result.getText().length() > 0);
        System.out.println("Location demo: " + result.getText());
        // The folder is made before the screenshot so that the PNG has somewhere to be written.
        new File("target/screens").mkdirs();
        new StartApp().shot(demo, "location-demo");
    }
}
