package library

import app.library.filter.LibraryFilter
import app.util3.PreferencesUtil

/**
 * The library's chosen filters, kept in the preferences between visits. reset() goes back to the
 * default filters, as when another user signs in.
 */
class FilterState private constructor() {

    fun getSavedFilters(): MutableList<LibraryFilter> {
        val saved = PreferencesUtil.getDefaultPreferences().getString(KEY, null)
        if (saved.isNullOrEmpty()) {
            return LibraryFilter.defaultFilters.toMutableList()
        }
        return saved.split(',').map { LibraryFilter.parse(it) }.toMutableList()
    }

    fun saveFilters(filters: List<LibraryFilter>) {
        PreferencesUtil.getDefaultPreferences().edit().putString(KEY, filters.joinToString(",") { it.name }).apply()
    }

    fun reset() {
        PreferencesUtil.getDefaultPreferences().edit().remove(KEY).apply()
    }

    companion object {
        private const val KEY = "library_filters"
        private val instance = FilterState()

        @JvmStatic
        fun getInstance(): FilterState = instance
    }
}
