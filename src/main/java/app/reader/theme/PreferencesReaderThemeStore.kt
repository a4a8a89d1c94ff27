/*
 * Chooses a SharedPreferences file by reader option type and wraps it so a theme name can be read
 * and written. AUDIO, EPUB, PDF and ARTICLE each get their own file, and any other type shares one
 * default file. The wrapper works out its key again on every access, so light and dark mode keep
 * separate theme names in the same file.
 */
package app.reader.theme

import android.content.SharedPreferences
import androidx.core.content.edit
import app.reader.theme.ReaderTheme.ReaderOption
import app.reader.theme.ReaderTheme.ReaderOption.ReaderOptionType
import app.util3.DisplayUtils
import app.util3.PreferencesUtil
import com.solvirel.app.SolvirelApp

/**
 * A wrapper for Android Shared Preferences which can persist and return keyed Strings keyed by ReaderOptionType
 */
class PreferencesReaderThemeStore : CacheStore {
    companion object {
        private val TAG = PreferencesReaderThemeStore::class.java.simpleName
    }

    override fun load(option: ReaderOption): PreferencesThemeStorage {
        val prefs = when (option.type) {
            ReaderOptionType.AUDIO -> {
                PreferencesUtil.getPreferences("fontSizeStyleTheme_AUDIOBOOJ")
            }
            ReaderOptionType.EPUB -> {
                PreferencesUtil.getPreferences("fontSizeStyleTheme_EPUB")
            }
            ReaderOptionType.PDF -> {
                PreferencesUtil.getPreferences("fontSizeStyleTheme_PDF")
            }
            ReaderOptionType.ARTICLE -> {
                PreferencesUtil.getPreferences("fontSizeStyleTheme_ARTICLE")
            }
            else -> {
                PreferencesUtil.getPreferences("fontSizeStyleTheme")
            }
        }
        // The !! throws if PreferencesUtil returns null for the chosen file name.
        return PreferencesThemeStorage(prefs!!)
    }

    class PreferencesThemeStorage(private val preferences: SharedPreferences) : ThemeStoreEntry {

        /**
         * Checks night mode on each read, so a mode change between a get and a set can make them
         * use different keys.
         */
        val preferenceKey: String
            get() {
                return if (DisplayUtils.isNightMode(SolvirelApp.getInstance())) "theme_name_dark" else "theme_name"
            }

        /**
         * Reading returns an empty string when nothing has been saved yet. Writing goes through
         * the core-ktx edit block, which applies the change instead of committing it
         * synchronously.
         */
        override var themeName: String
            get() = preferences.getString(preferenceKey, "")!!
            set(value) = preferences.edit { putString(preferenceKey, value) }
    }

}
