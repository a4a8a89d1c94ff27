/*
 * Keeps an inflated toolbar in sync with four properties: menu resource, title, navigation icon
 * and color theme. Each setter ignores an equal value and otherwise pushes only its own part to
 * the toolbar, while setup pushes all of them once after every property has its first value.
 * Navigation and menu clicks go through internal dispatchers that read the public listener fields
 * at click time, so listeners can be assigned before or after the icon and menu are applied. Views
 * added after inflation are placed inside the toolbar instead of beside it.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import com.solvirel.app.SolvirelApp
import app.databinding.ToolbarAppBarBinding
import app.resid.DrawableIds
import app.reader.theme.asResourceColor
import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager2
import app.util3.DisplayUtils

/**
 * Shows title or other content and can manage a menu. Works as a replacement for toolbar.
 */
class ReaderToolbarView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Still null while the inflation adds its views, so addView falls back to the default behavior
    private var binding: ToolbarAppBarBinding? = ToolbarAppBarBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Menu is changed only when a new resource id is set.
     */
    var menu: Int? = null
        set(value) {
            // An equal id returns early, so setting the same menu again keeps changes made through
            // updateMenuItem or setItemVisibility.
            if (value != field) {
                field = value
                refreshMenu()
                applyThemeColors()   // theme colors may overwrite menu icon color
            }
        }

    var title: String? = null
        set(value) {
            if (value != field) {
                field = value
                applyTitle()
            }
        }

    @DrawableRes
    var navigationIcon: Int = DrawableIds.defaultNavigationIcon
        set(value) {
            if (value != field) {
                field = value
                applyNavigationIcon()
            }
        }

    var onNavigationIconClickListener: OnClickListener? = null

    fun setOnNavigationIconClickListener(listener: (View) -> Unit) {
        onNavigationIconClickListener = OnClickListener(listener)
    }

    var onMenuItemClickListener: Toolbar.OnMenuItemClickListener? = null

    fun setOnMenuItemClickListener(listener: (MenuItem) -> Boolean) {
        onMenuItemClickListener = Toolbar.OnMenuItemClickListener(listener)
    }

    /**
     * Chosen once at construction from the app's night mode; the toolbar is recolored later only
     * when a different value is assigned here.
     */
    var theme: ReaderColors = if (DisplayUtils.isNightMode(SolvirelApp.getInstance())) {
        ThemeManager2.ThemeColor.NIGHT
    } else {
        ThemeManager2.ThemeColor.DEFAULT
    }
        set(value) {
            if (value != field) {
                field = value
                applyThemeColors()
            }
        }

    /**
     * Runs after every property initializer above, because Kotlin runs initializers and init
     * blocks in declaration order; placed above theme, applyThemeColors would read a theme that is
     * not yet set.
     */
    init {
        setup()
    }

    private fun refreshMenu() {
        // A null id leaves the current menu untouched. Clearing first keeps inflateMenu from
        // appending a second copy of the items when the id changes.
        menu?.let { menuId ->
            binding?.toolbar?.run {
                this.menu.clear()
                inflateMenu(menuId)
                setOnMenuItemClickListener(::dispatchMenuItemClick)
            }
        }
    }

    private fun dispatchMenuItemClick(item: MenuItem): Boolean {
        // Without a listener the click reports false, so the toolbar treats it as not handled.
        return onMenuItemClickListener?.onMenuItemClick(item) ?: false
    }

    private fun applyNavigationIcon() {
        binding?.toolbar?.run {
            setNavigationIcon(this@ReaderToolbarView.navigationIcon)
            setNavigationOnClickListener(::dispatchNavigationClick)
        }
    }

    private fun dispatchNavigationClick(view: View) {
        onNavigationIconClickListener?.onClick(view)
    }

    private fun applyThemeColors() {
        // In the layout editor preview no colors are applied.
        if (!isInEditMode) {
            binding?.toolbar?.run {
                setNavigationIconTint(theme.focusColor.asResourceColor().color)
                setTitleTextColor(theme.hintColor.asResourceColor().color)
                setBackgroundColor(theme.background.asResourceColor().color)

                // Each menu icon is tinted with the same focus color as the navigation icon; items
                // without an icon are skipped.
                for (menuItem in menu.children) {
                    menuItem.icon?.let { icon ->
                        DrawableCompat.setTint(
                            icon,
                            theme.focusColor.asResourceColor().color
                        )
                    }
                }
            }
            binding?.statusBarBackground
                ?.setBackgroundColor(theme.toolbarColor.asResourceColor().color)
        }
    }

    private fun applyTitle() {
        binding?.toolbar?.title = title
    }

    private fun setup() {
        applyThemeColors()
        applyNavigationIcon()
        applyTitle()
        refreshMenu()
    }

    fun updateMenuItem(@IdRes itemId: Int, updateAction: (MenuItem) -> Unit) {
        // Does nothing when the id is not in the current menu, for example before any menu is set.
        binding?.toolbar?.menu?.findItem(itemId)?.let(updateAction)
    }

    /**
     * While binding is still null, the inflated layout is attached to this view itself;
     * afterwards, children such as those declared under this view in XML go into the toolbar.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        binding?.toolbar?.addView(child, index, params) ?: super.addView(child, index, params)
    }

    fun setItemVisibility(@IdRes itemId: Int, isVisible: Boolean) {
        binding?.toolbar?.run {
            menu.findItem(itemId)?.isVisible = isVisible
        }
    }
}
