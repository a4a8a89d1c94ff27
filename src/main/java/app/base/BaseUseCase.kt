package app.base

import app.logging.Logger2
import app.reader.errors.DataException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

abstract class BaseUseCase(protected val logger: Logger2) : Launcher {

    abstract val name: String
    abstract val fallback: Any?

    abstract suspend fun execute(request: Any?): Any?

    override suspend fun launch(request: Any?, context: CoroutineContext): Any? {
        // Any Exception thrown by execute, including one thrown inside withContext, is logged
        // under name and replaced by fallback.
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
