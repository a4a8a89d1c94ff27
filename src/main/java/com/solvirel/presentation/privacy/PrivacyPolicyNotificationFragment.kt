/*
 * A DialogFragment that shows a rounded card whose title follows the view model's message LiveData
 * and whose three clickable views forward to the view model. If the fragment tagged
 * ModalDrawerDialog holds a dialog, onViewCreated builds a bottom-sheet controller over it and
 * attaches it, and onDestroy detaches it and drops it. The view model is told onViewCreated after
 * the observer and listeners are in place, and onDestroyed when the fragment ends.
 */
package com.solvirel.presentation.privacy

import app.adapter.AttachableController
import app.adapter.BottomSheetFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.RoundedCardBinding
import policy.PrivacyPolicyNotificationViewModel
import app.util3.DisplayUtils.getScreenHeight
import app.viewmodel.BundleViewModelFactory

class PrivacyPolicyNotificationFragment : DialogFragment() {

    /**
     * Created lazily from the fragment arguments on first access, which here is in onViewCreated.
     */
    private val viewModel: PrivacyPolicyNotificationViewModel by viewModels {
        BundleViewModelFactory(arguments)
    }

    /**
     * Stays null when no modal drawer dialog is found, and is set back to null in onDestroy.
     */
    private var bottomSheetHelper: AttachableController? = null
    private lateinit var binding: RoundedCardBinding

    // The dialog fragment hosting this content, if it is shown inside the modal drawer
    private fun findModalDrawerDialog(): DialogFragment? = requireActivity()
        .supportFragmentManager
        .findFragmentByTag("ModalDrawerDialog") as? DialogFragment

    private fun onPrimaryClick(view: View) = viewModel.onPrimaryButtonClicked()

    private fun onSecondaryClick(view: View) = viewModel.onSecondaryButtonClicked()

    private fun onTertiaryClick(view: View) = viewModel.onTertiaryButtonClicked()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RoundedCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The view model is told even when no controller was ever created, and detach runs before the
     * reference is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroyed()
        bottomSheetHelper?.detach()
        bottomSheetHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Height in pixels as a Float, passed to the controller as the sheet's peek height.
        val peekHeight = resources.getDimension(R.dimen.peek_height)
        bottomSheetHelper = findModalDrawerDialog()?.dialog?.let { dialog ->
            if (dialog is BottomSheetDialog) {
                // Only a BottomSheetDialog changes the card side, but a controller is built for
                // any dialog that is found.
                binding.cardLayout.side = "top"
            }
            BottomSheetFactory.createController(dialog, getScreenHeight(requireActivity()), binding.ctaContainer, binding.scrollView, peekHeight, true).also {
                it.attach()
            }
        }

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.message.observe(viewLifecycleOwner) { message: String ->
            binding.titleText.text = message
        }

        binding.coverImage.setOnClickListener(::onPrimaryClick)
        binding.button.setOnClickListener(::onSecondaryClick)
        binding.actionButton.setOnClickListener(::onTertiaryClick)
        // Called last, so a message the view model posts in response reaches the observer
        // registered above.
        viewModel.onViewCreated()
    }
}
