/*
 * Shows a card that offers to add the current document to the library. setDocument converts the
 * given Document2, asks LibraryServices for its library status, binds the prompt text and wires
 * the tap area. Every status result, whether from the refresh callback, a ProgressState event or a
 * finished save, passes through setDocIsInLibrary: a saved document hides the card, and an unsaved
 * one shows it and restarts a ten-second auto-hide timer. Swiping the card away, timing out and
 * saving each log through saveReadingState. EventBus registration lasts only while the view is
 * attached, and detaching also cancels any pending timer.
 */
package com.solvirel.app.ui

import Jn.e_2
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import app.analytics.SolvirelAnalytics.ReaderSavePromptAnalytics
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.features.DevSettings
import com.solvirel.app.library.LibraryServices
import component.Button
import app.database.DatabaseTask
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import document.model.Document2
import app.events.ProgressState
import app.injection2.Log
import app.resources.AppResourceIds
import resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StyleableRes
import app.util3.DocUtils
import app.util3.MainThreadHandler
import app.util3.RunnableTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@e_2
class SavePrompt : CoordinatorLayout {
    interface FeatureViewListener

    private lateinit var saveButton: Button
    private lateinit var promptText: TextView
    private lateinit var cardView: CardView
    private lateinit var saveTouchArea: View

    /**
     * Read from the SavePrompt style attribute before inflation. A value of 1 pins the card to the
     * right, and any other value centers it.
     */
    private var displayMode = 0
    private var document: Document? = null
    /**
     * Holds the pending auto-hide task so that a restart or a detach can cancel it.
     */
    private var dismissTimer: RunnableTask? = null
    private val libraryServices: LibraryServices = LibraryServices(DocumentsDbAdapter.getInstance())

    constructor(context: Context) : super(context) {
        initViews(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(attrs, defStyleAttr)
    }

    private fun initViews(attrs: AttributeSet?, defStyleAttr: Int) {
        // Must run before the gravity check below, because displayMode is only filled in here.
        readStyleAttributes(attrs, defStyleAttr)

        LayoutInflater.from(context).inflate(LayoutIds.save_prompt, this, true)

        saveButton = findViewById(ResourceIds.save_button)
        promptText = findViewById(ResourceIds.prompt_text)
        cardView = findViewById(ResourceIds.card_view)
        saveTouchArea = findViewById(ResourceIds.save_touch_area)

        // Display mode 1 pins the card to the right, otherwise it is centered
        val params = cardView.layoutParams as LayoutParams
        if (displayMode == 1) {
            params.gravity = Gravity.RIGHT
        } else {
            params.gravity = Gravity.CENTER
        }
        cardView.layoutParams = params

        setupSwipeDismiss()
    }

    private fun readStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.theme.obtainStyledAttributes(attrs, StyleableRes.SavePrompt, defStyleAttr, 0)
        try {
            // If the attribute is absent, the current value 0 is kept, so the card is centered.
            displayMode = array.getInt(StyleableRes.SavePrompt_displayMode, displayMode)
        } finally {
            // Recycled in finally so the TypedArray is returned even if getInt throws.
            array.recycle()
        }
    }

    private fun setDocIsInLibrary(isInLibrary: Boolean) {
        // Does nothing until setDocument has stored a document.
        val document = document ?: return

        document.isInLibrary = isInLibrary
        if (document.isInLibrary) {
            visibility = hiddenVisibility
        } else {
            // Each time the card is shown, the ten-second timeout starts over.
            startDismissTimer()
            visibility = VISIBLE
        }
    }

    private fun saveReadingState(document: Document) {
        // Despite its name, this only logs a prompt analytics event, with the server id, the
        // progress percentage and the current library flag.
        ReaderSavePromptAnalytics.logPromptShown(
            document.serverId, document.getReadingProgressInPercent(), document.isInLibrary,
        )
    }

    private fun createLibraryCallback(): RunnableTask {
        // Runs once DatabaseWorker has finished addToLibrary. Marking the document as saved hides
        // the card before the event is logged.
        return RunnableTask {
            Toaster.toastResource(AppResourceIds.saved_to_library, Toast.LENGTH_SHORT)
            setDocIsInLibrary(true)
            document?.let { saveReadingState(it) }
        }
    }

