/*
 * Persists one string, exposed as the item's title, under a single key in the
 * annotations_sort_prefs preferences; an unset key reads back as the default given here.
 */
package annotation.pages

import android.app.Application
import app.preferences.BasePrefs

class AnnotationsSortPreferences (context: Application) : BasePrefs(context, "annotations_sort_prefs"), TitledItem {
    override fun getTitle(): String {
        return getPrefs().getString("annotations_sort_pref", "")!!
    }

    override fun setTitle(value: String) {
        getPrefs().edit().putString("annotations_sort_pref", value).apply()
    }

    companion object
}
