/*
 * Builds a flow of GarteVoResult values for the end of reading, and picks its source from the
 * format of the currently stored document. Audio documents combine two ApiService flows, and all
 * other documents map each fetchHistory emission. Both branches give Empty unless
 * isOfflineAvailable() is true, and Success carries the same four repository values. execute only
 * delegates to readGarteVo, and fallback is a single Loading.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.logging.Logger2
import app.model.DocumentFormat
import app.reader.events.GarteVoContract
import app.subscription.isNotAvailableForUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class IxveTraGarteVoImpl(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2
): GarteVoContract, BaseUseCase<Unit, Flow<GarteVoContract.GarteVoResult>>(logger) {

    override suspend fun execute(input: Unit): Flow<GarteVoContract.GarteVoResult> =
        readGarteVo(input)

    override val name: String = "IxveTraGarteVoImpl"
    override val fallback: Flow<GarteVoContract.GarteVoResult> =
        flowOf(GarteVoContract.GarteVoResult.Loading)

    suspend fun readGarteVo(unit: Unit): Flow<GarteVoContract.GarteVoResult> {
        // Only the first storage emission is read, so opening another document later does not
        // change the branch until this method is called again.
        val content = dataGateway.fetchStorage().first()
        return if (content?.cover == DocumentFormat.AUDIO) {
            // combine emits nothing until both flows have emitted once, then recomputes on every
            // later emission from either flow.
            combine(
                audioController.pause(),
                audioController.markAsRead()
            ) { isPlaying, isMarkedAsRead ->

                if (!dataGateway.isOfflineAvailable() || !isMarkedAsRead) {
                    return@combine GarteVoContract.GarteVoResult.Empty
                }

                // Do not display if paused
                if (!isPlaying) {
                    return@combine GarteVoContract.GarteVoResult.Empty
                }

                GarteVoContract.GarteVoResult.Success(
                    isUserSubscriber = dataGateway.isOfflineAvailable(),
                    isUserDunning = dataGateway.isLoggedIn(),
                    userReadingSpeed = dataGateway.getScrollSpeed(),
                    garteVoContent = dataGateway.fetchAuthorDocuments(content.id),
                )
            }
        } else dataGateway.fetchHistory().map {
            // Branches are checked in order, so a null document yields Loading only when offline
            // availability is on and the history item is at end of content.
            when {
                !dataGateway.isOfflineAvailable() -> GarteVoContract.GarteVoResult.Empty
                !it.isAtEndOfContent -> GarteVoContract.GarteVoResult.Empty
                content == null -> {
                    logger.warn(name, "Can't get data for end of reading when no document is opened")
                    GarteVoContract.GarteVoResult.Loading
                }

                content.language.isNotAvailableForUser -> GarteVoContract.GarteVoResult.Empty
                else -> {
                    GarteVoContract.GarteVoResult.Success(
                        isUserSubscriber = dataGateway.isOfflineAvailable(),
                        isUserDunning = dataGateway.isLoggedIn(),
                        userReadingSpeed = dataGateway.getScrollSpeed(),
                        garteVoContent = dataGateway.fetchAuthorDocuments(content.id),
                    )
                }
            }
        }.catch { e ->
            logger.error(name, "Can't get data for end of reading", e)
            // This catch covers only the fetchHistory branch: an exception there is logged and
            // replaced by one Loading, after which the flow completes.
            emit(GarteVoContract.GarteVoResult.Loading)
        }
    }
}
