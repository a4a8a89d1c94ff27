/*
 * Presents a non-cancellable alert for a document the reader failed to load or may not access.
 * ensureDialogContent asks the injected ExportStatus for the current failure. On Success it stores
 * the failure reason, fills the title and body from the failure's subtype, and fills the button
 * labels from its action. The stored dialogData is read again when the dialog closes, so the close
 * handlers depend on a prior successful ensureDialogContent. Closing either returns to
 * ReturnBackUpSiteMap through NavigationHandler or, for app updates, runs TrustCheck first.
 */
package com.solvirel.presentationia.dialogs.reader

import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import app.model.ContentType
import app.model.DocumentErrorState
import app.model.DocumentErrorState.DocumentAccessError
import app.model.DocumentErrorState.DocumentLoadError
import app.model.ReaderAction
import app.discovery.events.NavigationHandler
import app.reader.events.ExportStatus
import app.resources.AppResourceIds
import app.navigation2.TrustCheck

class ReaderLoadingFailureDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) :
    SolvirelDialogPresenter.AlertDialog(contextProvider) {

    init {
        // Fills the lateinit @Inject fields below during construction, before any dialog method
        // can read them.
        ServiceLocator.getComponent().inject(this)
    }

    /**
     * Returns null when no activity is available. BOOK and AUDIOBOOK get their own labels, and
     * every other ContentType falls back to the generic document label.
     */
    private fun getDocumentTypeName(documentType: ContentType): String? {
        return contextProvider.activity?.let { context ->
            val res = when (documentType) {
                ContentType.BOOK -> AppResourceIds.document_type_book
                ContentType.AUDIOBOOK -> AppResourceIds.document_type_audiobook
                else -> AppResourceIds.document_type_document
            }
            context.getString(res)
        }
    }

    @Inject
    lateinit var ixveTraReaderLoadingFailureDialog: ExportStatus
    @Inject
    lateinit var caseToNavigateToSimpleDestination: NavigationHandler
    @Inject
    lateinit var caseToNavigateAppVersionUpdate: TrustCheck

    override var titleText: String? = null
    override var bodyText: String? = null
    override var positiveButtonText: String? = null
    override var tertiaryButtonText: String? = null
    override val isCancellable: Boolean = false

    /**
     * Assigned only in the Success branch of ensureDialogContent and read by updateMessage,
     * updateButtons and onDialogClosed, so it must be set before any of those run.
     */
    private lateinit var dialogData: DocumentErrorState

    /**
     * Load-error subtypes set only bodyText, so titleText keeps whatever value it already had.
     * Access-error subtypes set their own title. For DocumentNotConverted with docId "42", the
     * body becomes the load-error string, a space, then "42". The else branch leaves both texts
     * unchanged.
     */
    private fun updateMessage() {
        val context = contextProvider.activity
        when (val data = dialogData) {
            is DocumentLoadError.DocumentNotConverted -> bodyText = "${context?.getString(AppResourceIds.document_load_error)} ${data.docId}"
            is DocumentLoadError.GeoRestrictedFailure -> bodyText = context?.getString(AppResourceIds.geo_restricted_message)
            is DocumentLoadError.TooManyDevices -> bodyText = context?.getString(AppResourceIds.device_limit_message)
            is DocumentLoadError.InvalidDocumentFormat -> bodyText = "${context?.getString(AppResourceIds.document_load_error)} ${data.docId}"
            is DocumentLoadError.InvalidPreviewFormat -> bodyText = "${context?.getString(AppResourceIds.document_load_error)} ${data.docId}"
            is DocumentLoadError.ThrottlingExceeded -> bodyText = context?.getString(AppResourceIds.throttling_message)
            is DocumentAccessError.AppUpdateRequired -> {
                titleText = context?.getString(AppResourceIds.app_update_required_title)
                bodyText = context?.getString(AppResourceIds.app_update_required_message)
            }
            is DocumentAccessError.DocumentUnavailable -> {
                titleText = context?.getString(AppResourceIds.document_access_error_title)
                bodyText = context?.getString(AppResourceIds.document_unavailable_message)
            }
            is DocumentAccessError.DeviceLimitReached -> {
                titleText = context?.getString(AppResourceIds.document_access_error_title)
                bodyText = context?.getString(AppResourceIds.device_limit_message)
            }
            is DocumentAccessError.GeoRestricted -> {
                titleText = context?.getString(AppResourceIds.document_access_error_title)
                bodyText = context?.getString(AppResourceIds.geo_restricted_message)
            }
            is DocumentAccessError.DocumentNoAccessGenericError -> {
                titleText = context?.getString(AppResourceIds.document_access_error_title)
                // A non-blank docId is shown as the body itself. A null, empty or whitespace-only
                // docId falls back to the generic no-access message.
                bodyText = if (!data.docId.isNullOrBlank()) data.docId else context?.getString(AppResourceIds.document_no_access_message)
            }
            is DocumentAccessError.NoOfflineDrm -> {
                titleText = context?.getString(AppResourceIds.offline_drm_unavailable_title)
                // The localized document-type name fills the format argument of the message, so
                // NoOfflineDrm for a BOOK names a book in its text.
                bodyText = context?.getString(
                    AppResourceIds.document_type_error_message, getDocumentTypeName(data.documentType)
                )
            }
            is DocumentAccessError.DocumentTypeGenericError -> {
                // Cleared explicitly so a title from an earlier state is not carried over.
                titleText = null
                bodyText = context?.getString(
                    AppResourceIds.document_type_error_message, getDocumentTypeName(data.documentType)
                )
            }
            is DocumentErrorState.TokenNotAvailable,
            is DocumentErrorState.GenericErrorState -> {
                titleText = null
                bodyText = context?.getString(AppResourceIds.generic_error_message)
            }
            else -> {
            }
        }
    }

    /**
     * With CLOSE_READER only the positive label is set and the tertiary label is cleared.
     * UPDATE_APP sets both an update label and a dismiss label. Any other action leaves the
     * previous labels in place.
     */
    private fun updateButtons() {
        val context = contextProvider.activity
        when (dialogData.action) {
            ReaderAction.CLOSE_READER -> {
                positiveButtonText = context?.getString(AppResourceIds.close_reader_button)
                tertiaryButtonText = null
            }
            ReaderAction.UPDATE_APP -> {
                positiveButtonText = context?.getString(AppResourceIds.update_app_button)
                tertiaryButtonText = context?.getString(AppResourceIds.dismiss_button)
            }
            else -> {
            }
        }
    }

    /**
     * dialogData must be assigned before updateMessage and updateButtons, because both read it.
     * Each branch returns an already-completed deferred: true when there is a failure to show,
     * false when ExportStatus reports ExportIdle.
     */
    override suspend fun ensureDialogContent() = when (val state = ixveTraReaderLoadingFailureDialog(Unit)) {
        is ExportStatus.ExportState.Success -> {
            dialogData = state.failureReason
            updateMessage()
            updateButtons()
            CompletableDeferred(true)
        }
        is ExportStatus.ExportState.ExportIdle -> {
            CompletableDeferred(false)
        }
    }

    /**
     * Runs in the presenter's scope because the navigation and trust-check calls are suspend
     * invocations. Only a Passed result from TrustCheck keeps the user where they are. Idle,
     * Failed and Checking all fall back to ReturnBackUpSiteMap, just like CLOSE_READER.
     */
    override fun onDialogClosed() {
        scope.launch {
            when (dialogData.action) {
                ReaderAction.CLOSE_READER -> {
                    caseToNavigateToSimpleDestination(NavigationDestinations.ReturnBackUpSiteMap())
                }
                ReaderAction.UPDATE_APP -> {
                    val isInPlayStore = caseToNavigateAppVersionUpdate(TrustCheck.CheckInput(true))
                    when (isInPlayStore) {
                        TrustCheck.CheckState.Idle,
                        TrustCheck.CheckState.Failed,
                        TrustCheck.CheckState.Checking -> {
                            caseToNavigateToSimpleDestination(NavigationDestinations.ReturnBackUpSiteMap())
                        }
                        TrustCheck.CheckState.Passed -> {
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Navigates back regardless of the failure's action and does not read dialogData.
     */
    override fun onSecondaryAction() {
        scope.launch {
            caseToNavigateToSimpleDestination(NavigationDestinations.ReturnBackUpSiteMap())
        }
    }
}
