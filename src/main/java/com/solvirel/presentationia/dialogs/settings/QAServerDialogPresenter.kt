/*
 * A settings dialog form for viewing and changing the QA server value. Before display,
 * ensureDialogContent prefills the text from the first state that viewQaServer emits. Submitted
 * text and the primary action both call selectNewServer on the IO dispatcher inside scope, and
 * each logs a message when the result is a FetchStart.
 */
package com.solvirel.presentationia.dialogs.settings

import app.di3.ServiceLocator
import app.navigation2.FetchSource
import app.navigation2.ServerSelection
import app.resources.AppResourceIds
import logging.Logger2
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class QAServerDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Form(
    contextProvider
) {
    @Inject
    lateinit var dLogger: Logger2
    @Inject
    lateinit var viewQaServer: ServerSelection
    @Inject
    lateinit var selectNewServer: FetchSource

    init {
        // Fills the three lateinit fields above, so any handler that touches them must run after
        // construction.
        ServiceLocator.get().inject(this)
    }
    override lateinit var writtenContents: String

    override val titleText: String? = "Enter Solvirel server"
    override val placeholder: String = defaultText
    override val positiveButtonText: String? = contextProvider.activity?.getString(AppResourceIds.T)
    override val secondaryButtonText: String? = "Reset"
    override val tertiaryButtonText: String? = contextProvider.activity?.getString(AppResourceIds.i)
    override val dialogTag: String? = "Remember across restarts"

    override suspend fun ensureDialogContent(): Deferred<Boolean> {
        // first() suspends until the flow's first emission and takes only that state, so later
        // server changes do not refresh the field.
        val serverUrlState = viewQaServer.invoke(Unit).first()
        // writtenContents is lateinit, so this must run before the form reads it; any state
        // other than Success leaves the field empty.
        writtenContents = (serverUrlState as? ServerSelection.State.Success)?.serverName ?: ""

        // Already completed, so anything awaiting it resumes at once with true.
        return CompletableDeferred(true)
    }

    override fun onContentsWritten(writtenContents: String) {
        scope.launch {
            // Read on the launched coroutine before the IO switch, so the flag passed is the value
            // at submit time.
            val shouldSaveAcrossRestarts = isHidden
            val result = withContext(Dispatchers.IO) { selectNewServer(writtenContents, shouldSaveAcrossRestarts).value }
            if (result is FetchSource.FetchRouteBase.FetchStart) {
                dLogger.log(LOGGER_IDENTIFIER, "User cannot change QA Server")
            } else if (result == FetchSource.FetchRouteBase.FetchEnd) {
            }
        }
    }

    override fun onPrimaryAction() {
        scope.launch {
            // Same path as onContentsWritten, but with a null name and false for the second
            // argument, whatever isHidden holds.
            val result = withContext(Dispatchers.IO) { selectNewServer(null, false).value }
            if (result is FetchSource.FetchRouteBase.FetchStart) {
                dLogger.log(LOGGER_IDENTIFIER, "User cannot reset QA Server")
            } else if (result == FetchSource.FetchRouteBase.FetchEnd) {
            }
        }
    }

    companion object {
        private const val LOGGER_IDENTIFIER = "QSelectDialog"
        private const val defaultText = ""
    }
}
