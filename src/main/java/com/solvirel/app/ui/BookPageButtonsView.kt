/*
 * Shows the book page action buttons in a row, or stacked on narrow screens. enableAllButtons
 * leaves them hidden and enabled. Each set*Enabled call then shows one button with its enabled
 * state and, for all but save, a click listener that forwards to the ActionListener. setDocument
 * stores that listener and gives the document to the download and save buttons.
 */
package com.solvirel.app.ui

import app.analytics.SolvirelAnalytics as AppAnalytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.solvirel.api.models.Document
import device.ScreenSize
import resources.Layouts
import app.resources.ResourceIds
import app.view.util.ViewUtils

class BookPageButtonsView : LinearLayout {

    private lateinit var bookpageDownloadButton: DownloadBookpageButton
    private lateinit var bookPageSaveIconButton: SaveIconWithText
    private lateinit var addToListButton: AddToListBookpageButton
    private lateinit var episodesBookpageButton: ViewEpisodesBookpageButton
    private lateinit var secondDivider: View
    private lateinit var followPodcastButton: FollowPodcastBookpageButton
    /**
     * Because this is lateinit, a click on a shown button before setDocument throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: ActionListener

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * With only secondary constructors, this block runs in each of them after the super call, so
     * every construction path inflates and binds the children.
     */
    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(Layouts.bookPageButtons, this, true)

        // Decided once at construction; a later change in screen width does not re-orient the
        // buttons.
        orientation = if (ScreenSize.isNarrow()) {
            VERTICAL
        } else {
            HORIZONTAL
        }

        episodesBookpageButton = findViewById(ResourceIds.episodesButton)
        bookpageDownloadButton = findViewById(ResourceIds.downloadButton)
        bookPageSaveIconButton = findViewById(ResourceIds.saveIconButton)
        addToListButton = findViewById(ResourceIds.addToListButton)
        followPodcastButton = findViewById(ResourceIds.followPodcastButton)
        secondDivider = findViewById(ResourceIds.secondDivider)
    }

    fun enableAllButtons() {
        // Leaves all five buttons hidden but enabled, so only those later passed to a set*Enabled
        // call become visible. secondDivider is not touched.
        listOf(addToListButton, bookPageSaveIconButton, episodesBookpageButton, bookpageDownloadButton, followPodcastButton)
            .forEach { ViewUtils.hide(it); it.isEnabled = true }
    }

    fun setAddToListEnabled(isEnabled: Boolean) {
        addToListButton.isEnabled = isEnabled
        ViewUtils.setVisible(addToListButton)
        // The lambda reads callback at click time, so setDocument may come before or after this
        // call as long as it comes before the click.
        addToListButton.setOnClickListener { callback.onAddToListClicked() }
    }

    fun setDownloadEnabled(isEnabled: Boolean) {
        bookpageDownloadButton.isEnabled = isEnabled
        ViewUtils.setVisible(bookpageDownloadButton)
        bookpageDownloadButton.setOnClickListener { callback.onDownloadClicked() }
    }

    fun setEpisodesEnabled(isEnabled: Boolean) {
        // The state goes both to the button's own setButtonEnabled and to isEnabled, while the
        // other buttons only set isEnabled.
        episodesBookpageButton.setButtonEnabled(isEnabled)
        episodesBookpageButton.isEnabled = isEnabled
        ViewUtils.setVisible(episodesBookpageButton)
        episodesBookpageButton.setOnClickListener { callback.onEpisodesClicked() }
    }

    fun setFollowEnabled(isEnabled: Boolean) {
        followPodcastButton.isEnabled = isEnabled
        ViewUtils.setVisible(followPodcastButton)
        followPodcastButton.setOnClickListener { callback.onFollowClicked() }
    }

    /**
     * Overrides View.setSaveEnabled without calling super and only acts on the save button. No
     * listener is added; the save button gets its document and analytics source in setDocument.
     */
    override fun setSaveEnabled(isEnabled: Boolean) {
        bookPageSaveIconButton.isEnabled = isEnabled
        ViewUtils.setVisible(bookPageSaveIconButton)
    }

    fun setDeeplinkSaved(isSaved: Boolean) {
        bookPageSaveIconButton.setDeeplinkSaved(isSaved)
    }

    fun setDocument(document: Document, callback: ActionListener) {
        bookpageDownloadButton.downloadIconOld.document = document
        bookPageSaveIconButton.setDocument(
            document,
            AppAnalytics.LibraryAnalytics.LibraryItemSource.bookpage_toggle_saved
        )
        this.callback = callback
    }

    fun setDownloadButtonText(text: String) {
        bookpageDownloadButton.text = text
    }

    fun setIsFollowed(isFollowed: Boolean) {
        followPodcastButton.setFollowedState(isFollowed)
    }

    fun setSecondDividerVisibility(visibility: Int) {
        secondDivider.visibility = visibility
    }

    interface ActionListener {
        fun onAddToListClicked()

        fun onDownloadClicked()

        fun onEpisodesClicked()

        fun onFollowClicked()
    }
}
