/*
 * Shows a dialog offering to download migrated audiobooks now or later. The constructor's init
 * asks ServiceLocator to fill the lateinit use cases and tracker. ensureDialogContent must run
 * before either action: it reads the file size and document IDs from the dialog arguments.
 * onDialogClosed starts one offline download per ID. onSecondaryAction schedules every ID in a
 * single request.
 */
package com.solvirel.presentationia.migration

import app.data.AnalyticsTracker
import app.di3.ServiceLocator
import app.model.PageName
import app.offline.download.ScheduleStatus
import app.offline.download.DocumentSourceStatus
import app.resources.AppResourceIds
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Presentation layer for the audiobook migration notification dialog.
 */
class AudiobookMigrationNotificationDialog constructor(
    contextProvider: SolvirelDialogPresenter.ContextProvider,
) : SolvirelDialogPresenter.Default(contextProvider) {

    /**
     * Injected in init and called once per entry in docIds.
     */
    lateinit var caseToDownloadOffline: DocumentSourceStatus

    lateinit var caseToScheduleDownloads: ScheduleStatus

    lateinit var analytics: AnalyticsTracker

    override val positiveButtonText: String?
        get() = laterText

    override val bodyText: String?
        get() = message

    override val tertiaryButtonText: String?
        get() = title

    override val titleText: String?
        get() = confirmText

    override val isCancellable: Boolean
        get() = dismissable

    /**
     * Only assigned here, so isCancellable reports false.
     */
    private var dismissable = false

    private val confirmText = contextProvider.activity?.getString(AppResourceIds.audiobook_migration_title)

    /**
     * A var because ensureDialogContent replaces this default with the text formatted with the
     * file size.
     */
    private var message = contextProvider.activity?.getString(AppResourceIds.audiobook_migration_message)

    private val laterText = contextProvider.activity?.getString(AppResourceIds.audiobook_migration_positive)

    private val title = contextProvider.activity?.getString(AppResourceIds.audiobook_migration_tertiary)

    /**
     * Stays empty until ensureDialogContent runs, so the earlier action handlers would see no IDs.
     */
    var docIds: List<Int> = emptyList()
        private set

    init {
        ServiceLocator.get().injectAudiobookMigrationNotificationDialog(this)
    }

    fun setMessage(m: String?) {
        message = m
    }

    override suspend fun ensureDialogContent(): CompletableDeferred<Boolean> {
        // A missing argument or key leaves fileSize null, and null is still passed as the format
        // argument.
        val fileSize = arguments?.getString("audiobook_migration_file_size")
        setMessage(
            contextProvider.activity?.getString(
                AppResourceIds.audiobook_migration_message,
                fileSize,
            )
        )
        // A missing int array falls back to an empty list; for example, [12, 34] becomes
        // listOf(12, 34).
        docIds =
            arguments?.getIntArray("audiobook_migration_doc_ids")?.toList()
                ?: emptyList()
        // Already completed with true, so the content always counts as ready.
        return CompletableDeferred(true)
    }

    override fun onDialogClosed() {
        analytics.logEvent("AUDIOBOOK_MIGRATION_ALERT_NOW_TAPPED")
        // Unconfined runs the coroutine on the calling thread until its first suspension; this new
        // scope is not cancelled by anything shown.
        CoroutineScope(Dispatchers.Unconfined).launch {
            // Downloads start one after another; for example, IDs [12, 34] give two
            // ForDocumentSource calls tagged with my_library.
            docIds.forEach {
                caseToDownloadOffline.launch(
                    DocumentSourceStatus.SavedSourceBase.ForDocumentSource(
                        it,
                        PageName.my_library,
                    )
                )
            }
        }
    }

    override fun onSecondaryAction() {
        CoroutineScope(Dispatchers.Unconfined).launch {
            // Sent even when docIds is empty.
            caseToScheduleDownloads.launch(ScheduleStatus.Request(docIds))
        }
        analytics.logEvent("AUDIOBOOK_MIGRATION_ALERT_LATER_TAPPED")
    }
}
