package app.menu.contract

import android.os.Bundle
import androidx.recyclerview.widget.ListAdapter
import app.reader.theme.ReaderColors

/**
 * Opens the overflow menu and hands the theme and saved state on to its actions.
 */
interface OverflowMenuPresenter {
    fun isOpen(): Boolean

    fun getAdapter(): ListAdapter<*, *>

    fun getState(): OverflowListener?

    fun restoreState(state: Bundle)

    fun onShow()

    fun onOmniMenuTapped(readerType: ReaderType)

    fun onHide()

    fun setTheme(theme: ReaderColors)

    /** Which reader the menu belongs to. */
    enum class ReaderType { AUDIO, EPUB, PDF }
}
