/*
 * Maps the stream from dataGateway.fetchFollowers() to Success or Failure outcomes, depending on
 * whether each element reports isOnline(). Errors from obtaining or collecting that stream end in
 * a single Failure.
 */
package internetconnection

import app.base.BaseUseCase
import app.data.AppRepository
import app.feedback.state.Command
import app.logging.Logger
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ViewInternetConnectionCase(
    private val dataGateway: AppRepository,
    logger: Logger
) : BaseUseCase<Unit, Flow<Command.Outcome>>(logger = logger), Command {

    private val effectFlow: Flow<Command.Outcome> =
        flowOf(Command.Outcome.Failure)

    override val name: String get() = "IxveTraInternetConnection"

    override val fallback: Flow<Command.Outcome> get() = effectFlow

    override suspend fun execute(param: Unit): Flow<Command.Outcome> {
        // Only a DataException thrown while obtaining the flow is turned into a one-item Failure
        // flow here.
        val flow = try {
            dataGateway.fetchFollowers()
        } catch (exception: DataException) {
            return flowOf(Command.Outcome.Failure)
        }
        return flow.map {
            if (it.isOnline()) {
                Command.Outcome.Success
            } else {
                Command.Outcome.Failure
            }
        }.distinctUntilChanged().catch {
            emit(Command.Outcome.Failure)
        }
    }
}
