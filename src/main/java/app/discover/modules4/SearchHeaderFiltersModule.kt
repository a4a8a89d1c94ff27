/*
 * Provides the search header filters module, whose single view model drives two views: a toolbar
 * row returned to the caller and a filter panel placed inside the host fragment's drawer. The view
 * model's sheet state then opens, expands or hides that drawer. createView needs the fragment's
 * view to exist already, since it looks the drawer up there.
 */
package app.discover.modules4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.ReadingSessionController
import app.databinding.OptionsDialogBinding
import app.databinding.OptionsToolbarBinding3
import app.modules.ui.ModuleFactory
import app.resources.ResourceIds
import app.search.module.SearchFiltersModule
import component.drawer.Drawer

class SearchHeaderFiltersModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleId: String = "client_search_header_filters"

    override fun getModuleKey(): String = moduleId

    override fun createView(parent: ViewGroup): View {
        val model = createViewModel()
        val binding = OptionsToolbarBinding3.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = model
        binding.lifecycleOwner = fragment.viewLifecycleOwner

        // The filter options live in the host screen's drawer.
        val drawer = fragment.requireView().findViewById<Drawer>(ResourceIds.drawer)!!
        // Emptying the container first means a second createView replaces the filter panel instead
        // of stacking another beneath it. The inflate below then attaches the new panel itself.
        drawer.contentContainer.removeAllViews()
        val filtersContentBinding = OptionsDialogBinding
            .inflate(LayoutInflater.from(fragment.requireContext()), drawer.contentContainer, true)
        filtersContentBinding.setItem(model)
        filtersContentBinding.lifecycleOwner = fragment.viewLifecycleOwner
        // This is observed on the view lifecycle, so it stops with the view. OPEN uses the
        // drawer's default height config, and OPEN_FULLY_EXPANDED asks for full expansion.
        model.sheetState.observe(fragment.viewLifecycleOwner) {
            when (it) {
                SearchFiltersModule.FilterSheetState.CLOSED -> drawer.hideDrawer()
                SearchFiltersModule.FilterSheetState.OPEN -> drawer.setHeightConfig()
                SearchFiltersModule.FilterSheetState.OPEN_FULLY_EXPANDED -> drawer.setHeightConfig(Drawer.HeightConfig.FULLY_EXPANDED)
            }
        }

        return binding.root
    }

    override fun bindFromView(view: View): SearchFiltersModule {
        return (DataBindingUtil.getBinding<OptionsToolbarBinding3>(view))?.viewModel
            ?: throw IllegalStateException("can't find SearchHeaderFiltersModuleBinding")
    }

    private fun createViewModel(): SearchFiltersModule {
        val factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(SearchFiltersModule::class) {
                SearchFiltersModule(moduleContext)
            }
        }.build()

        return ViewModelProvider(fragment, factory)[SearchFiltersModule::class.java]
    }
}
