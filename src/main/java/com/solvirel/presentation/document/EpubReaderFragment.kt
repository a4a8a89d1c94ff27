package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.di.factories.DocumentRepository
import app.di.factories.ReaderSelector
import app.di3.ServiceLocator
import app.model.ReaderEventKey
import kotlinx.coroutines.launch

/**
 * Hosts the EPUB viewer for the document named in its arguments: the web view into which the
 * viewer lays out the book's pages. The book becomes the document repository's open document, which
 * the notes screen and the reader's use cases read.
 */
class EpubReaderFragment : Fragment() {

    internal lateinit var documentRepository: DocumentRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().inject(this)
        val docId = requireArguments().getInt(ReaderEventKey.DOC_ID.value)
        lifecycleScope.launch { documentRepository.ReaderSelector(documentRepository.loadDocument(docId), null) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EpubReaderView(requireContext())
}
