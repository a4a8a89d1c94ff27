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

class IxveTraGarteVoImpl(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2
): GarteVoContract, BaseUseCase<Unit, Flow<GarteVoContract.State>>(logger) {

    override suspend fun execute(input: Unit): Flow<GarteVoContract.State> =
        readGarteVo(input)

    override val name: String = "IxveTraGarteVoImpl"
    override val fallback: Flow<GarteVoContract.State> =
        flowOf(GarteVoContract.State.Unavailable)

    suspend fun readGarteVo(unit: Unit): Flow<GarteVoContract.State> {
        // Storage is read once with first(), so both branches keep this document even if storage
        // later changes.
        val content = dataGateway.fetchStorage().first()
        return if (content?.alignment == DocumentFormat.AUDIO) {
            // combine emits only after both flows have emitted once, then recomputes whenever
            // either emits a new value.
            combine(
                audioController.pause(),
                audioController.markAsRead()
            ) { isPlaying, isMarkedAsRead ->

                if (!dataGateway.isOfflineAvailable() || !isMarkedAsRead) {
                    return@combine GarteVoContract.State.Hidden
                }

                // Do not display if paused
                if (!isPlaying) {
                    return@combine GarteVoContract.State.Hidden
                }

                GarteVoContract.State.Success(
                    offlineAvailable = dataGateway.isOfflineAvailable(),
                    isLoggedIn = dataGateway.isLoggedIn(),
                    isSpeedAvailable = dataGateway.getScrollSpeed(),
                    data = dataGateway.fetchAuthorDocuments(content.id),
                )
            }
        } else dataGateway.fetchHistory().map {
            when {
                !dataGateway.isOfflineAvailable() -> GarteVoContract.State.Hidden
                !it.isAtEndOfContent -> GarteVoContract.State.Hidden
                // Reached only when offline is available and reading is at the end. A missing
                // document then logs a warning on every such emission and reports Unavailable, not
                // Hidden.
                content == null -> {
                    logger.warn(name, "Can't get data for end of reading when no document is opened")
                    GarteVoContract.State.Unavailable
                }

                // An unavailable language hides the view without logging.
                content.language.isNotAvailableForUser -> GarteVoContract.State.Hidden
                else -> {
                    GarteVoContract.State.Success(
                        offlineAvailable = dataGateway.isOfflineAvailable(),
                        isLoggedIn = dataGateway.isLoggedIn(),
                        isSpeedAvailable = dataGateway.getScrollSpeed(),
                        data = dataGateway.fetchAuthorDocuments(content.id),
                    )
                }
            }
        }.catch { e ->
            logger.error(name, "Can't get data for end of reading", e)
            // This catch wraps only the history flow. An error from the audio combine is not
            // turned into Unavailable here.
            emit(GarteVoContract.State.Unavailable)
        }
    }
}
