package com.pspdfkit.internal.annotations.actions.executors

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.pspdfkit.annotations.actions.ActionSender
import com.pspdfkit.annotations.actions.GoToEmbeddedAction
import com.pspdfkit.document.DocumentSource
import com.pspdfkit.document.files.EmbeddedFile
import com.pspdfkit.document.providers.ContentResolverDataProvider
import com.pspdfkit.document.sharing.DocumentSharingProviderProcessor
import com.pspdfkit.internal.LicenseManager
import com.pspdfkit.ui.PdfFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * Executor for [GoToEmbeddedAction]. Executes the action by opening the specified embedded PDF file.
 */
internal class GoToEmbeddedActionExecutor(private val fragment: PdfFragment) :
    ActionExecutor<GoToEmbeddedAction> {
    override fun executeAction(action: GoToEmbeddedAction, actionSender: ActionSender?): Boolean {
        // An empty or null path, or a missing document, fails at once without any lookup.
        if (TextUtils.isEmpty(action.pdfPath) || fragment.document == null) {
            return false
        }
        // The file lookup is asynchronous, so returning true means the lookup was started, not
        // that the file was found or opened.
        fragment.document!!.embeddedFilesProvider.getEmbeddedFileWithFileNameAsync(
            (action.pdfPath)!!, true
        )
            .subscribe(Consumer<EmbeddedFile> { embeddedFile: EmbeddedFile ->
                openEmbeddedFile(
                    embeddedFile,
                    action.pageIndex
                )
            })
        return true
    }

    /**
     * Opens the given embedded pdf file and navigates to the given page after the document has loaded.
     *
     * @param fileToOpen The target file.
     * @param pageIndex The target page index.
     */
    private fun openEmbeddedFile(fileToOpen: EmbeddedFile, pageIndex: Int) {
        // The embedded file is first prepared for sharing to get a content Uri. That Uri then
        // becomes the fragment's new document source.
        DocumentSharingProviderProcessor.prepareEmbeddedFileForSharing(
            fragment.requireContext(),
            fileToOpen
        )
            .subscribeOn(LicenseManager.getSchedulerProvider().priorityScheduler(10))
            .subscribe(Consumer<Uri> { uri: Uri ->
                Handler(Looper.getMainLooper()).post {
                    fragment.setCustomPdfSource(DocumentSource(ContentResolverDataProvider(uri)))
                    // The page index is set after the source is replaced, so it targets the embedded
                    // document rather than the previous one.
                    fragment.pageIndex = pageIndex
                }
            })
    }
}
