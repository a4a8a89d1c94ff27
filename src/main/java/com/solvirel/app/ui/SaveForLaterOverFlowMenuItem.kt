/*
 * Shows a save or unsave entry for the reader's overflow menu, with a light or dark layout chosen
 * from the visualStyle attribute. After setDocument converts the document, two sources feed
 * setDocIsInLibrary: a library status refresh and ProgressState events from EventBus.
 * setDocIsInLibrary stores the flag on the document and redraws the icon, text and description on
 * the UI thread. Taps add or remove the document through LibraryServices inside
 * DatabaseWorker.postWithCallback, whose callback toasts and updates the same flag. Events are
 * received only while the view is attached, and any that arrive before a document is set are
 * dropped.
 */
package com.solvirel.app.ui

import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import app.analytics.SolvirelAnalytics.OmniMenuAnalytics
import app.analytics.SolvirelAnalytics.OmniMenuAnalytics.OmniMenuItem as OmniMenuAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.library.LibraryServices
import androidx.appcompat.content.res.AppCompatResources as DrawableResources
import component.SolvirelImageView
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import document.model.Document2
import app.events.ProgressState
import app.injection2.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.reader.theme.ReaderColors
import app.reader.theme.applyToView
import app.reader.theme.asResourceColor
import app.resid.ColorUtils
import app.resid.DrawableIds
import app.resources.AppResourceIds
import resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StyleableRes
import app.util3.DocUtils
import app.util3.RunnableTask

/**
 * Menu item used to save to library in the overflow menu of the reader.
 */
class SaveForLaterOverFlowMenuItem : FrameLayout {

    /**
     * The views, services and drawables are set by inflateLayout in every constructor. document is
     * set only by a successful setDocument, and click handling and redraws read it.
     */
    private lateinit var itemText: TextView
    private lateinit var itemImage: SolvirelImageView
    private lateinit var document: Document
    private lateinit var libraryServices: LibraryServices
    private lateinit var saveIconOutline: Drawable
    private lateinit var saveIconFill: Drawable

    // 1 = light layout, 2 = dark layout
    private var visualStyle: Int = 1


    /**
     * Reading this Unit property starts a library status refresh instead of returning a value. The
     * callback is ignored unless its serverId matches the current document. This stops a result
     * for a document replaced by a later setDocument from changing the display.
     */
    private val isDocumentInLibrary: Unit
        get() {
            libraryServices.refreshLibraryStatus(document) {
                if (it.serverId == this.document.serverId) {
                    setDocIsInLibrary(this.document.isInLibrary)
                }
            }
        }

    // "docIsInLibrary" is the new state of the library. Show a toast and update the UI.
    private fun createLibraryToggle(docIsInLibrary: Boolean): RunnableTask {
        // The message is fixed when the task is built, not when it runs. For true, the task toasts
        // added_to_library_message and sets the flag to true.
        @StringRes val resource = if (docIsInLibrary) AppResourceIds.added_to_library_message else AppResourceIds.removed_from_library_message
        return RunnableTask {
            Toaster.toastResource(resource, 0)
            setDocIsInLibrary(docIsInLibrary)
        }
    }


