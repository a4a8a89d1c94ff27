/*
 * Computes margins for a popup inside an activity window. The top margin clears the action bar
 * and, if asked, the status bar. The right margin is a caller margin in dp plus any width the
 * usable display lacks compared with the real screen, and the bottom margin can cover the height
 * gap. The result is written into the given layout params, and the left margin is always zero.
 */
package app.layout2;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.injection2.Log;

import app.util3.AppUtils;
import app.util3.UiUtils;

public abstract class PopupMarginUtil {

    /**
     * Reads the platform status_bar_height dimension and returns 0 when that resource is not
     * found.
     */
    private static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
            int result = 0;
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
            statusBarHeight = result;
        return statusBarHeight;
    }

    private static int toPixels(int sizeInDp, Activity activity) {
        if (sizeInDp == 0) {
            return 0;
        }
        return UiUtils.dpToPx(sizeInDp, activity);
    }

    public static void updatePopupMargins(ViewGroup.MarginLayoutParams marginParams, AppCompatActivity activity, int marginRight, boolean includeStatusBarHeight, boolean hideStatusBar) {
        updatePopupMarginsWithFlags(marginParams, activity, marginRight, includeStatusBarHeight, false, hideStatusBar);
    }

    public static void updatePopupMarginsWithFlags(ViewGroup.MarginLayoutParams marginParams, AppCompatActivity activity, int marginRight, boolean includeStatusBarHeight,
                                                      boolean useRealScreenSize, boolean hideStatusBar) {
        if (activity == null) {
            Log.fatal("activity null in updatePopupMarginsFor");
            return;
        }
        ActionBar actionBar = activity.getSupportActionBar();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        Point realSize = new Point();
        display.getRealSize(realSize);
        int realWidth = realSize.x;
        int realHeight = realSize.y;
        // For example, a real width of 1080 and a usable width of 960 add 120 px to the converted
        // margin.
        int leftView = screenWidth < realWidth ? realWidth - screenWidth + toPixels(marginRight, activity) : toPixels(marginRight, activity);
        // The status bar height is added only when it is requested, the status bar is not hidden,
        // and AppUtils.isAmazonDevice is false.
        int topMargin = (actionBar != null ? actionBar.getHeight() : 0) + ((!AppUtils.isAmazonDevice() && includeStatusBarHeight && !hideStatusBar) ? getStatusBarHeight(activity) : 0);
        // The bottom margin is nonzero only with useRealScreenSize and a usable height shorter
        // than the real one; for example, 2400 real and 2280 usable give 120.
        int bottomMargin = (!useRealScreenSize || screenHeight >= realHeight) ? 0 : realHeight - screenHeight;
        marginParams.setMargins(0, topMargin, leftView, bottomMargin);
    }

}
