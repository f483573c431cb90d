package com.dalneno.videopaper.publish.activity;

/**
 * The publish plug-in's link screen, the class PublishUrlParseDynamic has the host's proxy open:
 * the parse screen of this package, run with the plug-in's context.
 */
public class UrlParseActivity extends PublishUrlParseActivity {
}
