/*
 * Computes padding for one view so its content clears a system inset that is read once at
 * construction. The constructor caches the context, the two flags, the top padding and the inset
 * height from UiUtils.getNavigationBarHeight. applyPadding reads the orientation from the current
 * resources, while onConfigurationChanged takes it from the new configuration; both then set the
 * same layout. Left padding is always zero and top padding is always the cached dimension.
 */
package app.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.resources.DimenRes;

import app.util3.ScreenWidth;
import app.util3.UiUtils;

public class ContentPadding {
    private final int topPadding;
    private final int statusBarInset;
    private final boolean tablet;
    private final boolean reversed;
    private final Context context;
    private final View view;

    public ContentPadding(View view) {
        this.view = view;
        this.context = view.getContext();
        // The cast requires the view's context to be an Activity; any other context type throws
        // ClassCastException here.
        this.tablet = UiUtils.hasNavigationBar(view.getContext())
                || UiUtils.hasNoMenuKey((Activity) context);
        this.reversed = ScreenWidth.isTablet();
        topPadding = context.getResources().getDimensionPixelOffset(DimenRes.contentTopPadding);
        statusBarInset = UiUtils.getNavigationBarHeight(context);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        int bottomPadding = 0;
        int rightPadding = 0;
        int leftPadding = 0;

        // With the tablet flag false, every side but the top gets zero padding.
        if (tablet) {
            final int orientation = newConfig.orientation;

            // Any non-portrait orientation with reversed false puts the inset on the right.
            // Otherwise the inset plus an extra dimension goes on the bottom: a 48 px inset and 16
            // px extra give 64 px.
            if (orientation != Configuration.ORIENTATION_PORTRAIT && !reversed) {
                rightPadding = statusBarInset;
            } else {
                bottomPadding = statusBarInset + context.getResources().getDimensionPixelOffset(DimenRes.contentBottomExtraPadding);
            }
        }

        view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    public void applyPadding() {

        int bottomPadding = 0;
        int rightPadding = 0;
        int leftPadding = 0;

        if (tablet) {
            int orientation = context.getResources().getConfiguration().orientation;

            if (orientation != Configuration.ORIENTATION_PORTRAIT && !reversed) {
                rightPadding = statusBarInset;
            } else {
                bottomPadding = statusBarInset + context.getResources().getDimensionPixelOffset(DimenRes.contentBottomExtraPadding);
            }
        }

        view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }
}
