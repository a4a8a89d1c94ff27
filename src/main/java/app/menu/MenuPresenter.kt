/*
 * Coordinates the overflow menu by forwarding open-state and adapter queries to the menu view and
 * action adapter. It passes saved state and theme down to each item from the adapter's iterator.
 * When the omni menu is tapped, it logs an analytics event before opening the menu.
 */
package app.menu

import android.os.Bundle
import androidx.recyclerview.widget.ListAdapter
import app.menu.contract.MenuContract
import app.menu.contract.MenuView
import app.menu.contract.OverflowListener
import app.menu.contract.OverflowMenuPresenter
import app.reader.theme.ReaderColors
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics

class MenuPresenter(
    private val menuView: MenuView,
    private val actionAdapter: MenuContract,
    private var state: OverflowListener?
) : OverflowMenuPresenter {

    private var savedState: Bundle = Bundle()

    override fun isOpen(): Boolean {
        return menuView.isOpen()
    }

    override fun getAdapter(): ListAdapter<*, *> {
        return actionAdapter.getAdapter()
    }

    override fun getState(): OverflowListener? {
        return state
    }

    override fun restoreState(state: Bundle) {
        // Keeps the bundle and hands that same instance to every item the adapter iterates.
        this.savedState = state

        for (action in actionAdapter.itemIterator()) {
            action.setSavedState(savedState)
        }
    }

    override fun onShow() {

    }

    override fun onOmniMenuTapped(readerType: OverflowMenuPresenter.ReaderType) {
        // The audio reader reports no reader version
        Scranalytics.logEvent2(
            "OMNI_MENU_TAPPED", AnalyticsParams.createParams(
                "selected", "opened",
                "reader_version", if (readerType == OverflowMenuPresenter.ReaderType.AUDIO) null else "1.0"
            )
        )
        menuView.open()
    }

    override fun onHide() {

    }

    fun getActionAdapter(): MenuContract {
        return actionAdapter
    }

    fun getMenuView(): MenuView {
        return menuView
    }

    override fun setTheme(theme: ReaderColors) {
        for (action in actionAdapter.itemIterator()) {
            action.setTheme(theme)
        }

        // notifyDataSetChanged makes every visible row rebind, so the new theme reaches rows
        // already on screen and not only rows inflated later.
        actionAdapter.getAdapter().notifyDataSetChanged()
    }
}
