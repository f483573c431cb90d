/*
 * Two helpers for TabLayout tabs: one sums per-character text widths, and the other replaces tab
 * padding with equal-weight margins by reaching the private slidingTabIndicator field through
 * reflection.
 */
package com.dalneno.videopaper.util;

import android.content.Context;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutHelper {
    public static int measureTextWidth(final Paint paint, final String text) {
        if (text == null || text.length() <= 0) {
            return 0;
        }
        // Each glyph width is rounded up before summing, so the total can exceed the plain sum;
        // for example widths 3.2 and 4.1 give 4 + 5 = 9.
        int meatureCount = text.length();
        float[] widths = new float[meatureCount];
        paint.getTextWidths(text, widths);
        int textWidth = 0;
        for (int i = 0; i < meatureCount; i++) {
            textWidth += (int) Math.ceil(widths[i]);
        }
        return textWidth;
    }

    public static void setTabPadding(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        // 通过反射取得 TabLayout 内部的 tab strip (design 28.0.0: slidingTabIndicator)
        Class<?> tablayout = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // A private field. If it is absent, tabStrip stays null and setAccessible throws.
            tabStrip = tablayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // leftDip and rightDip are applied directly as pixel margins.
        int left = leftDip;
        int right = rightDip;
        // Each tab gets width 0 and weight 1, so all tabs share the strip equally after margins,
        // and each tab's own padding is cleared.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }
}
