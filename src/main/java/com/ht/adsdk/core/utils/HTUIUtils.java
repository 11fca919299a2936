/*
 * Converts dp sizes to pixels for views that are laid out in code.
 */
package com.ht.adsdk.core.utils;

import android.content.Context;

public class HTUIUtils {

    /** Converts dp to whole pixels, rounded. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up: 10 dp at density 2.75 gives 27.5 plus 0.5,
        // which is 28.
        return (int) (dpValue * density + 0.5f);
    }
}
