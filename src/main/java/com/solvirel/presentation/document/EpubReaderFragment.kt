package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.di.factories.DocumentRepository
import app.di.factories.ReaderSelector
import app.di3.ServiceLocator
import app.fragments.addBackPressedCallback
import app.cache.content.EpubViewerRepository
import app.cache.content.ResultFilterFlow
import app.cache.content.ViewerLoadFlow
import app.library.sync.DocumentStore.DocumentPayload
import app.model.ReaderEventKey
import app.reader.epub.ReaderSelectionCallback
import app.reader.epub.ReaderSelectionCallback.ReaderEvent
import com.solvirel.presentationia.document.EpubReaderFragmentViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import reader.navigation.ReaderNavigation

/**
 * Hosts the EPUB viewer for the document named in its arguments: the web view into which the
 * viewer lays out the book's pages. The book becomes the document repository's open document, which
 * the notes screen and the reader's use cases read. The viewer controller scripts this web view, and
 * the viewer's load flow starts the viewer page in it as the viewer's status moves on, once the book
 * has its access token. The reader's view model takes the page's scroll beyond its bounds (the end of
 * a preview) and the back press, which closes the reader and lets the viewer go for the next book.
 */
class EpubReaderFragment : Fragment() {

    internal lateinit var documentRepository: DocumentRepository
    internal lateinit var readerSelectionCallback: ReaderSelectionCallback
    internal lateinit var epubViewerRepository: EpubViewerRepository
    internal val viewModel: EpubReaderFragmentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().inject(this)
        val docId = requireArguments().getInt(ReaderEventKey.DOC_ID.value)
        lifecycleScope.launch { documentRepository.ReaderSelector(documentRepository.loadDocument(docId), null) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EpubReaderView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        readerSelectionCallback.registerView((view as EpubReaderView).contentView)
        val loading = viewLifecycleOwner.lifecycleScope.launch {
            ResultFilterFlow(documentRepository.docEvents.filterIsInstance<DocumentPayload.Epub>())
                .filterIsInstance<DocumentPayload.Epub>()
                .combine(epubViewerRepository.readerStatusFlow, ViewerLoadFlow(epubViewerRepository))
                .collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            readerSelectionCallback.interactionEventFlow.collect {
                // The viewer's listener reports a scroll beyond the page's bounds as ReaderBookmarkTap.
                if (it is ReaderEvent.ReaderBookmarkTap) viewModel.readerEventGroupE.launch(Unit)
            }
        }
        addBackPressedCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The close resets the viewer's status, which would start the viewer again in this page.
                loading.cancel()
                lifecycleScope.launch { viewModel.readerNavigation.launch(ReaderNavigation.RedownloadCheckInput()) }
            }
        })
    }
}
