/*
 * Shows an onboarding screen made of an intro footer and a swipeable pager of benefit pages, both
 * driven by LiveData from OnboardingViewModel. Once the view is bound, window insets are applied
 * if the host activity is edge-to-edge. Observers are then registered before loadThumbnail is
 * called. The page list fills both the footer and the pager, and selectedPage decides which of the
 * two is shown and keeps the pager position in step. Page swipes, the cover click and the action
 * buttons all report back to the view model.
 */
package com.solvirel.presentation.account.onboarding

import app.adapter.InsetsUtil
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.solvirel.app.ui.GlobalNavActivity
import app.databinding.CardItemBinding
import app.fragments.addBackPressedCallback
import app.onboarding.OnboardingPage
import app.onboarding.OnboardingViewModel
import res.R
import resid.isLargeSW
import app.view.util.hide
import app.view.util.setVisible
import app.view.util.show

class SubscriberOnboardingFragment : Fragment(R.layout.card_item) {

    private val viewModel: OnboardingViewModel by viewModels()

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var binding: CardItemBinding? = null

    /**
     * Throws a NullPointerException if read outside that window, for example from a callback that
     * runs after onDestroyView.
     */
    private val bindings: CardItemBinding
        get() = binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = CardItemBinding.bind(view)

        (activity as? GlobalNavActivity)?.let {
            if (it.isEdgeToEdge) {
                InsetsUtil.applyPaddingInsets(
                    bindings.root,
                    listOf(WindowInsetsCompat.Type.systemBars()),
                    withIme = false
                )

                // On screens that are not large, the cover also gets a status-bar margin on top of
                // the system-bar padding already applied to the root.
                if (!resources.isLargeSW()) {
                    InsetsUtil.applyMarginInsets(
                        bindings.cover,
                        listOf(WindowInsetsCompat.Type.statusBars()),
                        withIme = false
                    )
                }
            }
        }

        setupObservers()
        viewModel.loadThumbnail(requireContext())
    }

    private fun setupObservers() {
        observeBenefits()
        observeBackButton()
        // Back presses are consumed here, so the cover view is the only way to step back between
        // pages.
        registerBackCallback()
        observeFooter()
    }

    private fun observeBenefits() {
        // Each emission rebinds the footer from the first IntroPage, if there is one. It then
        // rebuilds the pager from every BenefitPage, keeping their order.
        viewModel.page.observe(viewLifecycleOwner) { pageItems ->
            pageItems.pages.filterIsInstance<OnboardingPage.IntroPage>()
                .firstOrNull()
                ?.let(::bindPage)
            setupBenefits(pageItems.pages.filterIsInstance<OnboardingPage.BenefitPage>())
        }
    }

    private fun setupBenefits(benefits: List<OnboardingPage>) {
        // A new adapter is created for each emission, so the pager always holds the latest list.
        val adapter = SubscriberOnboardingBenefitsPagerAdapter()
        val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The position indexes the benefits list captured here. It lines up with the
                // adapter because both were given the same list.
                viewModel.selectPage(benefits[position])
            }
        }
        bindings.contentLayout.pager.apply {
            setAdapter(adapter)
            // Drops the listener set up for an earlier page list, so only this list is read.
            clearOnPageChangeListeners()
            addOnPageChangeListener(pageListener)
        }
        adapter.setItems(benefits)
        bindings.contentLayout.indicator.setViewPager(bindings.contentLayout.pager)

        // Removing the old observer first stops repeated page emissions from piling up observers
        // on primaryButtonText.
        viewModel.primaryButtonText.removeObservers(viewLifecycleOwner)
        viewModel.primaryButtonText.observe(viewLifecycleOwner) { title ->
            bindings.contentLayout.button.setText(title)
        }
    }

    private fun bindPage(page: OnboardingPage.IntroPage) {
        with(bindings.footer) {
            this.bodyText.setText(page.title)
            this.footerText.setText(page.subtitle)
            this.coverImage.setImageResource(page.imageResId)
            this.actionButton.apply {
                setText(page.primaryButtonText)
                // The click passes the page captured at bind time. A later emission rebinds the
                // footer and replaces this listener.
                setOnClickListener {
                    viewModel.handleAction(page)
                }
            }
        }
    }

    private fun observeBackButton() {
        viewModel.showBackButton.observe(viewLifecycleOwner) { isShowBackButton ->
            bindings.cover.setVisible(isShowBackButton)
        }
        // The cover works as a back control. It is shown or hidden by showBackButton.
        bindings.cover.setOnClickListener {
            viewModel.goToPreviousPage()
        }
    }

    private fun registerBackCallback() {
        // The callback is created enabled, so it consumes every system back press while it stays
        // registered.
        addBackPressedCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // no-op consume the event
                }
            }
        )
    }

    private fun observeFooter() {
        viewModel.selectedPage.observe(viewLifecycleOwner) { selectedPage ->
            when (selectedPage) {
                is OnboardingPage.IntroPage -> {
                    bindings.footer.root.show()
                    bindings.contentLayout.root.hide()
                }
                is OnboardingPage.BenefitPage -> {
                    bindings.footer.root.hide()
                    bindings.contentLayout.root.show()
                    val benefitsPagerAdapter = (bindings.contentLayout.pager.adapter as SubscriberOnboardingBenefitsPagerAdapter)
                    // Finds the selected page in the adapter's current list. With three benefits
                    // and the second one selected, the index is 1.
                    val index = benefitsPagerAdapter.items.indexOf(selectedPage)
                    // After a swipe the pager is already on the right page. So only selections
                    // that come from the view model, such as goToPreviousPage, trigger a smooth
                    // scroll here.
                    if (bindings.contentLayout.pager.currentItem != index) {
                        bindings.contentLayout.pager.setCurrentItem(index, true)
                    }
                    bindings.contentLayout.button.apply {
                        // The button's background and text colour come from the selected page, so
                        // each benefit can style the shared button differently.
                        setBackground(ContextCompat.getDrawable(requireContext(), selectedPage.primaryButtonBackgroundResId))
                        setTextColor(ContextCompat.getColor(requireContext(), selectedPage.primaryButtonTextColorResId))

                        setOnClickListener {
                            viewModel.handleAction(selectedPage)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null // have to reset the view binding to have the right lifecycle for the view

        super.onDestroyView()
    }
}
