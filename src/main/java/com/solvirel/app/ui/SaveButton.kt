/*
 * Renders a button that shows whether a document is in the library and routes taps to a
 * DocumentLibraryPresenter. The button is that presenter's ViewStateListener. The presenter calls
 * onReadyChanged to redraw the icon, label and text color for the filled or outline state, and
 * calls onLoadingChanged to show a toast. Until setDocument runs there is no presenter and this
 * class installs no click listener. The button only shows the outline state drawn at construction.
 */
package com.solvirel.app.ui

import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.dialogs.UnsaveConfirmationHelper
import component.Button
import app.resid.ColorRes
import app.resid.DrawableIds
import app.resid.StyleableIds
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.util3.UiUtils

class SaveButton : Button, ViewStateListener {
    /**
     * Property initializers run before the constructor bodies, so these defaults are already in
     * place when readStyledAttributes overrides them from XML.
     */
    private var iconSize = defaultIconSize
    private var fillColor = defaultFillColor
    private var outlineColor = defaultOutlineColor
    private var showLabel = false

    private var presenter: DocumentController? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        readStyledAttributes(attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readStyledAttributes(attrs, defStyleAttr)
    }

    /**
     * Reads the icon size, the two color resource ids and the label flag from the SaveButton
     * styleable. The colors stay resource ids and are only resolved in onReadyChanged. recycle
     * sits in finally so the TypedArray is returned even if a read throws.
     */
    private fun readStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.SaveButton,
            defStyleAttr,
            0
        ).apply {
            try {
                iconSize = getDimensionPixelSize(StyleableIds.SaveButton_iconSize, defaultIconSize)
                fillColor = getResourceId(StyleableIds.SaveButton_fillColor, defaultFillColor)
                outlineColor = getResourceId(StyleableIds.SaveButton_outlineColor, defaultOutlineColor)
                showLabel = getBoolean(StyleableIds.SaveButton_showLabel, showLabel)
            } finally {
                recycle()
            }
        }
        // Draws the not-in-library state once the attributes are known, which also makes the
        // button visible before any document is set.
        onReadyChanged(false)
    }

    /**
     * The message is chosen from the new state: true toasts added_to_library_message and false
     * toasts removed_from_library_message.
     */
    override fun onLoadingChanged(isInLibrary: Boolean) {
        @StringRes val resource = if (isInLibrary) addedMessage else removedMessage
        Toaster.toastResource(resource, 0)
    }

    /**
     * Every call rewrites the label, the tinted icon and the text color together. It also forces
     * the view VISIBLE, which undoes an earlier GONE.
     */
    override fun onReadyChanged(isInLibrary: Boolean) {
        val text = resources.getString(
            when (isInLibrary) {
                true -> fillText
                false -> outlineText
            }
        )
        val icon = when (isInLibrary) {
            true -> tintDrawable(fillIcon, fillColor, context)
            false -> tintDrawable(outlineIcon, outlineColor, context)
        }

        setDrawableLeftAndText(icon, text)

        val color = when (isInLibrary) {
            true -> ContextCompat.getColor(context, fillColor)
            false -> ContextCompat.getColor(context, outlineColor)
        }

        setTextColor(color)

        visibility = View.VISIBLE
    }

    /**
     * Callers pass fillColor or outlineColor, which hold color resource ids. The drawable is
     * loaded at a square iconSize by iconSize taken from the attributes.
     */
    fun tintDrawable(drawableRes: Int, color: Int, context: Context): Drawable {
        return UiUtils.loadTintedDrawable(
            context,
            drawableRes,
            color,
            iconSize,
            iconSize
        )
    }

    /**
     * presenter is null until setDocument runs, so attaching or detaching before then makes no
     * presenter call.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter?.hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.show()
    }

    /**
     * Each call builds a fresh presenter with this button as its listener and replaces the
     * previous one, handing over showLabel from XML. A presenter that is not enabled hides the
     * button, and then no refresh happens and no click listener is set.
     */
    fun setDocument(document: Document, source: LibraryItemSource) {
        val presenter = DocumentLibraryPresenter(
            document,
            source,
            context,
            showLabel,
            this
        )
        this.presenter = presenter
        if (presenter.isEnabled) {
            presenter.refresh()
            setOnClickListener()
        } else {
            visibility = GONE
        }
    }

    /**
     * A tap while the presenter reports isLoading goes through the unsave confirmation dialog; the
     * cast throws ClassCastException if the context is not a FragmentActivity. Otherwise
     * setOptions(null) is called directly.
     */
    fun setOnClickListener() {
        setOnClickListener { _ ->
            presenter?.run {
                if (isLoading) {
                    val helper = UnsaveConfirmationHelper()
                    helper.showUnsaveConfirmation(
                        this@SaveButton.context as FragmentActivity,
                        { requestCode: Int, _: Bundle? ->
                            // Only result code 801 from the dialog toggles the library state
                            if (requestCode == 801) {
                                setOptions(null)
                            }
                        },
                        document
                    )
                } else {
                    setOptions(null)
                }
            }
        }
    }

    companion object {
        private val fillIcon = DrawableIds.ic_save_fill
        private val outlineIcon = DrawableIds.ic_save_outline
        private val outlineText = AppResourceIds.add_to_library
        private val fillText = AppResourceIds.in_library
        private val addedMessage = AppResourceIds.added_to_library_message
        private val removedMessage = AppResourceIds.removed_from_library_message
        private val defaultFillColor = ColorRes.save_fill
        private val defaultOutlineColor = ColorRes.save_outline
        /**
         * Resolved once when the companion initializes, from the application instance's resources
         * rather than the view's context.
         */
        private val defaultIconSize = SolvirelApp.getInstance().resources
            .getDimensionPixelSize(DimenRes.save_icon_size)
    }
}
