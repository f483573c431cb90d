/*
 * Returns the current login session id from the login manager singleton.
 */
package com.dalneno.videopaper.service.plugin;

import com.vellano.account.login.LoginManager;

public class PluginReflectTool {

    public static String getSessionId() {
        return LoginManager.getInstance().getSessionId();
    }
}
