/*
 * Shows the bottom navigation bar and toggles the mini player, driven by the activity-scoped
 * GlobalNavViewModel. onViewCreated fetches the shared view model and the caption typefaces, then
 * starts observing LiveData. Each tabs update re-runs setUpTabs to set labels, visibility and
 * click handlers. It then resets every shown tab to unselected and marks the current one selected
 * with a bold caption and a content description. Tab clicks go back to the view model through
 * navigateToTab.
 */
package com.solvirel.app.globalnav

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solvirel.app.build.BuildConfig
import app.databinding.GlobalNavBinding
import app.resid.DrawableIds
import app.resid.StringIds
import design.setVisibleOrGone
import design.show
import app.preview2.BrandFontMapper
import app.injection2.Log
import app.resources.AppResourceIds

class GlobalNavFragment : Fragment() {

    /**
     * Scoped to the activity in onViewCreated, so fragments using the same activity get the same
     * instance.
     */
    private lateinit var viewModel: GlobalNavViewModel
    /**
     * Set in onCreateView; every use goes through ?. so calls made before inflation do nothing.
     */
    private var binding: GlobalNavBinding? = null
    /**
     * Read once per fragment instance; it gates the top charts label, tab and click handler.
     */
    private val isPremium: Boolean = BuildConfig.isPremium()

    /**
     * Assigned in onViewCreated; applyTabState reads both, so any render before then would throw.
     */
    private lateinit var captionTypeface: Typeface
    private lateinit var captionBoldTypeface: Typeface

    private fun bindTabClick(
        button: View,
        tab: GlobalNavViewModel.MenuTab
    ) {
        button.setOnClickListener { viewModel.navigateToTab(tab) }
    }

    private fun observeViewModel() {
        viewModel.apply {
            miniPlayerHidden.observe(viewLifecycleOwner) { hiddenPlayer ->
                Log.debugWithTag("GlobalNavFragment", "Global navbar visibility $hiddenPlayer")
                // The bar is shown when the flag is true and hidden otherwise, so a hidden mini
                // player means a visible nav bar.
                binding?.root?.visibility = if (hiddenPlayer) View.VISIBLE else View.GONE
            }

            miniPlayerVisibleLive.observe(viewLifecycleOwner) { miniPlayerVisible ->
                binding?.miniPlayer?.visibility = if (miniPlayerVisible) View.VISIBLE else View.GONE
            }

            // Every emission rebuilds the whole bar, not just the selection.
            globalNavTabs.observe(viewLifecycleOwner) { renderTabs(it) }
            // This toggles aiAssistantItem, separate from tabAiAssistant, whose visibility
            // setUpTabs takes from tabsModel.
            aiAssistantEnabled.observe(viewLifecycleOwner) { aiAssistantEnabled ->
                binding?.aiAssistantItem?.visibility = if (aiAssistantEnabled) View.VISIBLE else View.GONE
            }
        }
    }

    private fun renderTabs(tabsModel: GlobalNavViewModel.TabsModel) {
        setUpTabs(tabsModel)
        binding?.apply {
            // Reset each shown tab to unselected, regular caption and no description before the
            // current tab is highlighted below.
            updateTabIcon(
                iconHome,
                labelHome,
            )

            // Top charts is reset only when it is shown, which matches the visibility rule in
            // setUpTabs: premium build and AI assistant off.
            if (isPremium && !tabsModel.isAiAssistantEnabled) {
                iconTopCharts.setImageResource(DrawableIds.topChartsIcon)
                updateTabIcon(
                    iconTopCharts,
                    labelTopCharts,
                )
            }
            if (tabsModel.isAiAssistantEnabled) {
                updateTabIcon(
                    iconAiAssistant,
                    labelAiAssistant,
                )
            }

            updateTabIcon(
                iconSearch,
                labelSearch,
            )

            updateTabIcon(
                iconSaved,
                labelSaved,
            )

            updateTabIcon(
                iconAccount,
                labelAccount,
            )

            // Example: with currentTab BROWSE, the search icon and label are selected, the label
            // turns bold and searchSelected becomes the icon's description; values matched by no
            // branch leave every tab unselected.
            when (tabsModel.currentTab) {
                GlobalNavViewModel.MenuTab.HOME -> applyTabState(iconHome, labelHome, true, AppResourceIds.homeSelected)
                GlobalNavViewModel.MenuTab.TOP_CHARTS -> applyTabState(iconTopCharts, labelTopCharts, true, AppResourceIds.topChartsSelected)
                GlobalNavViewModel.MenuTab.BROWSE -> applyTabState(iconSearch, labelSearch, true, AppResourceIds.searchSelected)
                GlobalNavViewModel.MenuTab.LIBRARY -> applyTabState(iconSaved, labelSaved, true, AppResourceIds.savedSelected)
                GlobalNavViewModel.MenuTab.ACCOUNT -> applyTabState(iconAccount, labelAccount, true, AppResourceIds.accountSelected)
                GlobalNavViewModel.MenuTab.AI_ASSISTANT -> applyTabState(iconAiAssistant, labelAiAssistant, true, AppResourceIds.aiAssistantSelected)
                else -> {}
            }
        }
    }

