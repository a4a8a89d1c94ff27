/*
 * Supplies the "article" module's views: createView inflates a DocumentListItemBinding6, attaches
 * a new ArticleListViewModel kept in the fragment's ViewModelStore, and ties the bindings to the
 * fragment's view lifecycle. bindViewModel reads that view model back from the view's binding, so
 * it works only on views that createView produced.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.browse.ReadingSessionController
import app.databinding.DocumentListItemBinding6
import app.inject.profile.ArticleListViewModel
import app.modules.ui.ModuleFactory

class ArticleModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController
) : ModuleFactory {
    private var tagGenerator = TagGenerator(
        "ModuleArticleListItemBinding"
    )
    override val key: String? = "article"

    override fun createView(parent: ViewGroup): View {
        val binding = DocumentListItemBinding6.inflate(fragment.layoutInflater, parent, false)
        binding.item = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return binding.root
    }

    override fun bindViewModel(view: View): ArticleListViewModel {
        val binding = DataBindingUtil.getBinding<DocumentListItemBinding6>(view)
        // Throws if the view was not inflated through data binding, or if its item was never set.
        return binding?.item ?: throw IllegalStateException("can't find ModuleArticleListItemBinding")
    }

    private fun createViewModel(): ArticleListViewModel {
        val viewModelFactoryBuilder = InitializerViewModelFactoryBuilder()
        viewModelFactoryBuilder.addInitializer(ArticleListViewModel::class) {
            ArticleListViewModel(moduleContext)
        }
        val factory = viewModelFactoryBuilder.build()
        // Keys run ModuleArticleListItemBinding-0, -1, and so on, per module instance. Because the
        // key is unused, the initializer runs, so each view gets its own view model built on
        // moduleContext.
        return ViewModelProvider(fragment, factory).get(
            tagGenerator.nextTag(),
            ArticleListViewModel::class.java
        )
    }
}
