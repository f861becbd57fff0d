/*
 * Reads the screen's pixel width and height from the display metrics of the given context's
 * resources, afresh on each call.
 */
package com.brinotec.tencentAdMore.util;

import android.content.Context;

/**
 * 屏幕尺寸（px）
 */
public class ViewUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
