/*
 * Shows a module list screen bound to an EndOfPreviewViewModel built from the fragment arguments.
 * onCreateView wires the binding, then onViewCreated reveals the host's app bar and adds a divider
 * fed by the view model's events.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.presentation.modules.ModuleListFragment
import app.databinding.RecyclerScreenBinding
import divider.DividerItemDecorator
import app.viewmodel.BundleViewModelFactory
import resources.R
import app.ui.model.EndOfPreviewViewModel

class EndOfPreviewNonEpubFragment : ModuleListFragment() {

    override val viewModel: EndOfPreviewViewModel by viewModels { BundleViewModelFactory(arguments ?: Bundle()) }

    private lateinit var binding: RecyclerScreenBinding

    override val shouldAddDecoration = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            RecyclerScreenBinding.inflate(inflater, container, false).also {
                binding = it
                binding.setViewModel(viewModel)
                // Uses the view lifecycle, so bound observers stop when the view is destroyed,
                // even if the fragment remains.
                binding.lifecycleOwner = viewLifecycleOwner
            }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireActivity throws when detached, and the app bar is shown only for a
        // GlobalNavActivity host.
        requireActivity().let { activity ->
            if (activity is GlobalNavActivity) activity. showAppBar()
        }
        moduleList.addItemDecoration(DividerItemDecorator(viewModel.events, R.drawable.divider))
    }

}
