// Stand-in: material's BadgeUtils under the names component.ImageButton calls; attaches and detaches the badge over a view.
package badge;

import android.view.View;

import com.google.android.material.badge.BadgeUtils;

public final class BadgeUtil {

    private BadgeUtil() {
    }

    public static void attach(BadgeDrawable badge, View anchor) {
        BadgeUtils.attachBadgeDrawable(badge.drawable, anchor);
    }

    public static void detach(BadgeDrawable badge, View anchor) {
        BadgeUtils.detachBadgeDrawable(badge.drawable, anchor);
    }
}
