package app.model

/**
 * Why the reader couldn't open a document, and what its failure dialog offers: updating the app
 * for an outdated client, closing the reader for everything else.
 */
sealed class DocumentErrorState(val action: ReaderAction = ReaderAction.CLOSE_READER) {

    /** The document was fetched but can't be shown. */
    sealed class DocumentLoadError : DocumentErrorState() {
        data class DocumentNotConverted(val docId: Int) : DocumentLoadError()
        data object GeoRestrictedFailure : DocumentLoadError()
        data object TooManyDevices : DocumentLoadError()
        data class InvalidDocumentFormat(val docId: Int) : DocumentLoadError()
        data class InvalidPreviewFormat(val docId: Int) : DocumentLoadError()
        data object ThrottlingExceeded : DocumentLoadError()
    }

    /** The server refused access to the document. */
    sealed class DocumentAccessError(action: ReaderAction = ReaderAction.CLOSE_READER) : DocumentErrorState(action) {
        data object AppUpdateRequired : DocumentAccessError(ReaderAction.UPDATE_APP)
        data object DocumentUnavailable : DocumentAccessError()
        data object DeviceLimitReached : DocumentAccessError()
        data object GeoRestricted : DocumentAccessError()
        data class DocumentNoAccessGenericError(val docId: String?) : DocumentAccessError()
        data class NoOfflineDrm(val documentType: ContentType) : DocumentAccessError()
        data class DocumentTypeGenericError(val documentType: ContentType) : DocumentAccessError()
    }

    data object TokenNotAvailable : DocumentErrorState()
    data object GenericErrorState : DocumentErrorState()
}
