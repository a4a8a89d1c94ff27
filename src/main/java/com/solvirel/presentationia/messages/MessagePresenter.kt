package com.solvirel.presentationia.messages

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.model.DismissReason
import app.model.SnackbarDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * MessagePresenter for Snackbars.
 *
 * The method {show} displays the snackbar and returns false when there is no view to display it in.
 *
 * When a snackbar needs to be presented over a dialog, you should pass the dialog to the presenter so it
 * can present itself over the dialog using {setDialogFragment}
 *
 *
 * If you require an argument (bundle) you should override {contextProvider} and {prepare()}
 */
abstract class MessagePresenter(contextProvider: ContextProvider) {

    companion object {
        /**
         * Held in the companion, so every presenter shares it until it is set back to null.
         */
        private var dialogFragment: DialogFragment? = null

        fun setDialogFragment(dialogFragment: DialogFragment?) {
            MessagePresenter.dialogFragment = dialogFragment
        }
    }

    // region Properties
    abstract val contextProvider: ContextProvider

    open val key: String? = null
    open val variant: SnackbarDuration? = null
    open val iconRes: Int? = null
    open val title: String? = null
    // endregion

    interface ContextProvider {
        val activity: FragmentActivity?
        val arguments: Bundle?
    }

    abstract fun show(): Boolean

    /**
     * Presenters that need no arguments are ready at once.
     */
    open suspend fun prepare(): Deferred<Boolean> = CompletableDeferred(true)

    private val job = SupervisorJob()
    /**
     * Launched work runs on the main thread. The supervisor job keeps one failed child from
     * cancelling the others.
     */
    protected val scope = CoroutineScope(Dispatchers.Main + job)

    open fun onActionClick(buttonView: View) {}

    open fun onDismissed(reason: DismissReason?) {
        cancelScope()
    }

    /**
     * A dialog set with setDialogFragment takes priority, so the snackbar appears over it rather
     * than under it.
     */
    fun findContainer(): ViewGroup? {
        (dialogFragment?.dialog?.findViewById<ViewGroup>(android.R.id.content))?.let { return it }

        // Falls back to the activity's root view; returns null with no activity or a non-ViewGroup
        // root.
        return (contextProvider.activity?.findViewById<View>(android.R.id.content)?.rootView as? ViewGroup)
    }

    private fun cancelScope() {
        // Cancels the scope once the job's other coroutines have completed
        scope.launch {
            job.children.forEach { if (it != coroutineContext[Job]) it.join() }
        }.invokeOnCompletion { scope.cancel() }
    }

    /** Called once the message is on screen. */
    open fun onShown() {}

    open fun onHidden() {}





}
