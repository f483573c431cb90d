/*
 * A no-op action handler whose handle always returns false for any bundle.
 */
package com.dalneno.videopaper.wallpaper;

import android.os.Bundle;

public class ActionHandler {

    public boolean handle(Bundle bundle){
        return false;
    }
}
