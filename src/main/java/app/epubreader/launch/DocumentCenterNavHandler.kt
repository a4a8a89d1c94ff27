package app.epubreader.launch

import androidx.fragment.app.FragmentActivity
import app.injection2.Log
import app.util3.ZendeskHelper
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import launcher.DestinationHandler

/**
 * Handles only ReportIssue on mainDispatcher. Every other destination is logged as fatal and
 * returns false, so it is reported as unhandled.
 */
class DocumentCenterNavHandler(private val mainDispatcher: CoroutineContext) :
    DestinationHandler {

    override suspend fun handle(
        destination: IntentNavDestination,
        activity: FragmentActivity
    ): Boolean {
        return withContext(mainDispatcher) {
            when (destination) {
                is IntentNavDestination.ReportIssue -> {
                    ZendeskHelper.showRequestForm(activity)
                    return@withContext true
                }

                else -> {
                    Log.fatalWithTag(
                        "DocumentCenterLauncher",
                        "Unknown destination in audioplayer $destination"
                    )
                    return@withContext false
                }
            }
        }
    }
}
