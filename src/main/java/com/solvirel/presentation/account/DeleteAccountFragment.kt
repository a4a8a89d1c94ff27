/*
 * Shows a card that deletes the account only after both checkboxes are ticked, then swaps the
 * button for a progress bar while the view model reports loading. onViewCreated wires the
 * listeners and observes the state. If a dialog tagged ModalDrawerDialog is present in the
 * activity's fragment manager, onViewCreated also attaches an insets controller to that dialog,
 * and onDestroyView detaches it. Cancelling dismisses that tagged dialog, not this fragment.
 */
package com.solvirel.presentation.account

import account.settings.DeleteAccountViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.adapter.BottomSheetFactory
import app.databinding.ProgressCardBinding
import app.resources.DimenRes
import app.view.util.makeInvisible
import app.view.util.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.adapter.AttachableController
import app.util3.UiUtils

class DeleteAccountFragment : BottomSheetDialogFragment() {

    private val viewModel: DeleteAccountViewModel by viewModels()

    /**
     * Assigned in onCreateView; every other member depends on that having run first.
     */
    private lateinit var binding: ProgressCardBinding

    /**
     * Null when no tagged dialog with a live Dialog was found, so onDestroyView then skips the
     * detach.
     */
    private var insetsController: AttachableController? = null

    // The dialog hosting this fragment, if it is shown inside one
    private fun findModalDrawerDialog(): DialogFragment? = requireActivity().supportFragmentManager.findFragmentByTag("ModalDrawerDialog") as? DialogFragment

    private fun onCancelClicked(v: View) {
        // Does nothing when the tagged dialog is absent.
        findModalDrawerDialog()?.dismiss()
    }

    private fun onFirstCheckChanged(v: CompoundButton, isChecked: Boolean) {
        updateDeleteButtonState()
    }

    private fun onSecondCheckChanged(v: CompoundButton, isChecked: Boolean) {
        updateDeleteButtonState()
    }

    private fun onDeleteClicked(v: View) {
        viewModel.deleteAccount()
    }

    private fun updateDeleteButtonState() {
        with(binding) {
            // Delete is enabled only while both boxes are ticked; unticking either one disables it
            // again.
            actionButton.isEnabled = checkBox.isChecked && secondCheckBox.isChecked
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ProgressCardBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        insetsController = findModalDrawerDialog()?.dialog?.let { dialog ->
            if (dialog is BottomSheetDialog) {
                // Only a BottomSheetDialog changes the content side; other dialog types keep the
                // layout's default.
                binding.contentLayout.side = "top"
            }

            val topMargin = resources.getDimensionPixelSize(DimenRes.topMargin).toFloat()
            val navigationBarHeight = UiUtils.getNavigationBarHeight(requireActivity())

            // The controller is attached immediately, and the stored reference is what
            // onDestroyView later detaches.
            BottomSheetFactory.createController(
                    dialog,
                    navigationBarHeight,
                    binding.container,
                    binding.scrollView,
                    topMargin,
                    true
            ).also { it.attach() }
        }

        // Tapping the cover image acts as cancel.
        binding.coverImage.setOnClickListener(this::onCancelClicked)
        binding.checkBox.setOnCheckedChangeListener(this::onFirstCheckChanged)
        binding.secondCheckBox.setOnCheckedChangeListener(this::onSecondCheckChanged)
        binding.actionButton.setOnClickListener(this::onDeleteClicked)

        // The observer is tied to the view lifecycle, so updates stop once the view is destroyed;
        // states other than Loading and Finished leave the button and progress bar unchanged.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when(state) {
                DeleteAccountViewModel.DeleteAccountState.Loading -> {
                    with(binding) {
                        actionButton.makeInvisible()
                        progressBar.setVisible()
                    }
                }
                DeleteAccountViewModel.DeleteAccountState.Finished -> {
                    with(binding) {
                        actionButton.setVisible()
                        progressBar.makeInvisible()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Clearing the reference prevents a second detach if the view is recreated without a dialog.
     */
    override fun onDestroyView() {
        insetsController?.detach()
        insetsController = null
        super.onDestroyView()
    }
}
