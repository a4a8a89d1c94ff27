/*
 * Moves an EPUB viewer forward one loading state per status update, as a suspend function of the
 * payload and the viewer status. Each state runs its setup call on the data controller at most
 * once, guarded by a repository flag that is set only after the call. UNINITIALIZED and
 * INITIALIZED clear the preview and return null. From READY onward the payload is returned and
 * published as the preview.
 */
package app.cache.content

import app.library.sync.DocumentStore.DocumentPayload
import app.reader.epub.EpubViewerStatus
import app.reader.epub.ViewerState
import kotlinx.coroutines.flow.first

class ViewerLoadFlow(private val pdfViewerRepository: EpubViewerRepository) :
    suspend (
        DocumentPayload.Epub,
        EpubViewerStatus
    ) -> DocumentPayload.Epub? {
    override suspend fun invoke(
        documentPayload: DocumentPayload.Epub,
        epubViewerStatus: EpubViewerStatus
    ): DocumentPayload.Epub? {
        when (epubViewerStatus.loadingState) {
            ViewerState.UNINITIALIZED -> {
                // The ready flag keeps initViewer from running again when UNINITIALIZED is
                // reported repeatedly. The flag is set only after init and preference emission
                // both finish.
                if (pdfViewerRepository.isReadyOf() == false) {
                    pdfViewerRepository.getLogger()
                        .log("EpubViewerRepository", "Starting EpubViewer init for doc ${documentPayload.document!!.docId}")
                    pdfViewerRepository.getDataController().initViewer(
                        pdfViewerRepository.getBuildConfig().isInternalBuild,
                        pdfViewerRepository.getEpubResources().resolveStyle(
                            "/mobile_app_android.html",
                            documentPayload.document.docId,
                            false
                        ),
                        pdfViewerRepository
                    )
                    pdfViewerRepository.emitPreferences(documentPayload.document)
                    pdfViewerRepository.setReady(true)
                }
                // Clearing the preview in both early states keeps consumers from showing a payload
                // before READY. The null return means no document is available yet.
                pdfViewerRepository.getPreviewFlow().value = null
                return null
            }

            ViewerState.INITIALIZED -> {
                // Configuration runs once and needs a non-null accessToken and document. The
                // page-turning flag marks that it has finished.
                if (pdfViewerRepository.isPageTurningOf() == false) {
                    pdfViewerRepository.getLogger().log("EpubViewerRepository", "Configuring Epub Reader")
                    pdfViewerRepository.getDataController().configureViewer(
                        documentPayload.accessToken!!.isPartialContent,
                        documentPayload.document!!,
                        pdfViewerRepository.getBuildConfig().versionName,
                        pdfViewerRepository.getBuildConfig().sdkVersion,
                    )
                    pdfViewerRepository.setPageTurning(true)
                }
                pdfViewerRepository.getPreviewFlow().value = null
                return null
            }

            ViewerState.READY -> {
                return (documentPayload)
                    .also {
                        // Each first() call suspends until its flow has a value, and the calls run
                        // one after another. tocFlow's value is passed as is, without the flag
                        // filtering.
                        if (pdfViewerRepository.isScrollingOf() == false) {
                            pdfViewerRepository.getLogger().log("EpubViewerRepository", "Readying epub reader")
                            // Option maps flag the chosen entry with true; the first flagged key is passed on.
                            pdfViewerRepository.getDataController().prepareViewerForDisplay(
                                pdfViewerRepository.selectionFlow.first()
                                        ?.filterValues { value -> value }?.keys?.firstOrNull(),
                                pdfViewerRepository.fontFlow.first()?.filterValues { value -> value }?.keys
                                        ?.firstOrNull(),
                                pdfViewerRepository.bookmarkFlow.first()?.filterValues { value -> value }?.keys
                                        ?.firstOrNull(),
                                pdfViewerRepository.pageFlow.first()?.filterValues { value -> value }?.keys
                                        ?.firstOrNull(),
                                pdfViewerRepository.tocFlow.first(),
                                pdfViewerRepository.annotationFlow.first()
                                        ?.filterValues { value -> value }?.keys?.firstOrNull()
                            )
                            pdfViewerRepository.setScrolling(true)
                        }
                        // This runs on every READY update, not just the first, so the preview
                        // always holds the latest payload.
                        pdfViewerRepository.getPreviewFlow().value = documentPayload
                    }
            }

            ViewerState.DISPLAYED -> {
                // The lock is set on every DISPLAYED update, before the once-only metadata
                // emission. TimeoutWatcher checks this flag after its delay.
                pdfViewerRepository.setLocked(true)
                if (pdfViewerRepository.isSearchingOf() == false) {
                    pdfViewerRepository.getLogger().log("EpubViewerRepository", "Display epub reader")
                    pdfViewerRepository.emitPreviewMetadata(epubViewerStatus, documentPayload.document!!)
                    pdfViewerRepository.setSearching(true)
                }
                // Unlike the guarded metadata step, the font scale is synced on every DISPLAYED
                // update.
                pdfViewerRepository.syncFontScale(epubViewerStatus)
                return (documentPayload)
                    .also { pdfViewerRepository.getPreviewFlow().value = documentPayload }
            }
        }
    }
}
