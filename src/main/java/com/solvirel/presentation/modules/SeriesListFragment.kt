/*
 * Lists series for one collection, whose id newInstance stores in the arguments bundle that the
 * view model factory receives.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import androidx.fragment.app.viewModels
import series.SeriesListViewModel
import app.viewmodel.BundleViewModelFactory

class SeriesListFragment : ModuleListFragment() {

    override val viewModel: SeriesListViewModel by viewModels(factoryProducer = { BundleViewModelFactory(arguments) })

    companion object {
        fun newInstance(collectionId: Int): SeriesListFragment {
            val fragment = SeriesListFragment()
            val args = Bundle()

            args.putInt("series_collection_id", collectionId)

            // Arguments are set before the view model is first read, because the lazily created
            // factory takes them at that moment.
            fragment.arguments = args

            return fragment
        }
    }
}
