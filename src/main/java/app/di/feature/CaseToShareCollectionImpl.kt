/*
 * Shares a collection by building a share destination and passing it to the navigation controller.
 * loadPage fetches the collection, chooses self or other wording by comparing the stored user id
 * with the caller's userId, formats the title, text and subject, and attaches analytics extras.
 * collectionUrl supplies the link placed in the text. A missing collection, a missing title or a
 * caught DataException each return PageLoaded without navigating.
 */
package app.di.feature

import app.data.AppRepository
import app.data.NavigationController
import app.model.ShareCopyType
import app.model.ShareableCollection
import app.reader.errors.DataException
import app.subscription.BrandConfig
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import content.flow.PageLoader
import content.flow.PageLoader.PageLoadResult

class CaseToShareCollectionImpl(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val logger: Logger2
) : PageLoader {

    override suspend fun loadPage(collectionId: Int, userId: Int): PageLoadResult {
        try {
            val collectionInfo = dataGateway.fetchFeedPage(collectionId)
                ?: return PageLoadResult.PageLoaded

            val currentUserId = dataGateway.getUserId()
            // For example, a stored id of 7 with userId 7 gives SELF, and 7 with 8 gives OTHER.
            val shareType =
                if (currentUserId == userId) ShareCopyType.SELF else ShareCopyType.OTHER

            val analytics: Map<String, String> = mapOf(
                "scranalytics" to "SHARE_COLLECTION",
                "collection_id" to collectionInfo.id.toString(),
                "is_trusted_source_reading_list" to collectionInfo.isTrustedSource.toString()
            )
            // The title is checked after the analytics map is built. A null title returns
            // PageLoaded without navigating.
            val title = collectionInfo.title ?: return PageLoadResult.PageLoaded
            val target = NavigationDestinations.Share(
                dataGateway.formatString(collectionInfo.shareableCollectionType.title),
                dataGateway.formatString(shareType.text, title, collectionUrl(collectionInfo), dataGateway.getDeviceToken()),
                dataGateway.formatString(shareType.subject, title, dataGateway.getDeviceToken()),
                extras = analytics
            )
            // A true result from navigateTo maps to PageUnavailable, and false maps to PageLoaded.
            return if (siteNavigator.navigateTo(target)) PageLoadResult.PageUnavailable else PageLoadResult.PageLoaded

        } catch (e: DataException) {
            // The error is logged unless the source exists and reports the server as unreachable.
            if (e.source?.unableToReachServer != true) {
                logger.error(TAG, "Error sharing collection $collectionId", e)
            }
            return PageLoadResult.PageLoaded
        }
    }

    private fun collectionUrl(collection: ShareableCollection): String {
        // With base URL B, a type value of list and id 42, the result is B/list/42.
        val baseUrl = BrandConfig.getBaseUrl(dataGateway.getNavigationTarget())
        val typeUrl = collection.shareableCollectionType.value
        return "$baseUrl/$typeUrl/${collection.id}"
    }

    companion object {
        private const val TAG = "CaseToShareCollectionImpl"
    }
}
