package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.di3.ServiceLocator

/**
 * Hosts the EPUB viewer for the document named in its arguments: the web view into which the
 * viewer lays out the book's pages.
 */
class EpubReaderFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EpubReaderView(requireContext())
}
