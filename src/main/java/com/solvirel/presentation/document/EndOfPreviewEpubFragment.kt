/*
 * Shows a module list in a data-bound layout, with its own divider in place of the base decoration
 * flag and with action-bar mode off. Back presses are intercepted and simply pop the back stack.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.databinding.ReaderLayoutBinding
import divider.DividerItemDecorator
import app.fragments.addBackPressedCallback
import app.fragments.popBackStack
import app.resources.DrawableRes
import app.ui.model.EndOfPreviewViewModel
import app.viewmodel.BundleViewModelFactory
import com.solvirel.presentation.modules.ModuleListFragment

class EndOfPreviewEpubFragment : ModuleListFragment() {

    override val viewModel by viewModels<EndOfPreviewViewModel> { BundleViewModelFactory(arguments ?: Bundle()) }

    override val shouldAddDecoration: Boolean = false

    override val isActionBarMode: Boolean = false

    private lateinit var binding: ReaderLayoutBinding

    /**
     * The binding receives the view model and the view lifecycle owner, so bound LiveData updates
     * follow the view's lifetime rather than the fragment's.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReaderLayoutBinding.inflate(inflater, container, false).apply {
            setViewModel(this@EndOfPreviewEpubFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressedCallback(backCallback)

        // shouldAddDecoration is false, so this divider is added here explicitly, using the view
        // model's events and the module divider drawable.
        moduleList.addItemDecoration(DividerItemDecorator(viewModel.events, DrawableRes.module_divider))
    }

    /**
     * Created enabled, so once registered it handles every back press by popping the back stack
     * instead of letting the default handling run.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handleBack()
    }

    private fun handleBack() {
        popBackStack()
    }
}
