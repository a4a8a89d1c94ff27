/*
 * Looks up a count for a document id through dataGateway.fetchRelated and returns it as a
 * SeriesCountResult. ResultFactory.wrap turns that result into the Deferred that the declared
 * result type requires.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.document.state.SeriesCountState
import app.logging.Logger2
import app.reader.errors.DataException
import outcome.ResultFactory

class SeriesCountCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Int, kotlinx.coroutines.Deferred<SeriesCountState.SeriesCountResult>>(logger), SeriesCountState {
    /**
     * Every result, fallback included, goes through ResultFactory.wrap; a DataException gives
     * the idle result without logging.
     */
    override suspend fun execute(request: Int) =
        try {
            val seriesCount = dataGateway.fetchRelated(request)
            ResultFactory.wrap(SeriesCountState.SeriesCountResult.SeriesCountSuccess(seriesCount))
        } catch (e: DataException) {
            ResultFactory.wrap(SeriesCountState.SeriesCountResult.SeriesCountIdle)
        }

    /**
     * The fallback is built once, when the instance is created, so every caller that receives it
     * shares the same wrapped value.
     */
    override val fallback = ResultFactory.wrap(SeriesCountState.SeriesCountResult.SeriesCountIdle)
    override val name = "CaseToGetSeriesCount"
}
