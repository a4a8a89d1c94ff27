/*
 * Combines a SaveIcon and a one-line label into a single clickable row. The row is the
 * ViewStateListener of a NonLibrarySavePresenter created in setDocument, and the SaveIcon is given
 * that same presenter. State callbacks set the label here and are forwarded to the icon.
 * setDocument must run before a tap or setDeeplinkSaved, or reading the lateinit savePresenter
 * throws UninitializedPropertyAccessException.
 */
package com.solvirel.app.ui

import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.solvirel.api.models.Document
import app.resources.AppResourceIds
import resources.LayoutIds
import app.resources.ResourceIds

class SaveIconWithText : LinearLayout, ViewStateListener {

    private lateinit var saveIcon: SaveIcon
    private lateinit var saveIconText: TextView
    private lateinit var savePresenter: DocumentController

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(
            LayoutIds.save_icon_with_text,
            this,
            true
        )

        saveIcon = findViewById(ResourceIds.save_icon)
        saveIconText = findViewById(ResourceIds.save_icon_text)

        // The children are made non-clickable so taps reach the row's own listener. Long labels
        // are cut to one line with a trailing ellipsis.
        saveIconText.isClickable = false
        saveIcon.isClickable = false
        saveIconText.ellipsize = TextUtils.TruncateAt.END
        saveIconText.maxLines = 1
    }

    override fun onLoadingChanged(isInLibrary: Boolean) {
        saveIcon.onLoadingChanged(isInLibrary)
    }

    /**
     * true shows in_library and false shows add_to_library, then the icon redraws with the same
     * state.
     */
    override fun onReadyChanged(isInLibrary: Boolean) {
        val text = when (isInLibrary) {
            true -> AppResourceIds.in_library
            false -> AppResourceIds.add_to_library
        }

        saveIconText.setText(text)
        saveIcon.onReadyChanged(isInLibrary)
    }

    /**
     * Accessibility reads the visible label instead of a separate description.
     */
    @SuppressLint("GetContentDescriptionOverride")
    override fun getContentDescription(): CharSequence {
        return saveIconText.text
    }

    /**
     * An already saved deep-link document only passes the loading-state callback to the icon. An
     * unsaved one asks the presenter to act with the deep_link source.
     */
    fun setDeeplinkSaved(isInLibrary: Boolean) {
        if (isInLibrary) {
            onLoadingChanged(isInLibrary)
        } else {
            savePresenter.setOptions(LibraryItemSource.deep_link)
        }
    }

    /**
     * The presenter is built before it is handed to saveIcon. The label is drawn from
     * document.isInLibrary right away instead of waiting for a presenter callback.
     */
    fun setDocument(document: Document, source: LibraryItemSource) {
        savePresenter = NonLibrarySavePresenter(
            document,
            source,
            this, context
        )
        with(saveIcon) {
            setPresenter(savePresenter)
        }
        onReadyChanged(document.isInLibrary)

        setOnClickListener()
    }

    /**
     * Forwards the enabled state to the icon before applying it to the row itself.
     */
    override fun setEnabled(enabled: Boolean) {
        saveIcon.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setOnClickListener() {
        setOnClickListener {
            savePresenter.setOptions(null)
        }
    }

    /**
     * Passes false as the label flag and the row as listener, and always reports isVisible as
     * false.
     */
    class NonLibrarySavePresenter(
        document: Document,
        source: LibraryItemSource,
        text: SaveIconWithText,
        context: Context,
    ) : DocumentLibraryPresenter(document, source, context, false, text) {
        override val isVisible: Boolean
            get() = false
    }
}
