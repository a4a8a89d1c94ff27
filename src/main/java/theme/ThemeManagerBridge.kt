package theme

import app.reader.theme.ReaderTheme
import app.reader.theme.ThemeManager
import javax.inject.Inject

/** Names the audio player's current reader theme (the sleep timer dialog reports it as its analytics name). */
class ThemeManagerBridge @Inject constructor(private val themeManager: ThemeManager) {

    fun themeName(): String = themeManager.themeFor(ReaderTheme.ReaderOption.defaultOption()).theme.name
}
