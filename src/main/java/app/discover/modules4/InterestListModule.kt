/*
 * Inflates the interest list footer and binds it to a view model kept in the hosting fragment's
 * ViewModelStore. It also shows or hides the footer's divider according to a developer feature
 * flag, and getViewModelFromView reads the view model back from a view that createView returned.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.browse.ReadingSessionController
import app.databinding.FooterBinding
import interests.InterestListModule as InterestListModuleViewModel
import app.lifecycle.ViewModelFactoryBuilder
import app.modules.ui.ModuleFactory
import app.view.util.hide
import app.view.util.show
import com.solvirel.app.features.DevSettings

class InterestListModule(private val fragment: Fragment, val moduleContext: ReadingSessionController) : ModuleFactory {
    override val name: String = "interest_list"

    override fun createView(parent: ViewGroup): View {
        val binding = FooterBinding.inflate(fragment.layoutInflater, parent, false)
        binding.viewModel = createViewModel()
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        // The flag is read on each call, so toggling it only changes views created afterwards.
        if (DevSettings.Features.conversationalRecs.isOn) {
            binding.divider.hide()
        } else {
            binding.divider.show()
        }
        return binding.root
    }

    override fun getViewModelFromView(view: View): InterestListModuleViewModel {
        // A missing binding and a null view model both end in the exception.
        return DataBindingUtil.getBinding<FooterBinding>(view)?.viewModel
            ?: throw IllegalStateException("can't find ModuleInterestListBinding")
    }

    private fun createViewModel() : InterestListModuleViewModel {
        // The instance is stored under viewModelKey, so repeat calls for the same fragment return
        // the stored view model instead of building another.
        return ViewModelProvider(fragment, ViewModelFactoryBuilder<InterestListModuleViewModel>().also {
            it.add(InterestListModuleViewModel::class) {
                InterestListModuleViewModel(moduleContext)
            }
        }.build()).get(viewModelKey.key, InterestListModuleViewModel::class.java)
    }

    private val viewModelKey = ViewModelKey("InterestListModuleViewModel")
}
