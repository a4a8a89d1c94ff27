package app.epubreader.launch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.injection2.Log
import app.resources.ResourceIds
import app.util3.ZendeskHelper
import com.solvirel.navigationia.transformer.IntentNavDestination
import com.solvirel.presentation.document.NotesBookmarksFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import launcher.DestinationHandler

/**
 * Handles ReportIssue and the notes and bookmarks screen on mainDispatcher. Every other
 * destination is logged as fatal and returns false, so it is reported as unhandled.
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

                is IntentNavDestination.NotesBookmarks -> {
                    showNotesBookmarks(activity)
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

internal fun showNotesBookmarks(activity: FragmentActivity) =
    showOverReader(activity, NotesBookmarksFragment(), "NotesBookmarksFragment")

/**
 * Shows a screen (the notes and bookmarks list, the note editor, the end of a preview) over the
 * reader in the activity's fragment container; its close pops the back stack entry added here.
 */
internal fun showOverReader(activity: FragmentActivity, screen: Fragment, tag: String) {
    activity.supportFragmentManager.beginTransaction()
        .add(ResourceIds.fragmentContainer, screen, tag)
        .addToBackStack(null)
        .commit()
}
