/*
 * A card view that inflates the overflow menu layout into itself, lists presenter-supplied items
 * in a RecyclerView, and slides in and out with two preloaded animations. show and hide change
 * visibility, start the matching animation and notify the presenter's listener. The presenter is
 * attached and detached in step with the view's window attachment. setMenuPresenter may be called
 * before or after the view is attached.
 */
package com.solvirel.presentation.menu.overflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import menu.MenuView
import menu.OverflowMenuPresenter
import app.resources.AnimRes
import resources.LayoutIds
import app.resources.ResourceIds
import app.reader.theme.ReaderColors

class OverFlowMenu : CardView, MenuView {
    var overflowMenuContainer: RecyclerView
    var toTop: Animation
    var fromTop: Animation
    private var presenter: OverflowMenuPresenter? = null
    private var theme: ReaderColors? = null

    val layoutId: Int
        get() = LayoutIds.overflowMenu

    /**
     * Every constructor repeats the same inflation and lookups, because the non-null fields must
     * be assigned on each construction path.
     */
    constructor(context: Context) : super(context) {
        val root: View = LayoutInflater.from(context)
            .inflate(layoutId, this, true)

        overflowMenuContainer = findViewById(ResourceIds.overflowMenuRecyclerView)
        toTop = AnimationUtils.loadAnimation(root.context, AnimRes.toTop)
        fromTop = AnimationUtils.loadAnimation(root.context, AnimRes.fromTop)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root: View = LayoutInflater.from(context)
            .inflate(layoutId, this, true)

        overflowMenuContainer = findViewById(ResourceIds.overflowMenuRecyclerView)
        toTop = AnimationUtils.loadAnimation(root.context, AnimRes.toTop)
        fromTop = AnimationUtils.loadAnimation(root.context, AnimRes.fromTop)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val root: View = LayoutInflater.from(context)
            .inflate(layoutId, this, true)

        overflowMenuContainer = findViewById(ResourceIds.overflowMenuRecyclerView)
        toTop = AnimationUtils.loadAnimation(root.context, AnimRes.toTop)
        fromTop = AnimationUtils.loadAnimation(root.context, AnimRes.fromTop)
    }

    override fun toggle() {
        // Only VISIBLE counts as shown, so a menu that is INVISIBLE or GONE is shown.
        if (visibility == View.VISIBLE) {
            hide()
        } else {
            show()
        }
    }

    override fun hide(): Boolean {
        if (visibility == View.VISIBLE) {
            // Visibility becomes GONE before the animation starts. When already hidden, hide
            // returns false and sends no callback, so repeated calls notify the listener once.
            visibility = View.GONE
            startAnimation(toTop)
            presenter?.listener?.onVisibilityChanged(false)

            return true
        }

        return false
    }

    fun show(): Boolean {
        // Also turns an INVISIBLE menu VISIBLE. When it is already visible, show returns false and
        // the listener is not called.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            startAnimation(fromTop)

            presenter?.listener?.onVisibilityChanged(true)

            return true
        }

        return false
    }

    fun setTheme(theme: ReaderColors) {
        this.theme = theme
        // With no presenter yet, the theme is only stored in the field.
        presenter?.setTheme(theme)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter?.attach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.detach()
    }

    fun setMenuPresenter(presenter: OverflowMenuPresenter) {
        this.presenter = presenter
        // The RecyclerView gets the presenter's adapter and a new vertical linear layout manager
        // each time a presenter is set.
        overflowMenuContainer.adapter = presenter.adapter
        overflowMenuContainer.layoutManager = LinearLayoutManager(context)

        // onAttachedToWindow has already run in this case, so the presenter is attached here
        // instead.
        if (isAttachedToWindow) {
            presenter.attach()
        }
    }

}
