/*
 * Supplies the download menu row for the document held in the saved bundle. bind writes a title
 * that may include a formatted size, hides the row's own icon and attaches a DownloadIcon view
 * model keyed to the document's ID; selection forwards to that view model. restoreState uses the
 * offline manager to decide whether saved download state still applies.
 */
package app.documentactions

import android.os.Bundle
import app.extensions.getDocumentFromBundle
import com.solvirel.app.SolvirelApp
import com.solvirel.app.library.LibraryServices
import com.solvirel.data.download.SolvirelFileUtils
import com.solvirel.presentation.download.DownloadIcon
import document.model.Document2
import app.offline.download.DocumentProgressStatus.DocProgressBase
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import downloadstate.OfflineManager
import app.resources.AppResourceIds
import resources.ViewIds
import app.state.StatefulCallbacks
import app.reader.theme.ReaderColors
import app.download2.DownloadViewModel

class DownloadIconPresenter(
    private val solvirelDownloadManager: OfflineManager,
    private val libraryServices: LibraryServices
) : StatefulCallbacks, MenuItem2 {
    private var bundle: Bundle? = null
    private var theme: ReaderColors? = null
    override lateinit var view: ToggleView

    /**
     * Computed on first access and cached, including a null result, so a bundle set afterwards
     * does not change it; setSavedState must run before the first read.
     */
    val document: Document2? by lazy { bundle?.getDocumentFromBundle() }

    override fun setSavedState(bundle: Bundle?) {
        this.bundle = bundle
    }

    fun getBundle(): Bundle? {
        return bundle
    }

    fun getTheme(): ReaderColors? {
        return theme
    }

    override fun setTheme(readerColors: ReaderColors?) {
        theme = readerColors
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun bind(view: ToggleView, index: Int, maxDepth: Int) {
        this.view = view
        val title = buildTitle()
        this.view.setTitle(title)
        this.view.setTheme(theme)
        this.view.hideIcon()
        document?.let { document ->
            val downloadIcon = this.view.getItemView().findViewById<DownloadIcon>(ViewIds.downloadIcon)
            // The view model is replaced only when its request differs from one for this document,
            // so rebinding the same document keeps the existing view model and its state; with no
            // document the icon is left untouched.
            if (downloadIcon.viewModel.buildDownloadRequest() != DocProgressBase.DocProgressForDocument(document.docId)) {
                val downloadIconViewModel = DownloadIconViewModel(document.docId)
                downloadIcon.viewModel = downloadIconViewModel
                downloadIcon.show()
                if (theme != null) {
                    downloadIcon.setTheme(theme)
                }
            }
        }
    }

    // Restores only for the same document, and only while it is not downloaded yet.
    override fun restoreState(bundle: Bundle): Boolean {
        document?.let { document ->
            val docId = bundle.getInt("action.state.download.DOC_ID", -1)
            // For example, a saved ID of 42 against document 42 gives true unless 42 is
            // downloaded; a missing key reads as -1 and gives false.
            return document.docId == docId && !solvirelDownloadManager.isDownloaded(document.docId)
        }
        return false
    }

    override fun performSelected() {
        // Relies on bind having attached a view model to this row's DownloadIcon.
        view.getItemView().findViewById<DownloadIcon>(ViewIds.downloadIcon).viewModel.toggleSavedCarousel()
    }

    private fun buildTitle(): String {
        var title = SolvirelApp.getInstance().getString(AppResourceIds.downloadTitle)
        document?.let { document ->
            val downloadSize = document.readingPosition
            // The value formatted as a size is readingPosition; zero or negative leaves the plain
            // title.
            if (downloadSize > 0) {
                val downloadSizeString = SolvirelApp.getInstance()
                    .getString(AppResourceIds.downloadSizeFormat, SolvirelFileUtils.formatSize(downloadSize))
                title += " $downloadSizeString"
            }
        }
        return title
    }

    class DownloadIconViewModel(private val docId: Int) : DownloadViewModel() {
        override fun buildDownloadRequest(): DocProgressBase = DocProgressBase.DocProgressForDocument(docId)
    }

    companion object
}
