package app.util3;

import android.content.res.Configuration;

public abstract class ScreenWidth {

    private static volatile int smallestWidthDp = 0;

    public static void update(final Configuration configuration) {
        smallestWidthDp = configuration.smallestScreenWidthDp;
    }

    /**
     * Check if the current device is a tablet.
     * Note that this doesn't need to be updated on screen rotate. (it always has the same smaller width dimension)
     *
     * @return true for all tablet devices, false for phones
     */
    public static boolean isTablet() {
        return smallestWidthDp >= 480;
    }
}
