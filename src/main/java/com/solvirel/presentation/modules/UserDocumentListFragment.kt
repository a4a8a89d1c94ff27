/*
 * Shows a list of user documents, with a view model built lazily from the fragment's arguments;
 * once the view is created, scrolling the list asks the view model to start loading more.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.browse.UserDocumentListFragment as UserDocumentListViewModel
import app.carousel.widgets.PagingScrollListener as LoadMoreScrollListener
import app.viewmodel.BundleViewModelFactory

class UserDocumentListFragment : ModuleListFragment() {

    companion object {}

    override val viewModel: UserDocumentListViewModel
            by viewModels(factoryProducer = { BundleViewModelFactory(arguments) })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load further documents as the list is scrolled
        moduleList.addOnScrollListener(object: LoadMoreScrollListener(moduleList) {
            // The page number from the scroll listener is not passed on; startLoading is called
            // without it.
            override fun onLoadMore(page: Int) {
                viewModel.startLoading()
            }
        })
    }
}
