package com.dalneno.videopaper.wxapi;

import com.vellano.account.login.sso.BaseWXEntryActivity;

/**
 * WeChat hands its answers (here: the sign-in's SendAuth response) to the activity
 * {@code <package>.wxapi.WXEntryActivity} of the app that asked.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
