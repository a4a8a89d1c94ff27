/*
 * Builds a section-header row. createView inflates a TextLabelBinding, sets a
 * HeaderModuleViewModel built around moduleContext as its model, and returns the root view.
 * getBoundModel reads that model back from a view made here. The model is kept in the fragment's
 * ViewModelStore, so it outlives the view, while the binding observes through the view's
 * lifecycle.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.TextLabelBinding
import app.modules.ui.ModuleFactory
import app.modules.viewmodel.HeaderModuleViewModel

public class InterestSectionHeaderModule constructor(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    private val moduleKey: String = "section_header_variant_section"

    override fun getModuleId(): String = moduleKey

    private var viewModelKey: TagGenerator = TagGenerator("InterestSectionHeaderModuleViewModel")

    /**
     * ViewModelProvider runs the initializer only when the fragment's store holds nothing under
     * the given key; otherwise it returns the stored instance. Whether two views share one model
     * therefore depends on what nextTag returns.
     */
    private fun createViewModel() =
        ViewModelProvider(fragment, viewModelFactory {
            addInitializer(HeaderModuleViewModel::class) {
                HeaderModuleViewModel(moduleContext = moduleContext)
            }
        }).get(viewModelKey.nextTag(), HeaderModuleViewModel::class.java)

    override fun createView(parent: ViewGroup): View = TextLabelBinding.inflate(
        fragment.layoutInflater, /* parent = */
        parent, /* attachToParent = */
                false
    ).apply {
        viewModel = createViewModel()
        lifecycleOwner = fragment.viewLifecycleOwner
    }.root

    override fun getBoundModel(view: View) =
        (DataBindingUtil.getBinding(view) as TextLabelBinding?)?.viewModel
            ?: error("can't find ModuleSectionHeaderVariantSectionBinding")
}
