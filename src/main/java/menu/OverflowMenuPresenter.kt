package menu

import androidx.recyclerview.widget.RecyclerView
import app.reader.theme.ReaderColors

/** Fills an OverFlowMenu: its items' adapter and theme, while the menu is attached to a window. */
interface OverflowMenuPresenter {
    val adapter: RecyclerView.Adapter<*>

    /** Told when the menu is shown or hidden. */
    val listener: Listener?

    fun setTheme(theme: ReaderColors)

    fun attach()

    fun detach()

    fun interface Listener {
        fun onVisibilityChanged(visible: Boolean)
    }
}
