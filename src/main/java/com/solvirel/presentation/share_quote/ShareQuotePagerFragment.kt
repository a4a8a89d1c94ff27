/*
 * Hosts a two-page swipe pager with a share-quote image page and a share-quote text page, and
 * draws its tabs in the hosting activity's shared tab bar. The document id and selected tab come
 * from the fragment arguments on first creation, and from the saved state bundle after that. Both
 * child pages receive this fragment's own arguments. The pager adapter must be set before the tab
 * mediator is attached. The tab listener added to the activity's bar is removed when the view is
 * destroyed, because that bar outlives this view.
 */
package com.solvirel.presentation.share_quote

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.SupportConfig
import base.BaseFragment
import app.injection2.Log
import app.resources.AppResourceIds
import app.resources.IntegerIds
import resources.LayoutIds
import resources.PluralIds
import app.share.ShareQuoteFragment
import app.share.ShareQuoteFragment2 as ShareQuoteTextFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.SolvirelTabLayout
import com.solvirel.app.ui.SolvirelTabType
import com.solvirel.app.ui.Toaster
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ShareQuotePagerFragment : BaseFragment() {
    private var docId = 0
    /**
     * Page the pager opens on. TabListener updates it and it is saved by ordinal, so the declared
     * order of TabType doubles as the page index.
     */
    private var selectedTab = TabType.IMAGE_TAB
    private val tabListener = TabListener()
    private lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: PagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        setHasOptionsMenu(true)
        // Arguments are read only when there is no saved state, so the truncation toast appears on
        // a fresh creation but not when the fragment is restored.
        if (savedInstanceState == null) {
            arguments?.let { args ->
                val wasInvalidated = args.getBoolean(SupportConfig.quoteTruncatedKey, false)
                if (wasInvalidated) {
                    val string = PluralIds.quoteTruncatedMessage
                    // The same integer selects the plural form and is also the number formatted
                    // into the message.
                    val tagCount = resources.getInteger(IntegerIds.quoteTruncationLimit)
                    Toaster.toast(resources.getQuantityString(string, tagCount, tagCount), 1)
                }
                docId = args.getInt(SupportConfig.docIdKey, 0)
            }
        } else {
            // The saved ordinal is used directly as an index into TabType.values(); a missing
            // value falls back to 0, the first declared type.
            selectedTab = TabType.values()[savedInstanceState.getInt("selected_tab", 0)]
            docId = savedInstanceState.getInt("doc_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(LayoutIds.shareQuotePager, container, false)
        // The inflated root must itself be a ViewPager2, or this cast throws ClassCastException.
        viewPager = root as ViewPager2
        return viewPager
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selected_tab", selectedTab.ordinal)
        outState.putInt("doc_id", docId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: TabLayoutMediator.attach throws IllegalStateException if the ViewPager2
        // has no adapter yet.
        setupPager()
        setupTabLayout()
    }

    override fun onDestroyView() {
        // The tab bar belongs to the activity and outlives this view, so the listener is detached
        // here; otherwise it would keep receiving tab events after the view is gone.
        getTabHost()?.let { it.tabLayout.removeOnTabSelectedListener(tabListener) }
        super.onDestroyView()
    }

    private fun setupTabLayout() {
        val host = getTabHost()
        host?.let {
            it.showTabLayout()
            // When the activity is not a GlobalNavActivity no tabs are set up, and the pager can
            // still be changed by swiping.
            TabLayoutMediator(it.tabLayout, viewPager) { tab, position ->
                configureTab(it, tab, position)
            }.attach()
        }
    }

    /**
     * The mediator calls this once per page whenever it populates tabs. The bar setup and listener
     * registration therefore run for each tab, and each call moves the pager back to selectedTab.
     */
    private fun configureTab(tabHost: GlobalNavActivity, tab: TabLayout.Tab, position: Int) {
        tabHost.tabLayout.setTabConfig(SolvirelTabType.LIBRARY)
        tabHost.tabLayout.setupTabSelectedListener()
        tabHost.tabLayout.addOnTabSelectedListener(tabListener)

        // Position equals ordinal here, which matches the adapter's page order.
        val tabType = TabType.values()[position]
        tab.setText(tabHost.getString(tabType.labelRes))
        tab.setCustomView(LayoutIds.shareQuoteTab)
        if (selectedTab.ordinal == position) {
            tabHost.tabLayout.setTabState(tab, SolvirelTabLayout.TabState.SELECTED)
        }
        viewPager.setCurrentItem(selectedTab.ordinal)
    }

    private fun getTabHost(): GlobalNavActivity? {
        return activity as? GlobalNavActivity
    }

    private fun setupPager() {
        pagerAdapter = PagerAdapter(this)
        viewPager.adapter = pagerAdapter
        viewPager.visibility = View.VISIBLE
    }

    enum class TabType(val labelRes: Int) {
        IMAGE_TAB(AppResourceIds.shareQuoteImageTab),
        TEXT_TAB(AppResourceIds.shareQuoteTextTab)
    }

    /**
     * Page count is the number of TabType entries, and each position maps to the entry with that
     * ordinal: 0 is the image page and 1 the text page.
     */
    inner class PagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return TabType.values().size
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                TabType.IMAGE_TAB.ordinal -> ShareQuoteFragment().apply {
                    // Both pages are given the same arguments Bundle as this fragment, so they
                    // read the same document id key.
                    arguments = this@ShareQuotePagerFragment.arguments
                }
                TabType.TEXT_TAB.ordinal -> ShareQuoteTextFragment().apply {
                    arguments = this@ShareQuotePagerFragment.arguments
                }
                else -> {
                    // Reached only if a TabType entry is added without a matching branch; an empty
                    // Fragment is returned so the pager still has a page to show.
                    Log.fatalWithTag("ShareQuotePagerFragment", "Need to supply a fragment for tab at position $position")
                    Fragment()
                }
            }
        }
    }

    private inner class TabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Records the choice so onSaveInstanceState persists it, then logs a view event tagged
            // with docId for the chosen page.
            selectedTab = TabType.values()[tab.position]
            when (selectedTab) {
                TabType.TEXT_TAB -> {
                    Scranalytics.logEvent2("SHARE_QUOTE_TEXT_TAB_VIEWED",
                        AnalyticsParams.createParams("doc_id", docId))
                }
                TabType.IMAGE_TAB -> {
                    Scranalytics.logEvent2("SHARE_QUOTE_IMAGE_TAB_VIEWED",
                        AnalyticsParams.createParams("doc_id", docId))
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // do nothing
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            // do nothing
        }
    }

    companion object
}
