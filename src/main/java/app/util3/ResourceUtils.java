package app.util3;

import android.content.res.Resources;

import app.carousel.widgets.PagedListState;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The string once the paged list has loaded or ended with no items; null while pages still load. */
    public static String getStringForSettings(Resources resources, int stringId, PagedListState state) {
        return state.isLoadedEmpty() || state.isEmptyAndEnded() ? resources.getString(stringId) : null;
    }

    /** The string unless the flag is set; null then, as getStringForSettings gives while pages still load. */
    public static String getStringByFlag(Resources resources, int stringId, boolean flag) {
        return flag ? null : resources.getString(stringId);
    }
}
