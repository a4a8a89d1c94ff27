package widgets

import app.reader.theme.ReaderColors

/**
 * A menu row's progress icon, which the row's action shows, hides and themes.
 */
interface ProgressIndicator {
    fun setTheme(theme: ReaderColors?)

    fun show()

    fun hide()
}
