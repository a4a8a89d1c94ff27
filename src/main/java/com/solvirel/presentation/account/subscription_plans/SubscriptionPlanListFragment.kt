/*
 * Shows the subscription plans as a grid driven by PlanSelectionViewModel. onViewCreated binds the
 * layout, then wires the RecyclerView (span lookup, item decorations, animator, adapter), the
 * cover-image click and the selected-plan observer. It asks the view model for plans only on a
 * fresh start, not when restoring saved state. Every item list update goes to both the adapter and
 * each decoration, so spacing follows the rows being shown. Taps in the list return as
 * SubscriptionAction values through handleItemClick, which turns each one into a view model call.
 * The binding exists from onViewCreated until onDestroyView, and requireBinding throws a
 * NullPointerException outside that window.
 */
package com.solvirel.presentation.account.subscription_plans

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.BlockPlanAdapter
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.BlockSpacingPlanAdapter
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.BlockTailPlanAdapter
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.EndBlockPlanAdapter
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.FeaturePlanAdapter
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.FooterPlanAdapter
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.LastItemPlanAdapter
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.PlainPlanAdapter
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.PromoPlanAdapter
import com.solvirel.presentation.account.subscription_plans.PlanListAdapter.SectionPlanAdapter
import com.solvirel.presentation.account.subscription_plans.SubscriptionListAdapter.SubscriptionAction
import app.databinding.CarouselBinding
import extensions.hide
import extensions.show
import plans.AnimationMode
import app.plans.PlanSelectionViewModel
import resources.GridResources
import resources.LayoutRes
import app.viewmodel.BundleViewModelFactory

class SubscriptionPlanListFragment : Fragment(LayoutRes.carousel) {

    private var binding: CarouselBinding? = null
    private val requireBinding get() = binding!!

    /**
     * The view model is scoped to this fragment and built by BundleViewModelFactory from the
     * fragment's arguments.
     */
    private val viewModel: PlanSelectionViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { BundleViewModelFactory(arguments) }
    )

    /**
     * Lets the adapter set how many grid columns each position spans. The total column count is
     * passed so that the adapter can size rows against it.
     */
    private class FeatureSpanSizeLookup(
        private val adapter: SubscriptionListAdapter,
        private val spanCount: Int
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(index: Int) = adapter.getSpanCount(index, spanCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For any other host activity the cast yields null, and the app bar is left as it is.
        val activity = (activity as? GlobalNavActivity)
        activity?.hideAppBar()

        binding = CarouselBinding.bind(view)

        setupRecyclerView()
        setupClickListeners()
        observeUiState()

        // A non-null bundle means the fragment is being recreated. The view model keeps its data
        // across configuration changes, so the plans are not reloaded.
        if (savedInstanceState == null) {
            viewModel.updatePlans(requireContext())
        }
    }

    private fun setupRecyclerView() {
        val adapter = SubscriptionListAdapter(::handleItemClick)
        with(requireBinding.recyclerView) {
            // The column count comes from an integer resource, so it can differ by screen
            // configuration.
            val columns = resources.getInteger(GridResources.plan_list_columns)
            layoutManager = GridLayoutManager(context, columns).apply {
                spanSizeLookup = FeatureSpanSizeLookup(adapter, columns)
            }

            // These instances are kept in a local list so that the items observer can update the
            // same decorations that were added below.
            val decorations = listOf(
                LastItemPlanAdapter(context),
                BlockPlanAdapter(context),
                SectionPlanAdapter(context),
                BlockSpacingPlanAdapter(context),
                BlockTailPlanAdapter(context),
                EndBlockPlanAdapter(context),
                PlainPlanAdapter(context),
                FooterPlanAdapter(context),
                PromoPlanAdapter(context),
                FeaturePlanAdapter(context)
            )

            decorations.forEach {
                addItemDecoration(it)
            }

            // Each toggle event sets the animator's four durations to the event's mode for the
            // animations that follow.
            viewModel.toggleEvent.observe(viewLifecycleOwner) {
                itemAnimator?.applyAnimationMode(it)
                // Restore the standard durations once the running animations have finished
                doOnNextLayout {
                    itemAnimator?.isRunning {
                        itemAnimator?.applyAnimationMode(AnimationMode.STANDARD_ANIMATION)
                    }
                }
            }

            this.adapter = adapter
            // Decorations get the same list as the adapter, so their per-position spacing matches
            // the rows being laid out.
            viewModel.items.observe(viewLifecycleOwner) { items ->
                adapter.items = items

                decorations.forEach {
                    it.planList = items
                }
            }
        }
    }

    private fun observeUiState() {
        // A null selection hides the whole bottom content area. Otherwise the button text, click
        // action and disclaimer follow the selected plan.
        viewModel.selectedPlan.observe(viewLifecycleOwner) {
            if (it != null) {
                // These views are nullable in the binding, so a layout that lacks them is skipped
                // without error.
                requireBinding.contentLayout?.show()
                requireBinding.button?.run {
                    setText(it.buttonText)
                    setOnClickListener { viewModel.startSelectedPlanSubscription() }
                }

                requireBinding.label?.run {
                    // The disclaimer is HTML, and LinkMovementMethod makes its links respond to
                    // taps.
                    text = HtmlCompat.fromHtml(it.disclaimer, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                requireBinding.contentLayout?.hide()
            }
        }
    }

    private fun setupClickListeners() {
        // A tap on the cover image asks the view model for the backup set of plans.
        requireBinding.coverImage.setOnClickListener {
            viewModel.loadBackUpSitePlans()
        }
    }

    private fun handleItemClick(itemType: SubscriptionAction) {
        // PlanItemAction and SubscribeCtaAction carry a product handle, and GarleRoFaqAction
        // carries the position whose collapsible text is toggled.
        when (itemType) {
            is SubscriptionAction.PlanItemAction -> {
                viewModel.selectPlan(requireContext(), itemType.productHandle)
            }
            SubscriptionAction.ErrorBannerAction -> viewModel.handleErrorBannerTap()
            is SubscriptionAction.GarleRoFaqAction -> {
                viewModel.toggleCollapsibleText(itemType.selectedItemPosition)
            }
            is SubscriptionAction.SubscribeCtaAction -> {
                viewModel.startPlanSubscription(itemType.productHandle)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    /**
     * Copies all four durations from the mode, so changes, moves, adds and removes each get the
     * mode's own value.
     */
    private fun RecyclerView.ItemAnimator.applyAnimationMode(animationMode: AnimationMode) {
        this.changeDuration = animationMode.changeDuration
        this.moveDuration = animationMode.moveDuration
        this.addDuration = animationMode.addDuration
        this.removeDuration = animationMode.removeDuration
    }
}
