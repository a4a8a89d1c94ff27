/*
 * Decides where to navigate when the audio player closes. It takes a content id from the profile
 * flow when isAnnotationSaved reports true for SonicRemix, and from storage otherwise. With no id,
 * or on a DataException, it goes back to the site map. Otherwise it gathers flags about that
 * content and either opens an exit dialog naming a FollowSaveAction or records the closed screen
 * and goes back to the site map.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.AudioPlayerVersion
import app.model.ContentType
import app.model.FollowSaveAction
import app.reader.errors.DataException
import app.viewer.events.NotificationService
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

internal class AudioPlayerExitHandler(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, Unit>(logger), NotificationService {

    override val name = "CaseToNavigateOutOfAudioPlayer"

    override val fallback = Unit

    /**
     * BaseUseCase runs the handler through execute, which forwards to exitAudioPlayer.
     */
    override suspend fun execute(input: Unit) = exitAudioPlayer(input)

    suspend fun exitAudioPlayer(input: Unit) {
        try {
            val contentId = when {
                // Only the first emission is used. An empty flow or a null id falls into the run
                // block below.
                dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix) -> audioController.loadProfile().firstOrNull()?.docId
                else -> dataGateway.fetchStorage().firstOrNull()?.id
            } ?: run {
                siteNavigator.navigateTo(NavigationDestinations.ReturnBackUpSiteMap())
                // This returns from exitAudioPlayer, so none of the content lookups run.
                return
            }

            val sonicContent = dataGateway.fetchSummary(contentId)
            // first() needs at least one emission. On an empty flow it throws
            // NoSuchElementException, which the DataException catch does not handle.
            val isLastDoc = dataGateway.fetchSeriesItem(sonicContent.position).first()
            val contentType = dataGateway.deleteDocument(contentId)
            val isInCollection = dataGateway.fetchGroup(contentId)
            val isFollowing = dataGateway.fetchSeriesList(contentId)
            val isAudioBook = dataGateway.fetchDocument(contentId)

            // Choose which follow/save prompt, if any, to show before leaving the player
            val destination = when {
                // Branch order matters because this case also satisfies the next one. A followed,
                // non-last podcast episode that is in a collection and is not an audiobook gets
                // FOLLOW_AND_SAVE. If it is not in a collection, it gets FOLLOW.
                !isLastDoc && isFollowing && !isAudioBook && isInCollection && contentType == ContentType.PODCAST_EPISODE ->
                    FollowSaveAction.FOLLOW_AND_SAVE.name

                !isLastDoc && isFollowing && contentType == ContentType.PODCAST_EPISODE ->
                    FollowSaveAction.FOLLOW.name

                // This branch matches any content type, so a last episode that is in a collection
                // still gets SAVE.
                !isAudioBook && isInCollection ->
                    FollowSaveAction.SAVE.name

                else -> null
            }

            if (destination != null) {
                siteNavigator.navigateTo(
                    NavigationDestinations.AudioPlayerExitDialog(contentId, destination),
                    dataGateway.getNavigationTarget()
                )
            } else {
                dataGateway.setCurrentScreen("audioPlayerClosed")
                siteNavigator.navigateTo(NavigationDestinations.ReturnBackUpSiteMap())
            }
        } catch (e: DataException) {
            // Any DataException from the lookups leaves without setting the current screen.
            siteNavigator.navigateTo(NavigationDestinations.ReturnBackUpSiteMap())
        }
    }
}
