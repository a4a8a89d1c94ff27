package filter;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.library.filter.LibraryFilter;
import app.util3.PreferencesUtil;

/**
 * Holds the library filters the user last chose. load reads them back from preferences, where
 * they are kept by name; names that no longer match a filter are skipped.
 */
public final class LibraryFilterManager {

    private static final String KEY_FILTERS = "library_filters";
    private static final LibraryFilterManager instance = new LibraryFilterManager();

    private final List<LibraryFilter> filters = new ArrayList<>();

    private LibraryFilterManager() {
    }

    public static LibraryFilterManager getInstance() {
        return instance;
    }

    public synchronized void load() {
        filters.clear();
        SharedPreferences prefs = PreferencesUtil.getDefaultPreferences();
        Set<String> names = prefs.getStringSet(KEY_FILTERS, Collections.<String>emptySet());
        for (LibraryFilter filter : LibraryFilter.values()) {
            if (names.contains(filter.name())) {
                filters.add(filter);
            }
        }
    }
}
