/*
 * Handles the report issue and book page destinations on mainDispatcher. ReportIssue opens the
 * request form through ZendeskHelper and BookPage goes to bookPageOpener; any other destination is
 * logged as fatal and gives false.
 */
package app.epubreader.launch

import androidx.fragment.app.FragmentActivity
import app.injection.application.BookPageOpener
import app.injection2.Log
import app.util3.ZendeskHelper
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import launcher.DestinationHandler

class BookPageNavHandler(
    private val mainDispatcher: CoroutineContext,
    private val bookPageOpener: BookPageOpener
) : DestinationHandler {
    override suspend fun handle(
        destination: IntentNavDestination,
        activity: FragmentActivity
    ): Boolean {
        // The Boolean from this block is the handler's result, so the actions run on
        // mainDispatcher before handle returns.
        return withContext(mainDispatcher) {
            when (destination) {
                is IntentNavDestination.ReportIssue -> {
                    ZendeskHelper.showRequestForm(activity)
                }
                is IntentNavDestination.BookPage -> {
                    bookPageOpener.openBookPage(activity, destination)
                }
                else -> {
                    Log.fatalWithTag(
                        "AudioplayerLauncher",
                        "Unknown destination in audioplayer $destination"
                    )
                    // The labelled return leaves the block early, so the true at the end is
                    // skipped for unknown destinations.
                    return@withContext false
                }
            }
            return@withContext true
        }
    }
}