    /**
     * Without an AttributeSet no attributes are read, so visualStyle stays 1 and the light layout
     * is inflated.
     */
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes must be read before inflating, because inflateLayout picks the layout from
        // visualStyle.
        readStyledAttributes(attrs, 0)
        inflateLayout()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        readStyledAttributes(attrs, defStyleAttr)
        inflateLayout()
    }

    private fun inflateLayout() {
        val layoutInflater = LayoutInflater.from(
            context
        )

        // Any value other than 1 or 2, such as 3, logs a fatal message and still inflates the
        // light layout.
        val layoutResource = when (visualStyle) {
            1 -> LayoutIds.omni_menu_download_item
            2 -> LayoutIds.omni_menu_download_item_dark
            else -> {
                Log.fatalWithTag("SaveForLaterOverFlowMenuItem", "Invalid visual style: $visualStyle. Falling back to LIGHT")
                LayoutIds.omni_menu_download_item
            }
        }

        layoutInflater.inflate(layoutResource, this, true)

        itemText = findViewById<TextView>(ResourceIds.item_text)
        itemImage = findViewById<SolvirelImageView>(ResourceIds.item_image)
        libraryServices = LibraryServices(
            DocumentsDbAdapter.getInstance()
        )
        // The !! makes construction throw NullPointerException if either save drawable cannot be
        // loaded.
        saveIconOutline = DrawableResources.getDrawable(context, DrawableIds.ic_save_outline)!!
        saveIconFill = DrawableResources.getDrawable(context, DrawableIds.ic_save_fill)!!
    }

    private fun readStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.SaveForLaterOverFlowMenuItem,
            defStyleAttr,
            0
        ).apply {
            try {
                visualStyle =
                    getInt(StyleableRes.SaveForLaterOverFlowMenuItem_visualStyle, visualStyle)
            } finally {
                recycle()
            }
        }
    }

    /**
     * In the library gives the filled icon, overflow_saved_text and addDescription. Otherwise it
     * gives the outline icon, overflow_save_text and removeDescription. document must already be
     * set.
     */
    private fun updateIconAndText() {
        val icon: Drawable
        val text: String
        val description: String

        when (document.isInLibrary) {
            true -> {
                icon = saveIconFill
                text = SolvirelApp.getInstance().getString(AppResourceIds.overflow_saved_text)
                description = addDescription
            }

            false -> {
                icon = saveIconOutline
                text = SolvirelApp.getInstance().getString(AppResourceIds.overflow_save_text)
                description = removeDescription
            }
        }

        itemText.text = text
        itemImage.contentDescription = description
        itemImage.setImageDrawable(icon)
    }

    /**
     * The branch follows the flag at tap time, and the toggle task then records the opposite
     * state. Only the add path logs the omni menu analytics event.
     */
    private fun bindClickListener() {
        setOnClickListener {
            val docIsInLibrary = document.isInLibrary

            if (docIsInLibrary) {
                DatabaseWorker.postWithCallback(
                    {
                        libraryServices.removeFromLibrary(
                            document,
                            null,
                            libraryAction,
                            true
                        )
                    },
                    createLibraryToggle(false)
                )
            } else if (!docIsInLibrary) {
                DatabaseWorker.postWithCallback(
                    {
                        libraryServices.addToLibrary(
                            libraryAction,
                            document
                        )
                    },
                    createLibraryToggle(true)
                )
                OmniMenuAnalytics.logOmniMenuTapped(OmniMenuAction.add_to_library)
            }
        }
    }

    /**
     * Uses progressColor for both the image tint and the text, whereas setTheme uses hintColor.
     */
    fun applyThemeColor(theme: ReaderColors) {
        val color: Int = theme.progressColor.asResourceColor().color
        itemImage.setTintColorValue(color)
        itemText.setTextColor(color)
    }

    /**
     * The isInitialized check drops events that arrive between attach, when the view registers,
     * and setDocument. When event.position equals the document's serverId, the event's active flag
     * becomes the library state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProgressState) {
        if (::document.isInitialized) {
            if (event.position == document.serverId) {
                setDocIsInLibrary(event.active)
            }
        }
    }

    /**
     * Paired with unregister on detach, so events are only delivered while the view is in a
     * window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The flag is written at once, but the redraw is posted so it runs on the UI thread. This lets
     * the refresh callback and the worker callback both call here.
     */
    private fun setDocIsInLibrary(docIsInLibrary: Boolean) {
        document.isInLibrary = docIsInLibrary

        post {
            updateIconAndText()
        }
    }

    /**
     * A null conversion result hides the item and returns before document is assigned. No click
     * listener is bound then, and later events are ignored. Otherwise the icon and text stay as
     * inflated until a refresh result, a tap or an event reaches setDocIsInLibrary.
     */
    fun setDocument(solvirelDocument: Document2?) {
        val document = DocUtils.toDocument(solvirelDocument)
        if (document == null) {
            Log.fatalWithTag("SaveForLaterOverFlowMenuItem", "document is null")
            visibility = GONE
            return
        }
        this.document = document

        // Read only for its side effect of starting the status refresh.
        isDocumentInLibrary
        bindClickListener()
    }

    /**
     * Tints both save drawables so either state uses hintColor, and applies sliderColor to this
     * view through applyToView.
     */
    fun setTheme(theme: ReaderColors) {
        val color: Int = theme.hintColor.asResourceColor().color
        ColorUtils.tint(saveIconOutline, color)
        ColorUtils.tint(saveIconFill, color)
        applyToView(theme.sliderColor)
        itemText.setTextColor(color)
    }

    /**
     * The description strings are read once from the application's resources when the companion
     * initializes. libraryAction is the source passed for both add and remove.
     */
    companion object {
        private val addDescription = SolvirelApp.getInstance().getString(AppResourceIds.in_library_description)
        private val removeDescription = SolvirelApp.getInstance().getString(AppResourceIds.not_in_library_description)

        private val libraryAction = LibraryItemSource.reader_action
    }
}
