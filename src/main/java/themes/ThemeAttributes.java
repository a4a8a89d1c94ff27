package themes;

import java.util.Arrays;

/**
 * The theme attributes that a themed screen checks, as one array for obtainStyledAttributes and
 * the index of each in it. obtainStyledAttributes needs the ids in ascending order, so the array
 * is sorted once and each index looked up in it.
 */
public final class ThemeAttributes {

    public static final int[] THEME;
    public static final int THEME_WINDOW_ACTION_BAR;
    public static final int THEME_WINDOW_NO_TITLE;
    public static final int THEME_COLOR_PRIMARY;
    public static final int THEME_COLOR_PRIMARY_DARK;
    public static final int THEME_COLOR_ACCENT;

    static {
        int[] attrs = {
            androidx.appcompat.R.attr.windowActionBar,
            androidx.appcompat.R.attr.windowNoTitle,
            androidx.appcompat.R.attr.colorPrimary,
            androidx.appcompat.R.attr.colorPrimaryDark,
            androidx.appcompat.R.attr.colorAccent
        };
        int[] sorted = attrs.clone();
        Arrays.sort(sorted);
        THEME = sorted;
        THEME_WINDOW_ACTION_BAR = indexOf(sorted, attrs[0]);
        THEME_WINDOW_NO_TITLE = indexOf(sorted, attrs[1]);
        THEME_COLOR_PRIMARY = indexOf(sorted, attrs[2]);
        THEME_COLOR_PRIMARY_DARK = indexOf(sorted, attrs[3]);
        THEME_COLOR_ACCENT = indexOf(sorted, attrs[4]);
    }

    private ThemeAttributes() {
    }

    private static int indexOf(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
