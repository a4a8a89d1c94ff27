/*
 * Enumerates popup states, each fixing display, timeout in milliseconds, tap dismissal and
 * auto-hide; only the two selection modes turn auto-hide off.
 */
package app.ui.model

enum class PopupDisplayMode(val display:Boolean, val timeoutMillis:Long, val dismissOnTap:Boolean, val autoHide:Boolean = true)
{
    HIDE(false,-1,false),
    HIDE_SELECTION_MODE(false,-1,false, false),
    SHOW_AFTER_EPUB_DISPLAY(true,3000,true),
    SHOW_AFTER_REQUEST_FROM_READER(true,6000,true),
    SHOW_AFTER_MENU_OPEN(true,-1,true),
    SHOW_SELECTION_MODE(true,-1,false, false),
    SHOW_AFTER_MENU_CLOSE(true,6000,true),
    SHOW_WHEN_EPUB_NOT_DISPLAYED(true,-1, true)
}
