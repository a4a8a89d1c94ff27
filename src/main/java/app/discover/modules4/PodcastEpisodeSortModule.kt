/*
 * Builds a sort selector for a podcast episode list: a spinner whose labels come from the view
 * model's sortLabels and whose selection refreshes the module with the chosen position. Each
 * createView call gets its own PodcastEpisodeListModule under a new random key. setupSortSpinner
 * fills and preselects the spinner before the selection listener is attached, and
 * getModuleFromView later reads the view model from the view's binding.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AdapterView
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.SpinnerBinding2
import app.modules.ui.ModuleFactory
import app.podcast.episodes.PodcastEpisodeListModule
import app.resources.ResTypeD
import com.solvirel.app.SolvirelApp
import java.util.UUID

class PodcastEpisodeSortModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    override fun getModuleKey(): String = "client_podcast_episode_list_sort"

    private fun createViewModel(): PodcastEpisodeListModule {
        val ownerViewModelProvider = ViewModelProvider(
            fragment,
            viewModelFactory {
                initializer { PodcastEpisodeListModule(moduleContext) }
            }
        )

        // A fresh key gives every created view its own view model instance
        val key = UUID.randomUUID().toString()

        // The random key is not stored, so this instance is later reached only through the view's
        // binding.
        return ownerViewModelProvider[key, PodcastEpisodeListModule::class.java]
    }

    override fun createView(parent: ViewGroup): View {
        val vm = createViewModel()

        val binding = SpinnerBinding2
            .inflate(fragment.layoutInflater, parent, false)
            .apply {
                viewModel = vm
                lifecycleOwner = fragment.viewLifecycleOwner
            }

        setupSortSpinner(binding.spinner, 0, vm.sortLabels)
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The chosen position sets the sort order that the module refresh loads.
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Positions follow the order of sortLabels, since the adapter adds the labels in
                // that order; picking the second label passes 1.
                vm.triggerModuleRefresh(i)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) = Unit
        }

        return binding.root
    }

    override fun getModuleFromView(view: View): PodcastEpisodeListModule {
        // Throws IllegalStateException when the view has no SpinnerBinding2.
        return DataBindingUtil.getBinding<SpinnerBinding2>(view)?.viewModel
            ?: error("can't find ItemPodcastEpisodeNewBinding")

    }

    /**
     * Fills an ArrayAdapter built on the application context with the options in array order,
     * gives it the spinner item and drop-down layouts, and selects initialSelectionIndex with
     * animation turned off.
     */
    fun setupSortSpinner(spinner: Spinner, initialSelectionIndex: Int, sortOptions: Array<String>) {
        // Style and populate spinner
        val adapter = ArrayAdapter<String>(SolvirelApp.getInstance(), ResTypeD.spinnerItem)
        adapter.setDropDownViewResource(ResTypeD.spinnerDropDownItem)

        for (sortType in sortOptions) {
            adapter.add(sortType)
        }

        spinner.setAdapter(adapter)
        spinner.setSelection(initialSelectionIndex, false)
    }
}
