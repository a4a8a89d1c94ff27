/*
 * Hosts a ViewPager of HomeFragment pages, one per content type supplied by
 * HomeFragmentPagerViewModel, and ties them to the host activity's tab layout and toolbar
 * notification icon. onCreate builds the view model from the fragment arguments. onStart finds the
 * icon, subscribes to the view model's LiveData and then calls reload, and onStop removes those
 * subscriptions. Each contentTypes emission rebuilds the adapter, tabs and page listeners. Page
 * swipes go back to the view model through selectContentType, and its selectedIndex moves the
 * pager and the tab state.
 */
package com.solvirel.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import base.GlobalStatusBarDataSource
import com.solvirel.app.home.HomeFragmentPagerViewModel.DialogState
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.SolvirelTabLayout
import com.solvirel.app.ui.notification_center.NotificationCenterIcon
import resources.R
import upsell.AnnualPlanUpsellPromoFragment
import app.injection2.UserManager
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder as ViewModelFactoryBuilder
import app.view.util.hide
import app.view.util.setVisible
import app.view.util.show

class HomeFragmentPager : GlobalStatusBarDataSource() {
    private var started = false
    private lateinit var viewModel: HomeFragmentPagerViewModel
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: TabPagerAdapter
    private var notificationIcon: NotificationCenterIcon? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initializer passes the fragment's arguments to the view model; requireArguments
        // throws if the fragment was created without any, and it runs only when the provider has
        // no stored instance.
        val factory = ViewModelFactoryBuilder().apply {
            addInitializer(HomeFragmentPagerViewModel::class) {
                HomeFragmentPagerViewModel(
                    requireArguments()
                )
            }
        }.build()
        viewModel = ViewModelProvider(this, factory)[HomeFragmentPagerViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.home_fragment_pager, container, false)
        viewPager = root.findViewById(R.id.home_pager)
        hostActivity?.showAppBar()
        return root
    }

    override fun onPause() {
        super.onPause()
        notificationIcon?.hide()
    }

    override fun onResume() {
        super.onResume()
        // Restores the icon from the last dialog state; if nothing has been emitted yet the value
        // is null and the icon stays hidden.
        notificationIcon?.setVisible(viewModel.dialogState.value?.isVisible ?: false)
    }

    override fun onStart() {
        super.onStart()
        // The icon lives in the activity's toolbar and is looked up again on every start; if the
        // host is not a GlobalNavActivity it stays null, and the observer and click listener below
        // do nothing.
        notificationIcon = hostActivity?.toolbar?.findViewById(R.id.notification_icon)
        viewModel.dialogState.observe(viewLifecycleOwner) {
            notificationIcon?.let { icon ->
                when (it) {
                    DialogState.Hidden -> icon.hide()
                    is DialogState.ShowCount -> {
                        icon.show()
                        // A count of 3 shows the icon with a bubble reading 3, while a count of 0
                        // shows the icon with no bubble and a generic content description.
                        if (it.count > 0) {
                            icon.bubbleCount.setCount(it.count)
                        } else {
                            icon.contentDescription = getString(R.string.notifications_label)
                            icon.bubbleCount.setVisible(false)
                        }
                    }
                }
            }
        }
        notificationIcon?.setOnClickListener { onNotificationIconClicked(it) }
        viewModel.contentTypes.observe(viewLifecycleOwner) {
            hostActivity?.let {
                // The adapter must exist before setupTabLayout, because setupWithViewPager builds
                // one tab per adapter page from its count and titles.
                createPagerAdapter()
                pagerAdapter.notifyDataSetChanged()
                setupTabLayout()
                attachPageListeners()
            }
        }
        viewModel.hasMultipleTypes.observe(viewLifecycleOwner) { hasMultiple ->
            hostActivity?.let {
                if (hasMultiple) {
                    it.showTabLayout()
                } else {
                    it.hideTabLayout()
                }
            }
        }
        viewModel.selectedIndex.observe(viewLifecycleOwner) { index ->
            viewPager.setCurrentItem(index, false)
            hostActivity?.let { activity ->
                activity.tabLayout?.let { tabs ->
                    val tabIndex = index
                    tabs.getTabAt(tabIndex)?.let { tab ->
                        tabs.setTabState(tab, SolvirelTabLayout.TabState.SELECTED)
                    }
                }
            }
        }
        // The event's content is ignored; the upsell is considered only when the build flag
        // disallows Google Play billing and the user is not a Google Play subscriber.
        viewModel.tabEvents.observe(viewLifecycleOwner) { event ->
            if (!BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING && !UserManager.getInstance().isGooglePlaySubscriber) {
                AnnualPlanUpsellPromoFragment.showUpsellIfEligible()
            }
        }
        // Called after the observers are registered so the reloaded values reach them.
        viewModel.reload()
        started = true
    }

    override fun onStop() {
        super.onStop()
        // onStart registers these observers again on every start, so without this each restart
        // would add another copy to the same view lifecycle owner.
        viewModel.dialogState.removeObservers(viewLifecycleOwner)
        viewModel.contentTypes.removeObservers(viewLifecycleOwner)
        viewModel.hasMultipleTypes.removeObservers(viewLifecycleOwner)
        viewModel.selectedIndex.removeObservers(viewLifecycleOwner)
        viewModel.tabEvents.removeObservers(viewLifecycleOwner)
        started = false
    }

    /**
     * Forwards a content type name to the view model, whose resulting selectedIndex then moves the
     * pager.
     */
    fun setContentType(contentTypeName: String) {
        viewModel.setContentType(contentTypeName)
    }

    private val hostActivity: GlobalNavActivity?
        get() = activity as? GlobalNavActivity

    private fun setupTabLayout() {
        hostActivity?.let {
            val tabs = it.tabLayout

            // Remove all old tabs before any change to the view pager is made
            tabs.removeAllTabs()

            // Link TabLayout with ViewPager,
            // this will create tab for every fragment in PagerAdapter automatically
            // and tab titles will be generated by
            // PagerAdapter#getPageTitle
            tabs.setupWithViewPager(viewPager)

            // Configure tab view
            for (i in 0 until tabs.tabCount) {
                val tab = tabs.getTabAt(i)
                tab?.setCustomView(SolvirelTabLayout.defaultTabStyle)
            }
        }
    }

    private fun onNotificationIconClicked(view: View) {
        viewModel.checkNotificationCenter()
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            viewModel.selectContentType(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private fun attachPageListeners() {
        // Removing first keeps a single registration, since this runs on every contentTypes
        // emission.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
        hostActivity?.tabLayout?.setupTabSelectedListener()
    }

    private fun createPagerAdapter() {
        // Pages are child fragments of this fragment, and with this behavior only the visible page
        // reaches the resumed state.
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        viewPager.show()
    }

    inner class TabPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Every call builds a new HomeFragment from the view model's arguments for that
            // position.
            return HomeFragment.newInstance(viewModel.buildContentTypeArgs(position))
        }

        override fun getCount(): Int {
            return viewModel.getTabCount()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return viewModel.getTabTitle(position)
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged in the contentTypes observer recreate
         * every page instead of keeping the old ones.
         */
        override fun getItemPosition(item: Any): Int {
            // fragments change dynamically so nothing matches with the current items
            return POSITION_NONE
        }
    }

    companion object
}
