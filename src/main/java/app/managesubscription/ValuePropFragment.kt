/*
 * Renders a subscription value-proposition screen from the view state of a SubscribeModalViewModel
 * built from the fragment's arguments. The binding is inflated in onCreateView, and observation
 * starts in onViewCreated on the view's lifecycle. onStart asks the view model to load the modal
 * each time the fragment starts, so returning to it requests the data again. Each state passes
 * through render, which copies texts and visibility flags into the views and sets the three click
 * listeners that call back into the view model.
 */
package app.managesubscription

import account.settings.SubscribeModalViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.DetailsBinding
import app.view.util.ViewUtils.setVisible
import app.view.util.ViewUtils.show
import app.viewmodel.BundleViewModelFactory
import com.solvirel.app.ui.GlobalNavActivity

class ValuePropFragment : Fragment() {

    /**
     * This is set in onCreateView. render reads it, which is only possible once the observer in
     * onViewCreated exists, so it has been set by then.
     */
    private lateinit var binding: DetailsBinding

    private val viewModel by viewModels<SubscribeModalViewModel>() {
        BundleViewModelFactory(arguments)
    }

    /**
     * Each call applies the whole state again, so the screen never depends on what an earlier
     * state left behind.
     */
    private fun render(viewState: SubscribeModalViewModel.SubscribeModalViewState) {
        show(binding.rootLayout)
        binding.titleText.text = viewState.titleText
        setVisible(binding.titleText, viewState.shouldShowTitle)
        binding.footerText.text = viewState.subtitleText
        binding.subtitleText.text = viewState.footerSpannable
        binding.subscribeMembershipDetails.text = viewState.membershipDetailsText
        setVisible(binding.subscribeMembershipDetails, viewState.shouldShowMembershipDetails)
        setVisible(binding.underlinedTitleText, viewState.shouldShowUnderlinedTextViewTitle)
        setVisible(binding.highlightedTitleText, viewState.shouldShowHighlightedTitle)
        binding.highlightedTitleText.text = viewState.highlightedTitleSpannable
        // The single flag shouldShowDivider controls both the divider and the email icon, so they
        // always show or hide together.
        setVisible(binding.headerLayout.valuePropDivider, viewState.shouldShowDivider)
        setVisible(binding.headerLayout.emailIcon, viewState.shouldShowDivider)
        setVisible(binding.headerLayout.reminderValuePropText, viewState.shouldShowReminderPropText)
        binding.secondaryButton.text = viewState.buttonCtaText
        // Listeners are set again on every render; setOnClickListener replaces the previous one,
        // so repeated states do not stack handlers. Tapping subtitleText accepts the terms of
        // service.
        binding.subtitleText.setOnClickListener {
            onClickSubscribe(it)
        }
        // secondaryButton calls subscribe, and primaryButton returns to the site map.
        binding.secondaryButton.setOnClickListener {
            onClickRestore(it)
        }
        binding.primaryButton.setOnClickListener {
            onClickHelp(it)
        }
        // Value props 2 and 3, both icon and text, share one flag, so the four views show or hide
        // as a group.
        setVisible(binding.headerLayout.valuePropIcon2, viewState.shouldShowMentionOfSisterProducts)
        setVisible(binding.headerLayout.valuePropText2, viewState.shouldShowMentionOfSisterProducts)
        setVisible(binding.headerLayout.valuePropIcon3, viewState.shouldShowMentionOfSisterProducts)
        setVisible(binding.headerLayout.valuePropText3, viewState.shouldShowMentionOfSisterProducts)
    }

    private fun onClickSubscribe(view: View) {
        viewModel.acceptTermsOfService()
    }

    private fun onClickRestore(view: View) {
        viewModel.subscribe()
    }

    private fun onClickHelp(view: View) {
        viewModel.returnToSiteMap()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first one.
        viewModel.loadSubscribeModal()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as GlobalNavActivity?)?.let {
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.hideAppBar()
        }
        // Because it is bound to viewLifecycleOwner, updates stop when the view is destroyed, and
        // a newly created view registers again.
        viewModel.viewState.observe(viewLifecycleOwner) { render(it) }
    }
}
