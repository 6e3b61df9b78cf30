/*
 * Converts dp to pixels from the display's densityDpi, using the baseline of 160 dpi.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayUtils {
    public static float dpToPx(float dp, Context context) {
        float densityDpi;
        // A null context falls back to the system-wide display metrics.
        if (context == null) {
            densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        } else {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        }
        // Example: densityDpi 320 gives 320/160 = 2.0, so 10 dp becomes 20 px.
        return densityDpi / 160.0f * dp;
    }
}
