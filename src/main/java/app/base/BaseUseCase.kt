/*
 * Runs execute on a caller-supplied coroutine context and turns failures into a fixed value.
 * launch logs a DataException or any other Exception under the subclass's name and returns its
 * fallback, but rethrows cancellation.
 */
package app.base

import app.logging.Logger
import app.reader.errors.DataException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

abstract class BaseUseCase<I, O>(val logger: Logger) : Launcher<I, O> {

    abstract val name: String
    abstract val fallback: O

    abstract suspend fun execute(request: I): O

    override suspend fun launch(request: I, context: CoroutineContext): O {
        try {
            return withContext(context) {
                execute(request)
            }
        } catch (ex: DataException) {
            logger.logError(
                    name,
                    "A UseCase failed to handle a Data error, please catch all errors and replace logging with a more specific message.",
                    ex)
            return fallback
        } catch (ex: CancellationException) {
            // Must stay before the Exception catch: CancellationException is an Exception, so
            // cancellation would otherwise be logged and swallowed.
            throw ex
        } catch (ex: Exception) {
            logger.logError(
                    name,
                    "A UseCase failed to handle a generic error, please catch all errors and replace logging with a more specific message.",
                    ex)
            return fallback
        }
    }

}
