/*
 * Inflates the hero issue header, DocumentHeaderBinding4, and binds it to an
 * ObnoRenWithArticleListViewModel taken from the fragment's ViewModelStore under a tag from
 * viewModelKey. The model receives moduleContext when it is first created. getViewModel reads it
 * back through the view's data binding, so it expects views that createView produced.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.initializer
import app.browse.ReadingSessionController
import app.databinding.DocumentHeaderBinding4
import app.magazines.obnoren.ObnoRenWithArticleListViewModel
import app.modules.ui.ModuleFactory

class ObnoRenModuleProvider(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController
) : ModuleFactory {

    override val key: String
        get() = "hero_issue"

    /**
     * This provider keys by nextTag(), unlike the class-keyed hero providers, so its views need
     * not share one ObnoRenWithArticleListViewModel.
     */
    private var viewModelKey = TagGenerator("ObnoRenWithArticleListViewModel")

    private fun createViewModel(): ObnoRenWithArticleListViewModel
    {
        // get hands back the model stored under the tag if one exists; the initializer builds a
        // new one only when none is stored.
        return ViewModelProvider(fragment, InitializerViewModelFactoryBuilder().apply {
            initializer { ObnoRenWithArticleListViewModel(moduleContext) }
        }.build()).get(viewModelKey.nextTag(), ObnoRenWithArticleListViewModel::class.java)
    }

    override fun createView(parent: ViewGroup): View {
        val binding = DocumentHeaderBinding4.inflate(
                                        fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        // Lets LiveData in the layout update only while the fragment's view is alive.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun getViewModel(view: View): ObnoRenWithArticleListViewModel {
        val binding = DataBindingUtil.getBinding<DocumentHeaderBinding4>(view)
        return binding?.let {
            binding.viewModel
        }?: throw IllegalStateException("can't find ModuleObnoRenBinding")
    }
}
