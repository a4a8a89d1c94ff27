/*
 * Deletes a bookmark annotation for one of two actions: the bookmarks visible on the current page,
 * or a single annotation given by local id. Each branch looks the annotation up through the
 * repository's flows and takes only the first value. It then passes that value to
 * updateDocumentMetadata and, depending on the branch, to purchaseDocument. The local-id branch
 * can also save a deletion record and navigate to a message that offers undo. The whole body
 * catches DataException, and failures marked as server-unreachable are not logged.
 */
package app.notes2

import app.annotation.AnnotationAction
import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger
import app.mapping.toAnnotation
import app.model.DeletedAnnotations
import app.reader.errors.DataException
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class DeleteBookmarkUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    logger: Logger
) : BaseUseCase<AnnotationAction.AnnotationActionBase, Unit>(logger), AnnotationAction {

    /**
     * No result is produced, so the fallback value is simply Unit.
     */
    override val fallback = Unit
    /**
     * Used as the tag in every log call made by execute.
     */
    override val name = "CaseToDeleteBookmark"

    override suspend fun execute(action: AnnotationAction.AnnotationActionBase) {
        try {
            when (action) {
                is AnnotationAction.AnnotationActionBase.CurrentPageAction -> {
                    // first() reads the current history value and then stops collecting.
                    val status = dataGateway.fetchHistory().first()
                    if (status.visibleBookmarkIds.isEmpty()) {
                        logger.warn(name, "Cant delete bookmark that is not present.")
                        return
                    }

                    logger.debug(name, "bookmark removal of ${status.visibleBookmarkIds}")

                    var bookmark: Annotation2.Bookmark? = null
                    // Each lookup overwrites bookmark, so after the loop it holds the result for
                    // the last id only; with ids [3, 7], only id 7's bookmark remains.
                    status.visibleBookmarkIds.forEach { id ->
                        bookmark = FilteredBookmarkFlow(
                            dataGateway.fetchSinceTime(id.toLong())).first()
                    }

                    if (bookmark == null) {
                        logger.info(name, "Attempting to remove bookmark that does not exist $status")
                        return
                    } else {
                        // The same bookmark goes to updateDocumentMetadata first and is then
                        // converted with toAnnotation for purchaseDocument.
                        dataGateway.updateDocumentMetadata(bookmark!!)
                        dataGateway.purchaseDocument(bookmark!!.toAnnotation())
                    }
                }
                is AnnotationAction.AnnotationActionBase.LocalIdAction -> {
                    // Unlike the page branch, this lookup is not filtered to bookmarks, so the
                    // value may be any annotation type or null.
                    val bookmark =  dataGateway.fetchSinceTime(action.localId.toLong()).first()
                    if (bookmark != null) {
                        dataGateway.updateDocumentMetadata(bookmark)
                        // The reader's copy is also removed, only for a non-PDF text-selection
                        // annotation.
                        if (bookmark.docType == Annotation2.DocType.NON_PDF && bookmark.location is Annotation2.Location.Text)
                            dataGateway.purchaseDocument(bookmark.toAnnotation())

                        // The undo record holds this annotation and an empty list, and it is saved
                        // before navigateTo is called.
                        if (action.offerToUndo) {
                            dataGateway.setConnectionInfo(DeletedAnnotations(
                                bookmark,
                                emptyList(),
                            ))
                            siteNavigator.navigateTo(NavigationDestinations.AnnotationDeletedMessage(Annotation2.AnnotationType2.BOOKMARK))
                        }
                    } else {
                        logger.warn(name, "No such annotation found to delete, ${action.localId}")
                    }
                }
            }
        } catch (exception: DataException) {
            // A null failureInformation gives null != true, so that failure is logged; only an
            // explicit unreachable-server flag is skipped.
            if (exception.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Unexpected issue while deleting bookmark", exception.cause)
            }
        }
    }

    // Passes on only the bookmark annotations of the wrapped flow.
    class FilteredBookmarkFlow(
        private val flow: Flow<Annotation2?>
    ) : Flow<Annotation2.Bookmark> {
        /**
         * Collection feeds the wrapped flow into a filtering collector, so first() here yields the
         * first emitted bookmark and skips nulls and other annotation types.
         */
        override suspend fun collect(collector: FlowCollector<Annotation2.Bookmark>) =
            flow.collect(FilteredBookmarkCollector(collector))

        class FilteredBookmarkCollector(
            private val collector: FlowCollector<Annotation2.Bookmark>
        ) : FlowCollector<Annotation2?> {
            override suspend fun emit(value: Annotation2?) {
                if (value is Annotation2.Bookmark) {
                    collector.emit(value)
                }
            }
        }
    }
}
