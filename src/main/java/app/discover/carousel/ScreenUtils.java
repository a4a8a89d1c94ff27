/*
 * Computes the horizontal inset in pixels for carousel content: half the space beside the
 * configured maximum content width, or the default side margin when that maximum is zero.
 */
package app.discover.carousel;

import app.resources.DimenRes;

import android.content.res.Resources;

import com.solvirel.app.SolvirelApp;

public abstract class ScreenUtils {
    public static final int getCenteredOffset() {
        final SolvirelApp solvirelApp = SolvirelApp.getInstance();
        final Resources resources = solvirelApp.getResources();
        final int screenWidth = resources.getDisplayMetrics().widthPixels;
        final int maxWidth = resources.getDimensionPixelSize(DimenRes.maxContentWidth);
        final boolean hasMaxWidth = maxWidth != 0;
        if (hasMaxWidth) {
            // For example, a 1080-pixel screen with an 800-pixel maximum gives (1080 - 800) / 2 =
            // 140.
            return (screenWidth - maxWidth) / 2;
        } else {
            return resources.getDimensionPixelSize(DimenRes.defaultSideMargin);
        }
    }
}
