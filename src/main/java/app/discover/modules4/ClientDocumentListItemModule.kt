/*
 * Builds one document list row from the DocumentInfo layout and binds it to a
 * CatalogDocumentViewModel. The view model is kept in the fragment's ViewModelStore under a fixed
 * string key, so every row this module creates in that fragment shares one instance. createView
 * inflates the layout, binds the view model and sets the lifecycle owner. getViewModel later
 * recovers the view model from any view that createView returned.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.badges.CatalogDocumentViewModel
import app.browse.ReadingSessionController
import app.databinding.DocumentInfoBinding
import app.modules.ui.ModuleFactory

class ClientDocumentListItemModule(
        private val fragment: Fragment,
        val moduleContext: ReadingSessionController
) : ModuleFactory {
    override val key = "client_document_list_item"
    /**
     * Its key property is the string the provider stores the view model under, so modules in the
     * same fragment resolve to the same stored instance.
     */
    private var viewModelKey = ViewModelKey("DocumentListItemModuleViewModel")

    override fun createView(parent: ViewGroup): View {
        val binding = DocumentInfoBinding.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        // Lets LiveData used in the layout's expressions refresh. The fragment's view must exist
        // at this point, because viewLifecycleOwner throws before onCreateView and after
        // onDestroyView.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View): CatalogDocumentViewModel {
        // getBinding returns null for a view that is not the root of a data binding, such as one
        // not made by createView, and that null leads to the exception.
        return DataBindingUtil.getBinding<DocumentInfoBinding>(view)?.viewModel
            ?: throw IllegalStateException("can't find ListItemDocumentBinding")
    }

    private fun createViewModel(): CatalogDocumentViewModel {
        val factoryBuilder = InitializerViewModelFactoryBuilder()
        // The initializer runs only when the fragment's store has nothing under the key yet. If a
        // view model already exists, this module instance's moduleContext is not used.
        factoryBuilder.addInitializer(
                CatalogDocumentViewModel::class
        ) { CatalogDocumentViewModel(moduleContext) }
        val factory = factoryBuilder.build()
        val viewModelProvider = ViewModelProvider(fragment, factory)
        return viewModelProvider[viewModelKey.key, CatalogDocumentViewModel::class.java]
    }
}
