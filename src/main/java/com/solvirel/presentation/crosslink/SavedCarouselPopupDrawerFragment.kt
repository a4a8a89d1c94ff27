/*
 * Shows a dialog whose selectable-item layout is bound through data binding to a
 * CrosslinkPopupViewModel created from the dialog's arguments. onCreateView inflates the layout
 * and attaches the view model and view lifecycle. onViewCreated then sets the container's side
 * from a wide-layout boolean resource.
 */
package com.solvirel.presentation.crosslink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.databinding.SelectableItemBinding
import app.crosslink.popup.CrosslinkPopupViewModel
import app.resid.BoolResources
import app.viewmodel.BundleViewModelFactory

class SavedCarouselPopupDrawerFragment : DialogFragment() {
    private lateinit var binding: SelectableItemBinding

    private val viewModel: CrosslinkPopupViewModel
            by viewModels(factoryProducer = { BundleViewModelFactory(arguments ?: Bundle()) })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectableItemBinding.inflate(inflater, container, false)
        binding.apply {
            setViewModel(this@SavedCarouselPopupDrawerFragment.viewModel)
            // The view lifecycle owner makes bound LiveData stop updating once the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null activity or a false resource gives "top", and only a true wide-layout flag gives
        // "all".
        val side = if (activity?.resources?.getBoolean(BoolResources.wideLayout) == true) {
            "all"
        } else {
            "top"
        }
        binding.container.side = side
    }
}
