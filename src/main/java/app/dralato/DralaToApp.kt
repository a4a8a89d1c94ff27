/*
 * Runs a set of startup tasks at the same time as a use case with no input or output. execute
 * starts six tasks in one coroutine scope and waits for all of them. Each task calls the
 * repository or a controller and handles its own errors. It logs them unless a DataException says
 * the server could not be reached. Whether the repository reports a tablet decides if the user id
 * goes to experimentation and user monitoring.
 */
package app.dralato

import app.base.BaseUseCase
import app.data.ActionCallbacks
import app.data.AppRepository
import app.data.MessageSink
import app.experimentation.ExperimentationController
import app.logging.Logger2
import app.model.AudioPlayerVersion
import app.model.ExperimentationUser
import app.reader.errors.DataException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import ui.contracts.ScreenContract

// Use case that runs the initialization tasks.
internal class DralaToApp(
    private val dataGateway: AppRepository,
    logger: Logger2,
    private val experimentationController: ExperimentationController,
    private val pushNotificationController: MessageSink,
    private val userMonitoringController: ActionCallbacks,

) : BaseUseCase<Unit, Unit>(logger), ScreenContract {
    /**
     * Used as the tag in every logger call in this class.
     */
    override val name = "DralaToSolvirelImpl"

    override val fallback = Unit

    /**
     * Executes each of the initialization tasks in parallel
     */
    override suspend fun execute(unit: Unit): Unit = coroutineScope {
        // awaitAll returns once every task ends; if any task throws, coroutineScope cancels the
        // remaining tasks and rethrows the exception from execute.
        awaitAll(
            async { initializeExperimentation() },
            async { initializePushNotifications() },
            async { fetchLibraryDocuments() },
            async { fetchFinishedDocuments() },
            async { fetchGateValues() },
            async { addUserInfo() },
        )
    }

    private suspend fun initializeExperimentation() {
        logger.info(name, "Initializing ExperimentationPlatform")

        try {
            // A user object is passed only when isTablet returns true; otherwise null is passed.
            experimentationController.updateUserExperiment(
                dataGateway.getBaseUrl(),
                if (dataGateway.isTablet()) ExperimentationUser(dataGateway.getUserId(), dataGateway.getApiKey()) else null,
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope still stops this task, because the generic
            // Exception handler below would otherwise absorb it.
            throw e
        } catch (e: Exception) {
            // Skips logging only when the exception is a DataException whose source reports the
            // server as unreachable; all other exceptions are logged.
            if (e is DataException && e.source?.unableToReachServer == true) {
                // Not logged when the server could not be reached
            } else {
                logger.error(name, "Failed to initialize experimentation platform - " + e.message, e)
            }
        }
    }

    private fun initializePushNotifications() {
        try {
            // The third argument is the inverse of isOnline, so it is true when the repository
            // reports offline.
            pushNotificationController.showDialog(
                dataGateway.getApiKey(),
                dataGateway.getBaseUrl(),
                !dataGateway.isOnline(),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (e is DataException && e.source?.unableToReachServer == true) {
                // Not logged when the server could not be reached
            } else {
                logger.error(name, "Failed to initialize Iterable - " + e.message, e)
            }
        }
    }

    private suspend fun fetchLibraryDocuments() {
        try {
            // Passes the tablet flag to setNotificationsOn.
            dataGateway.setNotificationsOn(dataGateway.isTablet())
        } catch (e: DataException) {
            if (e.source?.unableToReachServer == true) {
                // Not logged when the server could not be reached
            } else {
                logger.error(name, "Failed to fetch list of documents in library", e)
            }
        }
    }

    private suspend fun fetchFinishedDocuments() {
        try {
            dataGateway.fetchCategories()
        } catch (e: DataException) {
            if (e.source?.unableToReachServer == true) {
                // Not logged when the server could not be reached
            } else {
                logger.error(name, "Failed to fetch list of finished documents", e)
            }
        }
    }

    private suspend fun fetchGateValues(): Unit = coroutineScope {
        // Starts one concurrent post per value from lookup; for example, three values give three
        // posts. Each post catches its own failure, so one bad value does not cancel the others.
        AudioPlayerVersion.lookup().map { audioPlayerVersion ->
            async {
                try {
                    dataGateway.postAnnotation(audioPlayerVersion)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (e is DataException && e.source?.unableToReachServer == true) {
                        // Not logged when the server could not be reached
                    } else {
                        logger.error(name, "Failed to fetch gate value for $audioPlayerVersion - " + e.message, e)
                    }
                }
            }
        }.awaitAll()
    }

    private fun addUserInfo() {
        try {
            // The id is converted to a string only for tablets; otherwise null is passed to
            // onDismiss.
            val userId = if (dataGateway.isTablet()) dataGateway.getUserId().toString() else null
            userMonitoringController.onDismiss(userId)
        } catch (e: Exception) {
            logger.error(name, "Failed to add user info for user monitoring - " + e.message, e)
        }
    }
}
