package com.video.dalneno.videopaper.plugin.activity;

/**
 * The detail feed opened for a custom theme (VideoDetailLauncher.launchCustomThemeVideoDetail):
 * the same feed, on the ids it is given.
 */
public class VideoDetailVerticalActivityCustomTheme extends AppVideoDetailVerticalActivity {
}
