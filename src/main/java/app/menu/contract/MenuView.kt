package app.menu.contract

/**
 * The menu panel.
 */
interface MenuView {
    fun isOpen(): Boolean

    fun open()

    fun close()
}
