/*
 * Logs an analytics event listing restricted credit types for documents whose promotion format is
 * Throttled. updateCreditTypes first checks that such a document exists. It then builds one map
 * per throttled document holding its id and comma-joined credit types. Finally it encodes those
 * maps as a JSON array and logs it with the user id under the view type's name.
 */
package app.subscription

import app.data.AnalyticsTracker
import app.data.AppRepository
import app.model.AvailableSoonViewType
import app.model.CreditParam
import app.model.SubscriptionStatus2
import app.model.UnknownSource
import app.reader.errors.DataException
import app.util.collections.collectionOrNull
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class CreditLoader(private val dataGateway: AppRepository,
                   private val analytics: AnalyticsTracker) {
    public suspend fun updateCreditTypes(
        docIds: List<Int>,
        viewType: AvailableSoonViewType
    ) {
        try {
            // With no throttled document, nothing is logged at all.
            if (!checkAnyCredit(docIds)) return

            val array = fetchRestrictedCreditTypes(docIds).toJson()

            analytics.logEvent(
                viewType.name, mapOf(
                    CreditParam.DOCUMENT_CREDIT_TYPES.value to array,
                    CreditParam.USER_ID.value to dataGateway.getUserId()
                )
            )
        } catch (e: DataException) {
            // A DataException from any repository call still logs the event, but with no
            // parameters.
            analytics.logEvent(viewType.name)
        }
    }

    private fun Array<Map<String, String>>.toJson() =
        Json.encodeToString(
            ArraySerializer(Map::class, MapSerializer(String.serializer(), String.serializer())),
            this
        )

    /**
     * Stops at the first throttled document; the filter below fetches each promotion again.
     */
    private suspend fun checkAnyCredit(docIds: List<Int>) = docIds.any {
        fetchDocumentCredit(it) is SubscriptionStatus2.Throttled
    }

    private suspend fun fetchDocumentCredit(docId: Int) = dataGateway.fetchPromotion(docId).format

    private suspend fun fetchRestrictedCreditTypes(docIds: List<Int>) =
        docIds.filter {
            fetchDocumentCredit(it) is SubscriptionStatus2.Throttled
        }.map {
            // A null from collectionOrNull falls back to UNKNOWN alone; types [a, b] become "a,b".
            val creditTypes = dataGateway.fetchImages(it).restrictedCreditTypes.collectionOrNull()
                ?: listOf(UnknownSource.UNKNOWN.value)

            mapOf(
                CreditParam.DOC_ID.value to it.toString(),
                CreditParam.RESTRICTED_CREDIT_TYPES.value to creditTypes.joinToString(",")
            )
        }.toTypedArray()
}
