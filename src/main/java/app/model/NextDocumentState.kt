/*
 * Models what can follow the current document as a closed set of cases, so a when expression over
 * it can cover each case without an else branch.
 */
package app.model

sealed class NextDocumentState(open val documentId: Int) {
    /**
     * The empty case passes -1 as its id, so code reading documentId without checking the type
     * gets -1 here.
     */
    object NoNextDocument : NextDocumentState(-1)

    data class NextDocument(
        override val documentId: Int,
        val thumbnailContent: GarteVoDocumentThumbnailContent,
        val garteVoActionType: UserAction,
        val plusPlanGarteVoInfoState: SubscriptionUnlockState
    ) : NextDocumentState(documentId)

    /**
     * Adds episode and podcast text and a release time with the pattern used to format it.
     */
    data class NextPodcastEpisode(
        override val documentId: Int,
        val thumbnailContent: GarteVoDocumentThumbnailContent,
        val podcastEpisodeName: String,
        val podcastName: String,
        val podcastDescription: String,
        val documentReleaseDateMillis: Long,
        val documentReleaseDateFormatPattern: String,
        val garteVoActionType: UserAction,
        val plusPlanGarteVoInfoState: SubscriptionUnlockState
    ) : NextDocumentState(documentId)

    /**
     * Has the same properties as NextDocument but is a distinct type, so the two never compare
     * equal even with equal values.
     */
    data class NextAudioDocument(
        override val documentId: Int,
        val thumbnailContent: GarteVoDocumentThumbnailContent,
        val garteVoActionType: UserAction,
        val plusPlanGarteVoInfoState: SubscriptionUnlockState
    ) : NextDocumentState(documentId)
}
