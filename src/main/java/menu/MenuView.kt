package menu

/** A menu view that its host opens and closes (OverFlowMenu). */
interface MenuView {
    fun toggle()

    /** True only when the menu was showing and is now hidden. */
    fun hide(): Boolean
}
