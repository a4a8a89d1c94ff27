/*
 * Builds the filter toolbar for a magazine list and wires it to a drawer in the host fragment's
 * layout. createView gets one DocumentListViewModel, binds it to the toolbar, and inflates
 * OptionsDialogBinding into the drawer's content container with that same model. It then observes
 * drawerVisibility to open or close the drawer. The toolbar and the drawer content share state
 * through that model, and createView must run after the fragment's view exists, since it calls
 * requireView.
 */
package app.discover.modules4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.initializer
import app.browse.DocumentListViewModel
import app.browse.ReadingSessionController
import app.databinding.OptionsDialogBinding
import app.databinding.OptionsToolbarBinding4
import app.modules.ui.ModuleFactory
import app.resources.ResourceIds
import component.drawer.Drawer

class FollowMagazinesFilterModuleProvider(
    private val fragment: Fragment,
    private val moduleContext: ReadingSessionController
) : ModuleFactory {

    override val key: String
        get() = "client_follow_magazines_filter"

    private fun createViewModel(): DocumentListViewModel
    {
        return ViewModelProvider(fragment, InitializerViewModelFactoryBuilder().apply {
            initializer { DocumentListViewModel(moduleContext) }
        }.build()).get(DocumentListViewModel::class.java)
    }

    override fun createView(parent: ViewGroup): View {
        val model = createViewModel()
        val binding = OptionsToolbarBinding4.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = model
        binding.lifecycleOwner = fragment.viewLifecycleOwner

        // The drawer content is inflated into the fragment's drawer and shares the module's view model
        val drawer = fragment.requireView().findViewById<Drawer>(ResourceIds.drawer)!!
        // attachToRoot is true, so the content is added to contentContainer right away.
        val drawerContent = OptionsDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()), drawer.contentContainer, true)
        drawerContent.setItem(model)
        drawerContent.lifecycleOwner = fragment.viewLifecycleOwner
        // Show or hide the drawer as the view model requests
        model.drawerVisibility.observe(fragment.viewLifecycleOwner) {
            if(it)
                drawer.setHeightConfig()
            else
                drawer.hideDrawer()
        }

        return binding.root
    }

    override fun getViewModel(view: View): DocumentListViewModel {
        val binding = DataBindingUtil.getBinding<OptionsToolbarBinding4>(view)
        return binding?.let {
            binding.viewModel
        }?: throw IllegalStateException("can't find ModuleFollowMagazinesFilterBinding")
    }
}
