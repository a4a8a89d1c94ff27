/*
 * Builds the library screen as a view pager and binds it to the host activity's shared tab layout.
 * Tabs are Titles, Following (premium builds only), Collections, Notebook and History.
 * onCreateView attaches the adapter, binds the tabs, picks the starting tab from the arguments,
 * styles each tab and moves the pager there. onDestroyView unhooks the listener and unbinds the
 * tabs if they still belong to this pager. tabsToShow maps pager positions to tabs for the adapter
 * and both listeners, and the chosen tab is kept in a companion field shared by every instance.
 */
package com.solvirel.app.library

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.SolvirelTabLayout
import com.solvirel.app.ui.SolvirelTabType
import com.solvirel.presentation.modules.ContentStateFragment
import blocking.ui.BlockedUsersFragment
import app.library2.CollectionsFragment
import app.injection2.Log
import app.model.LibraryTab
import app.annotations2.AnnotationsFragment
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.resources.ResourceIds
import tabs.BaseTabFragment

class LibraryFragmentPager : BaseTabFragment() {
    /**
     * On non-premium builds the list is [TITLES, COLLECTIONS, NOTEBOOK, HISTORY], so COLLECTIONS
     * sits at position 1 while its ordinal is 2.
     */
    private val tabsToShow = listOfNotNull(
        Tab.TITLES,
        if (BuildConfig.isPremium) Tab.FOLLOWING else null,
        Tab.COLLECTIONS,
        Tab.NOTEBOOK,
        Tab.HISTORY
    )

    private lateinit var viewPager: ViewPager

    private val tabSelectedListener = TabSelectedListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(ResTypeD.fragmentLibraryPager, container, false)
        val adapter = TabPagerAdapter(childFragmentManager)
        view.findViewById<ViewPager>(ResourceIds.libraryViewPager).let {
            it.adapter = adapter
            it.visibility = View.VISIBLE
            // Up to three pages on each side of the current one stay created.
            it.offscreenPageLimit = 3
            viewPager = it
        }
        (activity as? GlobalNavActivity)?.let { activity ->
            activity.showAppBar()
            activity.showTabLayout()
            activity.tabLayout.setTabConfig(SolvirelTabType.LIBRARY)
            activity.tabLayout.apply {
                setupWithViewPager(viewPager)
                setupTabSelectedListener()
                addOnTabSelectedListener(tabSelectedListener)
            }
            viewPager.addOnPageChangeListener(TabPageChangeListener())

            if (savedInstanceState == null) {
                // The index is into Tab.values(), with all five entries: on a non-premium build,
                // index 2 is COLLECTIONS, which is shown at position 1.
                selectedTab = Tab.values()[arguments?.getInt("initialTabIndex") ?: 0]
            }

            val tab = arguments?.getSerializable("tab") as? LibraryTab
            // On a fresh start the "tab" argument, when present, decides the starting tab.
            if (savedInstanceState == null) {
                // When present, the "tab" argument overrides initialTabIndex; after recreation
                // neither argument is read, and the companion's selectedTab is kept.
                tab?.let { libraryTab -> selectedTab = LibraryTabMapper.toTab(libraryTab) }
            }

            //Only show the tab that we are coming from
            val position = tabsToShow.indexOf(selectedTab)
            for (i in 0 until activity.tabLayout.tabCount) {
                val tab = activity.tabLayout.getTabAt(i)!!
                tab.setCustomView(ResTypeD.libraryTabItem)
                // The pager tag lets onDestroyView tell whether the tabs are still bound to this
                // pager.
                tab.tag = viewPager
                if (i == position) {
                    activity.tabLayout.setTabState(tab, SolvirelTabLayout.TabState.SELECTED)
                }
            }
            viewPager.currentItem = position
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? GlobalNavActivity)?.apply {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            // The next screen may already have bound its own pager (its view is made before this
            // one is destroyed), so the tabs are unbound only while they are still this pager's.
            if (tabLayout.getTabAt(0)?.tag === viewPager) {
                // Unbinding with null detaches the shared tab layout from this pager's adapter.
                tabLayout.setupWithViewPager(null)
            }
        }
    }

    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The action mode is finished only when the tab actually changes, not on the initial
            // selection of the stored tab.
            if (tab.position != tabsToShow.indexOf(selectedTab)) {
                (activity as? GlobalNavActivity)?.actionMode?.finish()
            }
            // Position is mapped through tabsToShow, so a missing Following tab does not shift the
            // stored Tab.
            selectedTab = tabsToShow[tab.position]
        }

        override fun onTabUnselected(p0: TabLayout.Tab) {}
        override fun onTabReselected(p0: TabLayout.Tab) {}
    }

    private inner class TabPageChangeListener : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            // getOrNull sends out-of-range positions to the else branch instead of throwing.
            when (tabsToShow.getOrNull(position)) {
                Tab.TITLES -> Scranalytics.logEvent2("TITLE_TAB_TAPPED")

                Tab.FOLLOWING -> Scranalytics.logEvent2("FOLLOWING_TAB_TAPPED")

                Tab.COLLECTIONS -> Scranalytics.logEvent2("LIST_TAB_TAPPED")

                Tab.NOTEBOOK -> Scranalytics.logEvent2("NOTEBOOK_TAB_TAPPED")

                Tab.HISTORY -> Scranalytics.logEvent2("LIBRARY_HISTORY_TAB_TAPPED")
                else -> Log.fatalWithTag("LibraryFragmentPager", "Unknown page selected. Cannot log analytics for the current tab")
            }
        }
    }

    /**
     * Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the current page's fragment
     * reaches the resumed state, and pages beyond the offscreen limit are destroyed with their
     * state saved.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {

        override fun getPageTitle(position: Int): String {
            return getString(tabsToShow[position].titleRes)
        }

        override fun getItem(pos: Int): Fragment {
            return when (tabsToShow.getOrNull(pos)) {
                Tab.TITLES -> {
                    // Titles and Following receive this pager's own arguments Bundle, including
                    // "tab" and "initialTabIndex".
                    LibraryFragment().also { f -> f.arguments = arguments }
                }
                Tab.FOLLOWING -> {
                    BlockedUsersFragment().also { f -> f.arguments = arguments }
                }
                Tab.COLLECTIONS -> {
                    CollectionsFragment()
                }
                Tab.NOTEBOOK -> {
                    AnnotationsFragment()
                }
                Tab.HISTORY -> {
                    // History gets an empty Bundle, so none of the pager's arguments reach it.
                    ContentStateFragment().also { f -> f.arguments = Bundle() }
                }
                else -> {
                    Log.fatalWithTag(
                        "LibraryFragmentPager",
                        "Unknown tab requested (pos=$pos, tabsToShow=$tabsToShow).\nReturning empty fragment."
                    )
                    // After logging, a blank Fragment is returned so the pager still has a page
                    // for that position.
                    Fragment()
                }
            }
        }

        override fun getCount(): Int {
            return tabsToShow.size
        }
    }

    enum class Tab(@StringRes val titleRes: Int) {
        TITLES(AppResourceIds.libraryTabTitles),
        FOLLOWING(AppResourceIds.libraryTabFollowing),
        COLLECTIONS(AppResourceIds.libraryTabCollections),
        NOTEBOOK(AppResourceIds.libraryTabNotebook),
        HISTORY(AppResourceIds.libraryTabHistory)
    }

    companion object {
        /**
         * Kept in the companion, so the selection is shared by all instances and survives view
         * recreation for as long as the process lives, without being saved in any Bundle.
         */
        private var selectedTab = Tab.TITLES
    }
}
