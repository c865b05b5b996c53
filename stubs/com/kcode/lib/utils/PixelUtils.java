// Stand-in for com.kcode.lib, which no registry serves.
package com.kcode.lib.utils;

import android.app.Activity;

public class PixelUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
