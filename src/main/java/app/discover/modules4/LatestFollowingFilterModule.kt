/*
 * Creates a toolbar of options bound to a LatestFollowingFilterModule view model and finds that
 * view model again from the view. The view model comes from the fragment's ViewModelProvider with
 * no explicit key, so the provider's default class-based key applies and all views made here in
 * one fragment share a single instance.
 */
package app.discover.modules4

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.browse.ReadingSessionController
import app.databinding.OptionsToolbarBinding
import app.modules.ui.ModuleFactory

class LatestFollowingFilterModule(
    private val fragment: Fragment,
    val moduleContext: ReadingSessionController,
) : ModuleFactory {

    override fun getModuleKey(): String = "client_latest_following_filters"

    private fun createViewModel(): app.presentation.modules.LatestFollowingFilterModule {
        val ownerViewModelProvider = ViewModelProvider(
            fragment,
            viewModelFactory {
                initializer { app.presentation.modules.LatestFollowingFilterModule(moduleContext) }
            }
        )

        return ownerViewModelProvider[app.presentation.modules.LatestFollowingFilterModule::class.java]
    }

    override fun createView(parent: ViewGroup): View {
        return OptionsToolbarBinding.inflate(fragment.layoutInflater, parent, false)
            .apply {
                viewModel = createViewModel()
                lifecycleOwner = fragment.viewLifecycleOwner
            }
            .root
    }

    /**
     * Throws IllegalStateException when the view carries no OptionsToolbarBinding, so it must only
     * be given views returned by createView.
     */
    override fun getModuleFromView(view: View): app.presentation.modules.LatestFollowingFilterModule {
        return DataBindingUtil.getBinding<OptionsToolbarBinding>(view)?.viewModel
            ?: error("can't find LatestFollowingFilterModuleBinding")
    }
}
