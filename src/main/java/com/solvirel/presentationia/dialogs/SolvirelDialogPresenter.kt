/*
 * Defines the presenter hierarchy behind dialogs: a sealed base holds the arguments bundle, the
 * activity provider, a main-thread coroutine scope and optional SimpleAlert content, and nested
 * abstract variants add fields for layouts, fragments, forms, pickers or Compose dialogs.
 * ensureDialogContent either trusts title or body arguments or asks the injected
 * DialogEffectSource for content. The text getters return null, and the two flags true, until that
 * content has been stored, so it must complete before they are read. Lifecycle and action hooks
 * are empty defaults for subclasses to override.
 */
package com.solvirel.presentationia.dialogs

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import component.compose.DialogButtonStyle
import app.dialog.DialogEffectSource
import app.di3.ServiceLocator
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.model.AlertState
import app.model.DialogField
import app.model.ReaderEventKey

/**
 * Sealed base for all dialog presenters. This injection runs before any subclass init block, so
 * subclasses can rely on ixveTraAlertDialog.
 */
sealed class SolvirelDialogPresenter(contextProvider: ContextProvider) {
    /** Set again by the dialog that shows this presenter after it is restored. */
    var contextProvider: ContextProvider = contextProvider

    init {
        // Fills ixveTraAlertDialog, which ensureDialogContent calls.
        ServiceLocator.get().inject(this)
    }

    var arguments: Bundle? = null
    var fragmentManager: DialogFragment? = null

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope.
     */
    private val job = SupervisorJob()
    protected val scope = CoroutineScope(Dispatchers.Main + job)

    lateinit var ixveTraAlertDialog: DialogEffectSource

    open val dialogTag: String? = null
    open val analyticsName: String? = null

    open var isHidden: Boolean = false
    open var isCloseRequested: Boolean = false

    open fun onShow() {}

    open fun onHide() {}

    // Cancels the scope once the job's other coroutines have completed
    fun startObserving() {
        scope.launch {
            // The coroutine skips its own Job, since joining itself would never complete.
            job.children.forEach { if (it != coroutineContext[Job]) it.join() }
        }.invokeOnCompletion {
            // invokeOnCompletion also fires when the waiting coroutine is cancelled, so the scope
            // is cancelled in either case.
            scope.cancel()
        }
    }

    open val titleText: String?
        get() = (content as? AlertState.SimpleAlert)?.titleCopy

    open val bodyText: String?
        get() = (content as? AlertState.SimpleAlert)?.bodyMessageCopy

    open val positiveButtonText: String?
        get() = (content as? AlertState.SimpleAlert)?.confirmButtonText

    open val secondaryButtonText: String?
        get() = (content as? AlertState.SimpleAlert)?.middleButtonText

    open val tertiaryButtonText: String?
        get() = (content as? AlertState.SimpleAlert)?.negativeButtonText

    /**
     * With no SimpleAlert content both flags default to true.
     */
    open val isCancellable: Boolean
        get() = (content as? AlertState.SimpleAlert)?.isCancellable ?: true

    open val isDismissible: Boolean
        get() = (content as? AlertState.SimpleAlert)?.shouldDismissOnButtonClick ?: true

    /**
     * Only ensureDialogContent writes this; subclasses can read it but not assign it.
     */
    protected var content: AlertState? = null
        private set

    open fun onDialogClosed() {}

    open fun onCancelled() {}

    open fun onPrimaryAction() {}

    open fun onSecondaryAction() {}

    /**
     * Null whenever the provider has no activity.
     */
    protected open val resources: Resources?
        get() = contextProvider.activity?.resources

    open suspend fun ensureDialogContent(): Deferred<Boolean> {
        // If either a title or a body argument is present, no fetch is made and content keeps its
        // current value.
        if (arguments?.containsKey(DialogField.TITLE.value) == true || arguments?.containsKey(DialogField.BODY.value) == true) return CompletableDeferred(true)
        // Suspends until the effect source answers; any effect other than ShowSimpleAlert leaves
        // content unchanged.
        val result = ixveTraAlertDialog.launch(Unit)
        if (result is DialogEffectSource.Effect.ShowSimpleAlert) {
            this.content = result.dialog
        }
        // Both returns here are already completed with true, so awaiting the result never
        // suspends.
        return CompletableDeferred(true)
    }

    interface ContextProvider {
        /**
         * May be null; getters that read the activity then yield null.
         */
        val activity: FragmentActivity?
    }

    abstract class CustomWithInnerLayout(
        contextProvider: ContextProvider,
    ) : SolvirelDialogPresenter(contextProvider) {
        abstract val layoutResId: Int
        open val innerLayoutRes: Int? = null
    }

    abstract class CustomWithInnerFragment(
        contextProvider: ContextProvider,
    ) : SolvirelDialogPresenter(contextProvider) {
        abstract val fragmentTag: String
        abstract val fragmentArgs: Bundle
        open val containerId: Int? = null
    }

    abstract class Progress(
        contextProvider: ContextProvider,
    ) : SolvirelDialogPresenter(contextProvider)

    abstract class Form(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider) {
        open val writtenContents: String? = null
        abstract val placeholder: String
        abstract fun onContentsWritten(writtenContents: String)
    }

    abstract class AlertDialog(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider)

    abstract class Default(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider)

    abstract class ComposeComponent(contextProvider: ContextProvider) : SolvirelDialogPresenter(contextProvider) {
        open val label: String? = null
        open val mainText: String? = null
        open val iconRes: Int? = null
        /**
         * Example: with no arguments, or no DOC_ID key in them, docId is -1.
         */
        open val docId: Int
            get() = arguments?.getInt(ReaderEventKey.DOC_ID.value, -1) ?: -1
        abstract val buttonStyle: DialogButtonStyle
        abstract val isCompact: Boolean
    }

    abstract class RadioListPicker(
        contextProvider: ContextProvider,
    ) : SolvirelDialogPresenter(contextProvider) {
        abstract val options: List<String>
        abstract val selectedIndex: Int
        abstract fun select(index: Int)
    }
}
