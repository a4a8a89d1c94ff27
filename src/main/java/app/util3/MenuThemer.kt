/*
 * Applies ReaderColors to action mode bars, menu items and overflow popups. tintActionMode colours
 * the bar background and menu items straight away. The close and action button icons are tinted
 * only after layout has produced them. showOverflowMenu opens a themed popup anchored to a tiny
 * view. A click in the popup goes through invokeCallback, which passes it to the handler and then
 * finishes the action mode.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ActionMenuView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.children
import app.reader.theme.ReaderColors
import app.reader.theme.asResourceColor
import app.resid.ColorUtils
import com.pspdfkit.R

object MenuThemer {

    fun tintActionMode(menu: Menu, activity: Activity, theme: ReaderColors) {
        val decorView = activity.window.decorView
        // findViewById returns the bar from the window's decor view, so this call only works once
        // action mode has created that bar.
        val actionModeBar: ActionBarContextView = decorView.findViewById(R.id.action_mode_bar)
        @ColorInt val progressColor = theme.progressColor.asResourceColor().color
        // The bar's child views may not exist yet, so tinting waits for a layout pass.
        actionModeBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A layout pass with no children is ignored, and the listener stays registered for
                // the next pass.
                if (actionModeBar.childCount != 0) {
                    //close button
                    val closeIcon = decorView.findViewById<ImageView>(R.id.action_mode_close_button)
                    closeIcon.setImageDrawable(ColorUtils.tintDrawable(closeIcon.drawable, progressColor))

                    //menu buttons
                    actionModeBar.children.filterIsInstance<ActionMenuView>().forEach { menuView ->
                        menuView.children.filterIsInstance<ImageView>().forEach {
                            it.setImageDrawable(ColorUtils.tintDrawable(it.drawable, progressColor))
                        }
                    }
                    // The listener removes itself after one pass that had children, so the icons
                    // are tinted once rather than on every layout.
                    actionModeBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        actionModeBar.setBackgroundColor(theme.background.asResourceColor().color)
        // Tints the icon and title of each item in the menu directly. This covers items that are
        // not shown as buttons in the bar.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            menuItem.icon = ColorUtils.tintDrawable(menuItem.icon, progressColor)
            menuItem.tintMenuItemTitle(progressColor)
        }
    }

    fun MenuItem.tintMenuItemTitle(@ColorInt color: Int) {
        // The span runs from 0 to the full length, so the whole title is coloured. A null title
        // gives an empty builder.
        val spannable = SpannableStringBuilder(title)
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, 0)
        title = spannable
    }

    fun showOverflowMenu(context: Context, theme: ReaderColors, overflowMenuItem: MenuItem, mode: ActionMode, callback: MenuHandler) {
        val view = FrameLayout(context)
        // Makes a 1x1 view, which acts as an almost invisible anchor for the popup.
        view.layoutParams = ViewGroup.LayoutParams(1, 1)
        // Setting the anchor as the item's action view puts it in the item's place. This way the
        // popup appears where the overflow item sits.
        overflowMenuItem.actionView = view
        // theme.colorCount is passed as the theme resource for the popup's ContextThemeWrapper.
        val popup = PopupMenu(ContextThemeWrapper(context, theme.colorCount), view)
        val inflater = popup.menuInflater
        val menu = popup.menu
        callback.inflateMenu(inflater, menu)
        popup.setOnMenuItemClickListener { item ->
            invokeCallback(callback, mode, item)
        }
        popup.show()
        // The action view is cleared after show(), once the popup has been placed.
        overflowMenuItem.actionView = null
    }

    /**
     * mode.finish() runs after every handled click, and returning false reports the click as not
     * consumed.
     */
    private fun invokeCallback(callback: MenuHandler, mode: ActionMode, item: MenuItem): Boolean {
        callback.handleMenuItem(item)
        mode.finish()
        return false
    }
}
