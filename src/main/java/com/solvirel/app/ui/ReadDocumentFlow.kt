/*
 * After a document has been read, this decides whether to ask the user to save it to the library
 * and acts on the answer. A flow is built only through start or launch, which refreshes the
 * document's library status and, in its callback, either shows the save prompt or runs onDone
 * straight away. The prompt's result listener adds or removes the document on DatabaseWorker, logs
 * the choice and then runs onDone.
 */
package com.solvirel.app.ui

import app.analytics.SolvirelAnalytics as AppAnalytics
import androidx.fragment.app.FragmentActivity
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.library.LibraryServices
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import extensions.isGone
import app.model.DocumentFormat
import app.resources.AppResourceIds
import app.util3.DocUtils
import app.util3.RunnableTask

class ReadDocumentFlow private constructor(
    private val document: Document,
    private val activity: FragmentActivity,
    private val onDone: RunnableTask
) {

    companion object {
        @JvmStatic
        fun start(document: Document, activity: FragmentActivity, onDone: RunnableTask) {
            launch(document, activity, onDone)
        }

        fun launch(document: Document, activity: FragmentActivity, onDone: RunnableTask) {
            val flow = ReadDocumentFlow(document, activity, onDone)
            flow.checkLibraryState()
        }
    }

    /**
     * A new LibraryServices is built for each result. Codes other than 801, 802 and 804 do
     * nothing, so onDone is not run for them.
     */
    private val dialogListener = DefaultFormDialog.ResultListener { which, _ ->
        val libraryServices = LibraryServices(DocumentsDbAdapter.getInstance())
        // Result codes reported by the save prompt dialog
        when (which) {
            801 -> {
                DatabaseWorker.postWithCallback({
                    openReader(libraryServices)
                }, {
                    showSavedToast()
                })
                // Logging and onDone happen right after posting, without waiting for the library
                // write or the toast.
                reportProgress(true)
                onDone.run()
            }
            802, 804 -> {
                DatabaseWorker.post {
                    removeFromLibrary(libraryServices)
                }
                reportProgress(false)
                onDone.run()
            }
        }
    }

    private fun showSavedToast() {
        Toaster.toastResource(AppResourceIds.savedToLibraryToast, 0)
    }

    private fun removeFromLibrary(libraryServices: LibraryServices) {
        libraryServices.removeFromLibrary(document)
    }

    private fun openReader(libraryServices: LibraryServices) {
        libraryServices.addToLibrary(
            AppAnalytics.LibraryAnalytics.LibraryItemSource.reader_action,
            document,
            activity
        )
    }

    private fun reportProgress(save: Boolean) {
        AppAnalytics.ReaderBackSavePromptAnalytics.logPromptShown(
            document.serverId, document.readingProgressInPercent, save
        )
    }

    private fun checkLibraryState() {
        LibraryServices(DocumentsDbAdapter.getInstance()).refreshLibraryStatus(document) {
            onDocumentLoaded()
        }
    }

    private fun onDocumentLoaded() = when {
        // The prompt applies only to a document that is not yet in the library and is flagged
        // promptToSave; these flags are read after the refresh callback.
        !document.isInLibrary && document.promptToSave -> when {
            // If the activity is gone or its fragment state is already saved, nothing is shown and
            // onDone is not run.
            activity.isGone -> Unit
            activity.supportFragmentManager.isStateSaved -> Unit
            else -> {
                // Audio documents, matched by readerType against the AUDIO format key, get their
                // own message text.
                val messageRes = when (document.readerType) {
                    DocumentFormat.AUDIO.key -> AppResourceIds.savePromptAudioMessage
                    else -> AppResourceIds.savePromptMessage
                }

                DefaultFormDialog.Builder()
                    .setTitle(
                        SolvirelApp.getInstance().getString(
                            AppResourceIds.savePromptTitle, DocUtils.getDocumentTypeName(document)
                        )
                    )
                    .setMessageRes(messageRes)
                    .setPositiveRes(AppResourceIds.savePromptPositiveButton)
                    .setNeutralRes(AppResourceIds.savePromptNeutralButton)
                    .setResultListener(dialogListener)
                    .show(activity.supportFragmentManager, "SaveModal")
            }
        }
        else -> onDone.run()
    }
}
