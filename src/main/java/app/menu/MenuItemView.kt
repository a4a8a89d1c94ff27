/*
 * Drives one menu row's Android view: createView inflates the row layout into a MenuViewHolder,
 * and the setters then write title, icon, enabled state and theme colours into that holder's
 * widgets. The theme is kept, so later icon tinting, enable toggling and inflation reuse it. Most
 * methods cast the stored holder, so createView or setHolder with a MenuViewHolder must come
 * first. The ON_START and ON_STOP handlers forward to a presenter only once one has been
 * initialised.
 */
package app.menu

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.content.res.AppCompatResources
import app.menu.contract.MenuItem2
import app.menu.contract.ProgressIndicator
import app.menu.contract.ToggleView
import app.reader.theme.asResourceColor
import app.reader.theme.toSurfaceStateList
import app.reader.theme.ReaderColors
import app.reader.theme.applyTextColorToTextView
import app.reader.theme.applyToSolvirelImageView
import app.reader.theme.applyToView
import app.resid.ColorUtils
import app.resources.ResTypeD
import app.view.util.ViewUtils

class MenuItemView: ToggleView, LifecycleObserver {

    /**
     * Null until createView or setHolder runs; getViewHolder casts it, so a null or different
     * holder type throws.
     */
    private var holder: RecyclerView.ViewHolder? = null
    private lateinit var presenter: MenuItem2
    private var iconRes: Int? = 0
    private var title: String = ""
    private var enabled = true
    private var theme: ReaderColors? = null

    /**
     * Tints the icon with focusColor, colours the title with hintColor and gives the row
     * background a surface state list; widgets missing from the layout are skipped.
     */
    private fun applyTheme(theme: ReaderColors) {
        val hintColor = theme.hintColor
        val focusColor = theme.focusColor
        val viewHolder = getViewHolder()

        viewHolder.getIconView()?.setTintColor(focusColor.asResourceColor().color)
        viewHolder.getTitleView()?.setTextColor(hintColor.asResourceColor().color)
        viewHolder.itemView.setBackgroundTintList(theme.toSurfaceStateList().colorStateList)
    }

    override fun setHolder(holder: RecyclerView.ViewHolder?) {
        this.holder = holder
    }

    /**
     * Hands out the row's download icon as the progress indicator, found through the holder on
     * each call.
     */
    override fun getPresenter(): ProgressIndicator {
        return getViewHolder().getDownloadIcon()
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): RecyclerView.ViewHolder {
        setHolder(
            MenuViewHolder(
                inflater.inflate(
                    ResTypeD.menuItem,
                    parent,
                    false
                )
            )
        )
        // A theme set before inflation is applied to the fresh row straight away.
        getTheme()?.let(::applyTheme)

        return getViewHolder()
    }

    override fun getItemView(): View {
        return getViewHolder().itemView
    }

    override fun setTitle(title: String) {
        this.title = title
        // The title also serves as the accessibility description of the whole row.
        getViewHolder().itemView.contentDescription = title
        getViewHolder().getTitleView()?.text = title
    }

    private fun getViewHolder(): MenuViewHolder {
        return getHolder() as MenuViewHolder
    }

    /**
     * Null when the row's context is not a FragmentActivity; CompoundAction.bind then registers no
     * lifecycle observer.
     */
    override fun getActivity(): FragmentActivity? {
        return getViewHolder().itemView.context as? FragmentActivity
    }

    override fun hideIcon() {
        getViewHolder().getIconView()?.visibility = View.GONE
    }

    override fun setIconRes(res: Int?) {
        iconRes = res

        // A null, zero or negative id leaves the shown icon and its visibility untouched, although
        // iconRes still records it.
        res?.let { icon ->
            if (icon > 0) {
                // The cast requires the row to have been inflated with an Activity context,
                // otherwise it throws.
                var drawable =
                    AppCompatResources.getDrawable(getViewHolder().itemView.context as Activity,
                        icon
                    )

                    // When a theme is stored, the drawable is tinted with its hintColor before
                    // being shown.
                    getTheme()?.let {
                    drawable = ColorUtils.withTint(drawable, it.hintColor.asResourceColor().color)
                }

                getViewHolder().getIconView()?.let { imageView ->
                    ViewUtils.show(
                        imageView
                    )
                }
                getViewHolder().getIconView()?.setImageDrawable(drawable)
            }
        }
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(enabled: Boolean) {

        this.enabled = enabled

        // Without a stored theme only the flag changes and the colours stay as they are.
        getTheme()?.let { theme ->
            if (enabled) {
                applyTheme(theme)
            } else {
                // Disabled rows use toolbarColor for title and icon and the theme background for
                // the row itself.
                val halfColor = theme.toolbarColor
                getViewHolder().getTitleView()?.applyTextColorToTextView(halfColor.asResourceColor())
                getViewHolder().getIconView()?.applyToSolvirelImageView(halfColor)
                getViewHolder().itemView.applyToView(theme.background)
            }
        }
    }

    /**
     * A null theme is ignored, keeping the previous one; a non-null theme is stored and applied at
     * once, which needs the holder to exist.
     */
    override fun setTheme(theme: ReaderColors?) {
        theme?.let { readerColor ->
            this.theme = readerColor
            applyTheme(readerColor)
        }
    }

    fun getTheme(): ReaderColors? {
        return theme
    }

    fun getHolder(): RecyclerView.ViewHolder? {
        return holder
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Lifecycle events are ignored until presenter is assigned.
        if (::presenter.isInitialized) presenter.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if (::presenter.isInitialized) presenter.onStop()
    }
}
