/*
 * Returns the given ThemeManager2 unchanged, typed as ThemeManager.
 */
package app.reader.theme

class ReaderSettingsModule {

    fun provideSettings(manager: ThemeManager2): ThemeManager {
        return manager
    }
}
