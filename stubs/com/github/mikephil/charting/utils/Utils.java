// Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart, not served here): dp to pixel conversion.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
