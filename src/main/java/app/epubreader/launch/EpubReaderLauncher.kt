/*
 * Routes each navigation destination for an EPUB reader, either moving within the open book or
 * opening another screen. launch switches to the injected main dispatcher and branches on the
 * destination type. In-book moves (pages, blocks, chapters, offsets, restored positions) go to the
 * ViewerNavigator, each tagged with a ReaderEventType that resolveTarget derives from the
 * destination's source. Other branches open a document, a zoomable image, the account flow, a
 * request form or fragments over the reader. The result is true for every listed destination and
 * false, after a fatal log, for any other.
 */
package app.epubreader.launch

import androidx.fragment.app.FragmentActivity
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.injection.application.QuickViewManager
import app.injection2.Log
import app.navigation.DestinationHandler
import app.reader.epub.ReaderEventType
import app.reader.epub.ViewerNavigator
import app.util3.ZendeskHelper
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.app.viewer.ZoomableImageViewer
import com.solvirel.navigationia.transformer.IntentNavDestination
import com.solvirel.presentation.document.EndOfPreviewEpubFragment
import com.solvirel.presentation.document.NoteEditorFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpubReaderLauncher(
    val epubNavigator: ViewerNavigator,
    private val mainDispatcher: CoroutineContext
) : DestinationHandler {
    override suspend fun launch(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        // The value of this withContext block is the function's result, so the trailing true and
        // the labelled false below are both produced inside it.
        return withContext(mainDispatcher) {
            when (destination) {
                is IntentNavDestination.PreviousPage -> epubNavigator.goToPreviousPage(destination.source.resolveTarget())
                is IntentNavDestination.NextPage -> epubNavigator.goToNextPage(destination.source.resolveTarget())
                is IntentNavDestination.PageBlock -> epubNavigator.goToPageBlock(
                    destination.block,
                    destination.shouldKeepHistory,
                    destination.source.resolveTarget()
                )
                is IntentNavDestination.ReferencePage -> epubNavigator.goToReferencePage(
                    destination.pageNum,
                    destination.source.resolveTarget()
                )
                is IntentNavDestination.RestorePosition -> epubNavigator.restorePosition(
                    destination.position,
                    destination.source.resolveTarget()
                )
                is IntentNavDestination.CharacterOffset -> epubNavigator.goToCharacterOffset(
                    destination.offset,
                    destination.source.resolveTarget()
                )
                is IntentNavDestination.Chapter -> epubNavigator.goToChapter(destination.chapterIndex, destination.source.resolveTarget())
                is IntentNavDestination.BookPage -> {
                    // The document lookup runs on the database worker's dispatcher; the nested
                    // switch to Dispatchers.Main then builds and opens the launcher on the main
                    // thread, not on the injected mainDispatcher.
                    withContext(DatabaseWorker.getDispatcher()) {
                        val doc = DocumentsDbAdapter.getInstance().getDocument(destination.docId)
                        withContext(Dispatchers.Main) {
                            // A missing document only logs a fatal message; the branch still falls
                            // through to the final true, so the caller sees success.
                            if (doc != null) {
                                DocumentLauncher.Builder.create(activity).apply {
                                    setDocumentFromItem(doc)
                                    setDirectReading(destination.isDirectReading)
                                    setReferrer(destination.referrer)
                                    // Both reader flags are set together and only when the
                                    // destination comes from the reader; otherwise neither is
                                    // enabled.
                                    if (destination.isFromReader) {
                                        enableFromReader()
                                        enableDirectFromReader()
                                    }
                                }.open()

                            } else Log.fatalWithTag(TAG, "unable to retrieve document")
                        }
                    }
                }
                is IntentNavDestination.DocumentImagePage -> with(destination) {
                    // Inside with(destination), url and the four edge values are the destination's
                    // own properties, passed in the order left, top, right, bottom.
                    ZoomableImageViewer.launch(activity, url, left, top, right, bottom)
                }
                is IntentNavDestination.AccountFlow -> {
                    // A null offerSubscription on the destination is treated as true, so the
                    // subscription offer is shown unless the destination explicitly disables it.
                    AccountFlowActivity.AccountFlowBuilder(
                        activity,
                        destination.source
                    )
                        .setLandingPage(destination.flowEntryPage)
                        .setFlowAction(destination.flowAction)
                        .setOfferSubscription(destination.offerSubscription ?: true)
                        .apply {
                            // The document id and block id are applied only when present, leaving
                            // the builder's own values untouched otherwise.
                            destination.referringDocId?.let {
                                setDocId(it)
                            }
                            destination.userIdToBlock?.let {
                                // setBlockId takes an Int, so the stored user id is converted with
                                // toInt before being passed.
                                setBlockId(it.toInt())
                            }
                        }
                        // request code for the account flow result
                        .startForResult(12)
                }
                is IntentNavDestination.HideQuickViewDrawer -> QuickViewManager.dismissQuickView()
                is IntentNavDestination.ReportIssue -> {
                    ZendeskHelper.showRequestForm(activity)
                }
                is IntentNavDestination.NotesBookmarks -> showNotesBookmarks(activity)
                is IntentNavDestination.NoteCreation -> showOverReader(activity, NoteEditorFragment(), "NoteEditorFragment")
                is IntentNavDestination.EndOfPreviewEpub -> showOverReader(activity, EndOfPreviewEpubFragment(), "EndOfPreviewEpubFragment")
                else -> {
                    // The message includes the destination itself so the unhandled type shows up
                    // in the log.
                    Log.fatalWithTag(TAG, "Unknown destination in epub reader $destination")
                    // The labelled return leaves the withContext block directly, skipping the true
                    // below, so only unmatched destinations yield false.
                    return@withContext false
                }
            }
            // Reached by every matched branch, whatever that branch's call returned.
            true
        }
    }

    // Maps the source onto the ReaderEventType of the same name, UNKNOWN if none matches.
    private fun Enum<*>.resolveTarget(): ReaderEventType =
        ReaderEventType.values().firstOrNull { it.name == this.name } ?: ReaderEventType.UNKNOWN
    
    companion object {
        /**
         * Tag shared by both fatal log calls in launch.
         */
        private const val TAG = "EpubReaderlauncher"
    }
    
}
