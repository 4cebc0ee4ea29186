/*
 * Unit conversion used by DrawingView for its eraser stroke and outline widths.
 */
package briviza.joshfd.soahd;

import android.content.Context;

public class ImageUtil {

    /**
     * Converts dp to pixels with the screen density, rounded, e.g. 25 dp at density 3.0 gives 75.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
