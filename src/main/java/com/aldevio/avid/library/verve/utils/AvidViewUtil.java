package com.aldevio.avid.library.verve.utils;

import android.os.Build;
import android.view.View;

public class AvidViewUtil {

    /**
     * Visible means VISIBLE and, from Honeycomb on, alpha above zero; earlier versions skip alpha.
     */
    public static boolean isViewVisible(View view) {
        boolean isVisibleFlag = false;
        if (view.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (view.getAlpha() > 0) {
                    isVisibleFlag = true;
                }
            } else {
                isVisibleFlag = true;
            }
        }
        return isVisibleFlag;
    }

}