    private fun bindPromptText() {
        val promptStringId = AppResourceIds.save_prompt_message
        // Fills the message with the document's type name.
        promptText.text = SolvirelApp.getInstance().getString(promptStringId, DocUtils.getDocumentTypeName(document))
    }

    private fun setupSwipeDismiss() {
        val swipeDismissBehavior = SwipeDismissBehavior<View>()
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        // The value is a fraction of the view width, so the card must be dragged its full width
        // before it is dismissed.
        swipeDismissBehavior.setDragDismissDistance(1.0f)
        swipeDismissBehavior.setListener(object : SwipeDismissBehavior.OnDismissListener {
            override fun onDismiss(view: View) {
                // Only logs. Visibility is left to the swipe behavior.
                document?.let { doc -> saveReadingState(doc) }
            }

            override fun onDragStateChanged(state: Int) = Unit
        })

        (cardView.layoutParams as LayoutParams).setBehavior(swipeDismissBehavior)

        // The card is clickable, while the save button gets no listener and cannot be clicked.
        // This leaves saveTouchArea as the only save target.
        cardView.isClickable = true
        saveButton.setOnClickListener(null)
        saveButton.isClickable = false
    }

    private fun setupTouchArea() {
        // The lambda reads the document field when it is clicked, so a later setDocument applies
        // even to this listener.
        saveTouchArea.setOnClickListener {
            val document = document ?: return@setOnClickListener
            when (document.isInLibrary) {
                // An already saved document posts no work, but the card is still hidden below.
                true -> {}
                // addToLibrary runs on the database worker. The callback then shows a toast, marks
                // the document as saved and logs.
                false -> DatabaseWorker.postWithCallback(
                    DatabaseTask {
                        libraryServices.addToLibrary(
                            readerAction,
                            document,
                        )
                    },
                    createLibraryCallback(),
                )
            }
            // Hides the card at the moment of the tap, before the database work finishes.
            this@SavePrompt.visibility = hiddenVisibility
        }
    }

    private fun getIsDocumentInLibrary() {
        val document = document ?: return

        // Results for any other server id are ignored. This covers setDocument being called again
        // before the refresh returns.
        libraryServices.refreshLibraryStatus(document) { updatedDoc ->
            if (updatedDoc.serverId == document.serverId) {
                setDocIsInLibrary(updatedDoc.isInLibrary)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending auto-hide so that it cannot run on a detached view.
        MainThreadHandler.removeCallbacks(dismissTimer)
        EventBus.getDefault().unregister(this)
    }

    private fun startDismissTimer() {
        val timeOutPromptDismiss = RunnableTask {
            document?.let { saveReadingState(it) }
            visibility = hiddenVisibility
        }
        // Cancels the previous timeout before replacing it, so at most one is pending at a time.
        MainThreadHandler.removeCallbacks(dismissTimer)
        dismissTimer = timeOutPromptDismiss
        MainThreadHandler.postDelayed(timeOutPromptDismiss, 10_000L)
    }

    @Suppress("unused")
    @Subscribe
    fun onEventMainThread(progressState: ProgressState) {
        val document = document
        // An active progress state whose position equals this document's server id is treated as
        // the document being in the library.
        if (document != null && progressState.position == document.serverId && progressState.active) {
            setDocIsInLibrary(true)
        }
    }

    @JvmOverloads
    fun setDocument(solvirelDocument: Document2, featureViewListener: FeatureViewListener? = null) {
        // The conversion may yield null. In that case the error is logged as fatal and the card
        // stays hidden.
        document = DocUtils.toDocument(solvirelDocument)
        if (document == null) {
            Log.fatalWithTag("SavePrompt", "document is null")
            visibility = hiddenVisibility
            return
        }

        // The status refresh reports back through a callback, while the text and the tap area are
        // bound right away.
        getIsDocumentInLibrary()
        bindPromptText()
        setupTouchArea()
    }

    companion object {
        private val readerAction = LibraryItemSource.reader_action

        @JvmField
        val displayTimeMillis =
            if (DevSettings.Features.reducePromptDisplayTime.isOn) {
                5_000L
            } else {
                2L * 60 * 1_000
            }

        /**
         * GONE is used so that a hidden card also takes no layout space.
         */
        const val hiddenVisibility: Int = View.GONE
    }
}
