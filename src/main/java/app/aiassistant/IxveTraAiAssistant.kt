/*
 * Builds the AI assistant page's web auth result from five successive AppRepository reads. execute
 * gathers them into a WebAuthSuccess, and any DataException is logged and turned into
 * WebAuthCancelled, the same value exposed as fallback.
 */
package app.aiassistant

import app.base.BaseUseCase
import app.data.AppRepository
import app.discovery.events.WebAuthState
import app.logging.Logger2
import app.reader.errors.DataException

/**
 * The AI assistant page's web auth data, read as the other authenticated web pages read theirs;
 * a failed read cancels the assistant.
 */
class IxveTraAiAssistant(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Unit, WebAuthState.WebAuthResult>(logger), WebAuthState {
    /**
     * Serves as the tag of the error log line in execute.
     */
    override val name: String = "IxveTraAiAssistantImpl"
    /**
     * Equals what execute returns on a DataException, so both ways of failing give the caller the
     * same result.
     */
    override val fallback: WebAuthState.WebAuthResult = WebAuthState.WebAuthResult.WebAuthCancelled

    override suspend fun execute(input: Unit): WebAuthState.WebAuthResult {
        return try {
            // The reads run one at a time in argument order; the first DataException stops the
            // remaining ones, and other exception types are not caught here.
            WebAuthState.WebAuthResult.WebAuthSuccess(
                authUrl = dataGateway.fetchCurrentUser(),
                authPostData = dataGateway.fetchUserProfile(),
                assistantUrl = dataGateway.fetchDocuments(),
                authUsername = dataGateway.getTimezone(),
                authPassword = dataGateway.getUserAgent(),
            )
        } catch (error: DataException) {
            // Logs the failure with its message and stack trace under this use case's name before
            // cancelling.
            logger.error(name, "Unable to get data to show the AI assistant - ${error.message}", error)
            WebAuthState.WebAuthResult.WebAuthCancelled
        }
    }
}
