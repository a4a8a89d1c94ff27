/*
 * Static helpers that read the current window's size in pixels and check whether night UI mode is
 * active, using the given Context's window service or configuration. Width uses the window-metrics
 * API on SDK 30 and up, minus system bar insets, and the default display metrics below that.
 * Height always uses the default display metrics.
 */
package app.util3;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

/**
 * This class includes utilities for obtaining information about the display used for the current
 * application context, and detecting system settings like night mode.  Dimensions are given in
 * pixels.
 */
public abstract class DisplayUtils {

	public static int getScreenWidth(Context context) {

		int width;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		if (Build.VERSION.SDK_INT >= 30) {

			WindowMetrics metrics = wm.getCurrentWindowMetrics();
			WindowInsets windowInsets = metrics.getWindowInsets();

			// Insets are taken ignoring visibility, so hidden system bars still reduce the
			// reported width.
			Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

			int insetsWidth = insets.right + insets.left;
			width = metrics.getBounds().width() - insetsWidth;

		} else {

			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels;

		}

		return width;
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static boolean isNightMode(Context context) {
		// Only the night bits of uiMode are compared, so both UI_MODE_NIGHT_NO and an undefined
		// night mode give false.
		return (context.getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}
}
