package util;

import android.content.Context;

/**
 * Converts density-independent pixels to whole screen pixels, rounded to the nearest.
 */
public final class DimensionHelper {

    private DimensionHelper() {
    }

    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
