package app.extensions

import com.solvirel.api.models.Document

/** Audiobooks and podcasts (episodes and series): the documents shown with square covers. */
fun isAudioOrPodcast(document: Document): Boolean =
    document.isAudioBook || document.isPodcastEpisode || document.isPodcastSeries

val Document.isAudioOrPodcast: Boolean
    @JvmName("audioOrPodcast") get() = isAudioOrPodcast(this)

/** Whether any of the documents is throttled for now, i.e. shown as "available soon". */
fun List<Document>.containsAvailableSoon(): Boolean = any { it.isThrottled }

/** One credit map per throttled document, for AvailableSoonAnalytics.logView. */
fun List<Document>.buildCreditMaps(): Array<Map<String, Any>> =
    filter { it.isThrottled }.map { creditMap(it) }.toTypedArray()

@JvmName("buildCreditMapsOf")
fun buildCreditMaps(documents: List<Document>): Array<Map<String, Any>> = documents.buildCreditMaps()

fun containsAvailableSoonArray(documents: Array<Document>): Boolean = documents.asList().containsAvailableSoon()

fun buildCreditMapsFromArray(documents: Array<Document>): Array<Map<String, Any>> = documents.asList().buildCreditMaps()

/** The document's id and its restricted credit types (comma-joined, "unknown" when none). */
fun creditMap(document: Document): Map<String, Any> {
    val creditTypes = document.restrictedCreditTypes?.takeIf { it.isNotEmpty() }?.joinToString(",")
        ?: app.model.UnknownSource.UNKNOWN.value
    return mapOf(
        app.model.CreditParam.DOC_ID.value to document.serverId.toString(),
        app.model.CreditParam.RESTRICTED_CREDIT_TYPES.value to creditTypes
    )
}

/** The other editions of the document that aren't throttled. */
fun getAvailableEditions(document: Document): Array<Document> =
    document.editions?.filterNot { it.isThrottled }?.toTypedArray() ?: emptyArray()

/** Clears the list and fills it with the items. */
fun <T> replaceContents(target: MutableList<T>, items: List<T>) {
    target.clear()
    target.addAll(items)
}
