/*
 * Supplies the "conversational_recommendation" module's views. Each is a DocumentListItemBinding7
 * bound to its own BookDetailViewModel, which is built on moduleContext and stored in the
 * fragment's ViewModelStore under a counter-based key. createView creates and attaches the view
 * model, and bindViewModel recovers it from the view's binding, throwing for views not made here.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.bookdetail.BookDetailViewModel
import app.browse.ReadingSessionController
import app.databinding.DocumentListItemBinding7
import app.modules.ui.ModuleFactory

class ConversationalRecommendationModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController
) : ModuleFactory {
    private var tagGenerator = TagGenerator(
        "ConversationalRecommendationModuleViewModel"
    )
    override val key: String? = "conversational_recommendation"

    /**
     * Of the modules here, only this one overrides spanCount, and it sets it to 1.
     */
    override val spanCount: Int? = 1

    override fun createView(parent: ViewGroup): View {
        val binding = DocumentListItemBinding7.inflate(fragment.layoutInflater, parent, false)
        binding.setViewModel(createViewModel())
        // This lets the layout's LiveData bindings follow the fragment's view lifecycle.
        // fragment.viewLifecycleOwner throws when the fragment has no view, so createView must
        // only be called while that view exists.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun bindViewModel(view: View): BookDetailViewModel {
        val binding = DataBindingUtil.getBinding<DocumentListItemBinding7>(view)
        return binding?.viewModel ?: throw IllegalStateException("can't find ModuleConversationalRecommendationItemBinding")
    }

    private fun createViewModel(): BookDetailViewModel {
        val viewModelFactoryBuilder = InitializerViewModelFactoryBuilder()
        viewModelFactoryBuilder.addInitializer(BookDetailViewModel::class) {
            BookDetailViewModel(moduleContext)
        }
        val factory = viewModelFactoryBuilder.build()
        return ViewModelProvider(fragment, factory).get(
            tagGenerator.nextTag(),
            BookDetailViewModel::class.java
        )
    }
}