    private fun setUpTabs(tabsModel: GlobalNavViewModel.TabsModel) {
        Log.debugWithTag("GlobalNavFragment", "Global navbar setUp")
        binding?.apply {
            labelHome.setText(AppResourceIds.homeLabel)
            labelHome.show()

            labelTopCharts.setText(AppResourceIds.topChartsLabel)
            // Only the label follows isPremium alone; the tab's own visibility also depends on the
            // AI assistant flag below.
            labelTopCharts.setVisibleOrGone(isPremium)

            labelAiAssistant.setText(AppResourceIds.aiAssistantLabel)
            labelAiAssistant.show()

            labelSearch.setText(AppResourceIds.searchLabel)
            labelSearch.show()

            labelSaved.setText(AppResourceIds.savedLabel)
            labelSaved.show()

            labelAccount.setText(AppResourceIds.accountLabel)
            labelAccount.show()

            bindTabClick(tabHome, GlobalNavViewModel.MenuTab.HOME)
            bindTabClick(tabSearch, GlobalNavViewModel.MenuTab.BROWSE)
            bindTabClick(tabSaved, GlobalNavViewModel.MenuTab.LIBRARY)
            bindTabClick(tabAccount, GlobalNavViewModel.MenuTab.ACCOUNT)

            // Top charts is hidden whenever the AI assistant is on, even in premium builds, while
            // its click handler is still bound for every premium build.
            tabTopCharts.setVisibleOrGone(isPremium && !tabsModel.isAiAssistantEnabled)
            if (isPremium) {
                bindTabClick(tabTopCharts, GlobalNavViewModel.MenuTab.TOP_CHARTS)
            }

            tabAiAssistant.setVisibleOrGone(tabsModel.isAiAssistantEnabled)
            if (tabsModel.isAiAssistantEnabled) {
                bindTabClick(tabAiAssistant, GlobalNavViewModel.MenuTab.AI_ASSISTANT)
            }
        }
    }

    /**
     * Resets a tab to its defaults through applyTabState: unselected, regular caption, description
     * cleared.
     */
    private fun updateTabIcon(
        icon: ImageView,
        label: TextView,
    ) {
        applyTabState(
            icon = icon,
            label = label,
        )
    }

    private fun applyTabState(
        icon: ImageView,
        label: TextView,
        isSelected: Boolean = false,
        @StringRes iconContentDescription: Int = -1,
    ) {
        // Does nothing while no activity is attached, since the description string is loaded
        // through it.
        activity?.let {
            icon.isSelected = isSelected
            // -1 is the default meaning no description, so unselected tabs have any earlier
            // description cleared.
            icon.contentDescription = if (iconContentDescription == -1) null else it.getString(iconContentDescription)
            label.isSelected = isSelected
            label.typeface = if (isSelected) captionBoldTypeface else captionTypeface
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.debugWithTag("GlobalNavFragment", "Global navbar creating View")
        // The container is not attached here; the fragment manager adds the returned root itself.
        binding = GlobalNavBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()

        viewModel = ViewModelProvider(context).get(GlobalNavViewModel::class.java)

        // Loaded before observeViewModel so that renderTabs never reads the lateinit typefaces
        // before they are set.
        captionTypeface = BrandFontMapper.toBrandFont(StringIds.caption).getTypeface(activity)
        captionBoldTypeface = BrandFontMapper.toBrandFont(StringIds.captionBold).getTypeface(activity)

        observeViewModel()
    }

    companion object

}
