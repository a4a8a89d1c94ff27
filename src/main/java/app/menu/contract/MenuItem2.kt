package app.menu.contract

import android.os.Bundle
import app.reader.theme.ReaderColors

/**
 * One action of a menu: bound to the row that shows it, performed when the row is tapped.
 */
interface MenuItem2 {
    var view: ToggleView

    /** Shows this action in [view], the row at [position] after [headerCount] header rows. */
    fun bind(view: ToggleView, headerCount: Int, position: Int)

    fun performSelected()

    fun isVisible(): Boolean = true

    /** Whether the action's data has loaded. */
    val isReady: Boolean get() = true

    fun areAllComplete(): Boolean = true

    /** Whether tapping the action closes the menu. */
    fun isCancelable(): Boolean = true

    fun setSavedState(bundle: Bundle?) {}

    fun setTheme(theme: ReaderColors?) {}

    /** Called when the row's screen starts. */
    fun onStart() {}

    /** Called when the row's screen stops. */
    fun onStop() {}
}
