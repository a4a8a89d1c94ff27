/*
 * Runs the search screen: a text field that lives in the host activity's toolbar, a dropdown of
 * suggestions and recent searches, and a ViewPager with one results page per entry in the view
 * model's PagerModel. onViewCreated finds the field, attaches the adapters and starts observing
 * the view model: each searchResults value rebuilds the pager and tabs, and each combinedResults
 * value refills the dropdown. Typing goes through SuggestionAdapter's filter, which asks the view
 * model for suggestions or resets it. A keyboard action, a tapped suggestion or a page change all
 * end in runSearch, which stores the query and hands it to the current page fragment. The shared
 * state is the view model's searchQuery, searchActive and searchResults, plus the adapter's
 * fragment cache.
 */
package com.solvirel.app.search

import app.extensions.isGone
import app.analytics.SolvirelAnalytics as Analytics
import app.analytics.SolvirelAnalytics.SearchAnalytics.SearchSource
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import base.GlobalStatusBarDataSource
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.search.SearchViewModel.SearchItem
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.SolvirelTabLayout
import com.solvirel.presentation.modules.SearchResultsFragment
import com.solvirel.presentation.search.SearchResultCallback as SearchResultsPagerItem
import app.search.SearchEventType
import extensions.hide
import extensions.show
import app.injection2.Log
import survey.model.PagerModel
import app.resid.ColorRes
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.resources.ResourceIds
import app.util3.MainThreadHandler
import app.util3.UiUtils

class SearchFragment : GlobalStatusBarDataSource() {

    /**
     * Backdrop behind the dropdown. Moving focus to it dismisses the dropdown and keyboard, and
     * clicking it acts like back.
     */
    private lateinit var frameBackground: View
    private lateinit var pager: ViewPager
    /**
     * Created on the thread that builds the fragment. It is used to defer selecting tab 0 until
     * the current tab setup pass is finished.
     */
    private val handler = Handler()
    /**
     * Belongs to the activity toolbar, not to this fragment's layout, so it outlives the fragment
     * view. That is why onStop hides it and onDestroyView empties it.
     */
    private var searchView: SearchAutoCompleteTextView? = null
    /**
     * Stays null until setupPager runs, so every use goes through a safe call.
     */
    private var pagerAdapter: ResultsPagerAdapter? = null
    private var suggestionAdapter: SuggestionAdapter? = null

    /**
     * Scoped to this fragment, so it survives view recreation together with the retained instance.
     */
    private val viewModel: SearchViewModel by viewModels()

    /**
     * Runs on every searchResults emission. notifyDataSetChanged makes the pager re-read getCount
     * and the titles. Setting offscreenPageLimit to the page count keeps every page alive: for 4
     * pages the limit becomes 4.
     */
    private fun applyStructure(searchStructure: PagerModel) {
        Log.debugWithTag(TAG, "applyStructure")
        pagerAdapter?.notifyDataSetChanged()
        pager.offscreenPageLimit = searchStructure.pages.size

        // Old listeners are cleared before setupWithViewPager so repeated emissions do not stack
        // selection listeners. setupTabSelectedListener then runs on the fresh set of tabs.
        getTabHostActivity()?.tabLayout?.let {
            it.clearOnTabSelectedListeners()
            it.setupWithViewPager(pager)
            it.setupTabSelectedListener()
        }

        // Each tab gets the defaultTabStyle view as its custom view. selectTabIfNeeded then
        // handles selection for the first two positions.
        getTabHostActivity()?.tabLayout?.let {
            for (i in 0 until it.tabCount) {
                it.getTabAt(i)?.let { tab ->
                    val tabView = SolvirelTabLayout.defaultTabStyle
                    tab.setCustomView(tabView)
                    selectTabIfNeeded(i, tab)
                }
            }
            it.setTabMode(TabLayout.MODE_SCROLLABLE)
        }
    }

    /**
     * With an empty action, the only effect is that getItem runs for every position, which builds
     * and caches any page fragment not created yet.
     */
    private fun notifyAllTabs() = applyToTabs {}

    private fun selectTab(pos: Int) {
        // Posted so the page switch happens after the current main-thread work. The true argument
        // makes it a smooth scroll.
        MainThreadHandler.post {
            pager.setCurrentItem(pos, true)
        }
    }

    /**
     * Trace with two or more tabs: at i=0 a selection of tab 0 is posted, and at i=1 tab 1 is
     * selected at once. The posted runnable runs later, so tab 0 ends up selected. It only does so
     * if the layout still holds that same tab object at index 0, which guards against a rebuild in
     * between. Positions 2 and above are left alone.
     */
    private fun selectTabIfNeeded(position: Int, tab: TabLayout.Tab) {
        when (position) {
            0 -> handler.post {
                getTabHostActivity()?.tabLayout?.let {
                    if (it.tabCount > position && it.getTabAt(position) === tab) {
                        tab.select()
                    }
                }
            }
            1 -> tab.select()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.debugWithTag(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        // A non-null bundle means the fragment is being restored from saved state. In that case
        // the host activity is finished instead of rebuilding the search.
        if (savedInstanceState != null) {
            getTabHostActivity()?.finish()
        }
    }

    /**
     * Always returns true. If the field has focus, the cancelled suggestion session is logged
     * first. If the field has focus and results are showing, focus moves to the backdrop, whose
     * listener hides the dropdown and keyboard, and the press is consumed there. Otherwise the
     * press is passed to the activity.
     */
    fun onBackPressed(): Boolean {
        if (searchView?.hasFocus() == true) {
            recordSearch()
        }
        if ((searchView?.hasFocus() == true)) {
            if (pager.visibility == View.VISIBLE) {
                frameBackground.requestFocus()
                return true
            }
        }
        activity?.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.debugWithTag(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes. setHasOptionsMenu is what makes
        // onCreateOptionsMenu get called.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Log.debugWithTag(TAG, "onCreateOptionsMenu")
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items other screens placed in the shared toolbar menu before the action bar
        // is updated.
        menu.clear()
        updateActionBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.debugWithTag(TAG, "onCreateView")
        return inflater.inflate(ResTypeD.fragmentSearch, container, false)
    }

    override fun onDestroyView() {
        Log.debugWithTag(TAG, "onDestroyView")
        // The field outlives this view. It is emptied here so the next view does not inherit the
        // old text.
        searchView?.run {
            if (hasFocus()) {
                recordSearch()
            }
            hide()
            setText("")
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Log.debugWithTag(TAG, "onResume")
        updateActionBar()
    }

    override fun onStart() {
        Log.debugWithTag(TAG, "onStart")
        super.onStart()
        // All field listeners are set again on each start and replace the previous ones.
        searchView?.run {
            show()
            hint = getString(AppResourceIds.searchHint)
            background.setColorFilter(
                this@SearchFragment.resources.getColor(ColorRes.searchFieldTint),
                PorterDuff.Mode.SRC_ATOP
            )
            // The clear button resets the view model and logs the cancellation. It then empties
            // the field and reopens the dropdown with the keyboard so a new search can start.
            setOnClearListener {
                viewModel.resetSearch()
                recordSearch()
                setText("")
                requestFocus()
                showDropDown()
                UiUtils.showKeyboard(activity, this)
            }
            setOnClickListener { showDropDown() }
            // Submits the field text as an ACTION event. Returning true consumes the editor
            // action.
            setOnEditorActionListener { textView, _, _ ->
                runSearch(
                    SearchResultItem(textView.text.toString()).apply {
                        setSubmitted(true)
                        setEventType(SearchEventType.ACTION)
                    }
                )
                viewModel.searchResults.value
                true
            }
            getTabHostActivity()?.showAppBar()
            // searchActive is set in onViewCreated and cleared here. So the auto-focus and
            // dropdown happen only on the first start after a view is created, not on every
            // restart.
            if (viewModel.searchActive) {
                viewModel.searchActive = false
                requestFocus()
                // Waits for a layout pass so the dropdown can anchor to a laid-out field. The
                // listener removes itself, so it fires once.
                viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        showDropDown()
                        // This focus listener is installed only on this first-start path.
                        setOnFocusChangeListener { _, hasFocus ->
                            applyToTabs { }
                            if (hasFocus) {
                                showDropDown()
                            } else if (viewModel.searchQuery.isNotEmpty()) {
                                setText(viewModel.searchQuery)
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onStop() {
        Log.debugWithTag(TAG, "onStop")
        super.onStop()
        searchView?.run {
            hide()
        }
        // The tab layout belongs to the host, so it is hidden when this screen stops.
        getTabHostActivity()?.hideTabLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires a GlobalNavActivity host. A different host fails the cast, and a null activity
        // fails the !!.
        searchView = getTabHostActivity()!!.toolbar.findViewById<SearchAutoCompleteTextView>(
            ResourceIds.searchText
        )
        searchView?.setAdapter(SuggestionAdapter().also { suggestionAdapter = it })

        frameBackground = view.findViewById(ResourceIds.frameBackground)
        pager = view.findViewById(ResourceIds.pager)

        frameBackground.setOnClickListener {
            onBackPressed()
        }
        // The observers are registered before setupPager. LiveData only delivers once
        // viewLifecycleOwner is started, so the pager adapter exists by the first applyStructure
        // call.
        observePagerModel()
        setupPager()
        observeSuggestions()
        viewModel.searchActive = true
        // Fires on both gaining and losing focus. Each time it clears the background, closes the
        // dropdown and hides the keyboard. The activity check skips this when the fragment is
        // detached.
        frameBackground.setOnFocusChangeListener { _, _ ->
            if (activity == null) return@setOnFocusChangeListener
            frameBackground.setBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            )
            searchView?.dismissDropDown()
            UiUtils.hideSoftKeyboard(activity)
        }
    }

    /**
     * Selects the first page whose contentType matches. It does nothing if results are not loaded
     * or no page matches.
     */
    fun scrollToContentType(contentType: String) {
        val searchStructure = viewModel.searchResults.value
        searchStructure?.pages?.let { resultPages ->
            val i = resultPages.indexOfFirst { it.contentType == contentType }
            if (i != -1) {
                selectTab(i)
            }
        }
    }

    private fun observePagerModel() {
        viewModel.searchResults.observe(viewLifecycleOwner) {
            applyStructure(it)
        }
        // Asks the view model for the search structure with false. The failure path in runSearch
        // passes true.
        viewModel.viewSearch(false)
    }

    private fun observeSuggestions() {
        viewModel.combinedResults.observe(viewLifecycleOwner) { searchItems ->
            suggestionAdapter?.setSuggestions(searchItems)
        }
        // Gives the dropdown its first content before anything is typed.
        viewModel.loadRecentSearches()
    }

    /**
     * The global status bar is shown only while the results pager is visible.
     */
    override fun shouldShowGlobalStatusBar(): Boolean = pager.visibility == View.VISIBLE

    /**
     * Visits every adapter position. getItem creates any fragment not yet cached, and items that
     * are not a SearchResultsPagerItem are skipped.
     */
    private fun applyToTabs(action: (SearchResultsPagerItem) -> Unit) {
        pagerAdapter?.let { adapter ->
            for (i in 0 until adapter.count) {
                (adapter.getItem(i) as? SearchResultsPagerItem)?.let {
                    action.invoke(it)
                }
            }
        }
    }

    private fun setupPager() {
        pagerAdapter = ResultsPagerAdapter(childFragmentManager)
        pager.adapter = pagerAdapter

        // Switching pages sends the current query to the newly selected page through submitQuery.
        pager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (activity == null) return
                submitQuery()
            }
        })
        // The pager starts hidden until a query exists. runSearch shows it later.
        pager.visibility = if (viewModel.searchQuery.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Requires pagerAdapter to be set and the current page to be a SearchResultsPagerItem.
     * Otherwise the cast throws.
     */
    private fun getCurrentResultsItem(): SearchResultsPagerItem =
        pagerAdapter?.getItem(pager.currentItem) as SearchResultsPagerItem

    /**
     * Null when detached. Any other activity type throws here.
     */
    private fun getTabHostActivity() = activity as GlobalNavActivity?

    private fun updateActionBar() {
        // Logs a non-fatal and does nothing when there is no activity or isGone reports it gone.
        if (activity == null || activity!!.isGone()) {
            Log.nonFatal(TAG, "AND-5140 happened, cause is upgrade of support lib from 23.1.1 to 23.2.1")
            return
        }
        getTabHostActivity()?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        searchView?.run {
            show()
        }
    }

    /**
     * If no search structure is loaded yet, it shows a retry snackbar, asks the view model to
     * reload with true, and stops. A blank query also stops it. Otherwise it echoes the query with
     * the cursor at the end, shows the pager on the search background, and shows or hides the tab
     * layout based on BuildConfig.IS_PREMIUM. Finally it passes the item to the current page.
     */
    fun runSearch(builder: SearchResultItem, isResendRequestOptional: Boolean = false) {
        if (activity == null) return
        applyToTabs { }
        frameBackground.requestFocus()

        val result = viewModel.searchResults.value
        if (result == null) {
            // The retry runs runSearch again with the builder returned by setEventType(RETRY).
            val retryBuilder = builder.setEventType(SearchEventType.RETRY)
            Snackbar
                .make(frameBackground, AppResourceIds.searchLoadFailed, Snackbar.LENGTH_LONG)
                .setAction(AppResourceIds.retry) {
                    runSearch(retryBuilder)
                }
                .show()
            viewModel.viewSearch(true)
            return
        }

        builder.query.let { query ->
            if (query.isBlank()) return

            searchView?.run {
                setText(query)
                setSelection(query.length)
            }

            pager.show()
            frameBackground.setBackgroundColor(
                ContextCompat.getColor(requireContext(), ColorRes.searchBackground)
            )

            if (!BuildConfig.IS_PREMIUM) {
                getTabHostActivity()?.hideTabLayout()
            } else {
                getTabHostActivity()?.showTabLayout()
            }

            // Resends from a page change skip this step, so the stored query and the tabs stay as
            // they are.
            if (!isResendRequestOptional) {
                viewModel.searchQuery = query
                notifyAllTabs()
                notifyTabsChanged()
            }
            getCurrentResultsItem().onResultSelected(builder, isResendRequestOptional)
        }
    }

    private fun recordSearch() {
        // Falls back to recent_search when no adapter exists yet. The log gets the typed prefix,
        // the queries currently in the dropdown, and the session id.
        val analyticsSearchSource = suggestionAdapter?.getSource() ?: SearchSource.recent_search
        val prefix = searchView?.text.toString()
        val currentQueries = suggestionAdapter?.queries ?: emptyList()

        Analytics.SearchAnalytics.logSuggestedQueryCancelled(
            analyticsSearchSource,
            prefix,
            currentQueries,
            viewModel.getSearchSessionId()
        )
    }

    private fun submitQuery() {
        // Only resends when a structure is loaded and a query was committed. It passes true so the
        // stored query is not rewritten.
        if (viewModel.searchResults.value != null && viewModel.searchQuery.isNotEmpty()) {
            val resultItem = SearchResultItem(viewModel.searchQuery)
            resultItem.setEventType(SearchEventType.PAGE_CHANGE)
            runSearch(resultItem, true)
        }
    }

    private fun notifyTabsChanged() = applyToTabs { }

    // Behavior 1: only the current fragment is resumed
    inner class ResultsPagerAdapter(private val fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, 1) {

        /**
         * Maps position to fragment. The shown code never clears it, so a position keeps its first
         * fragment and that fragment's content_type for the adapter's whole life.
         */
        private var fragmentCache: SparseArray<Fragment> = SparseArray()

        override fun getItem(position: Int): Fragment {
            val cached = fragmentCache[position]
            if (cached != null) {
                return cached
            }

            // The !! relies on getCount returning 0 while results are null, so the pager never
            // asks for an item then.
            val result = viewModel.searchResults.value!!.pages[position]
            val contentType = result.contentType

            val fragment = SearchResultsFragment()
            val args = Bundle()
            // The page fragment reads its content type from the "content_type" argument.
            args.putString("content_type", contentType)
            fragment.arguments = args
            fragmentCache.put(position, fragment)
            return fragment
        }

        override fun getCount(): Int {
            val searchResults = viewModel.searchResults.value
            // Zero pages while results are null, which keeps the pager empty.
            return searchResults?.pages?.size ?: 0
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val searchResults = viewModel.searchResults.value
            return searchResults?.pages?.get(position)?.label
        }
    }

    /**
     * Calls requireContext at construction, so it can only be built while the fragment is
     * attached, as it is in onViewCreated.
     */
    private inner class SuggestionAdapter : ArrayAdapter<SearchItem>(requireContext(), ResTypeD.suggestionDropdown) {

        private val suggestions = ArrayList<SearchItem>()

        /**
         * Tracks where the current rows came from. Both analytics calls report it.
         */
        private var currentSource = SearchSource.recent_search

        fun getSource() = currentSource

        override fun getCount() = suggestions.size

        /**
         * Nothing is filtered locally; the count only signals whether text exists. For example,
         * typing "a" gives count 1, which switches the source to query_suggester and loads
         * suggestions for "a". Empty text gives count 0, which switches back to recent_search and
         * resets the view model.
         */
        override fun getFilter(): Filter {
            return object : Filter() {
                override fun performFiltering(charSequence: CharSequence): FilterResults {
                    val results = FilterResults()
                    if (charSequence.toString().isNotEmpty()) {
                        results.count = 1
                    } else {
                        results.count = 0
                    }
                    return results
                }

                override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                    if (filterResults.count > 0) {
                        currentSource = SearchSource.query_suggester
                        viewModel.loadSearchSuggestions(charSequence.toString())
                    } else {
                        currentSource = SearchSource.recent_search
                        viewModel.resetSearch()
                    }
                }
            }
        }

        override fun getItem(position: Int) = suggestions[position]

        override fun getItemId(position: Int) = position.toLong()

        /**
         * Reuses convertView when available. Each row type toggles the suggestion row and the
         * clear-history row on the same layout.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val itemView: View = convertView ?: LayoutInflater.from(context)
                .inflate(ResTypeD.suggestionItem, parent, false)
            val icon = itemView.findViewById<View>(ResourceIds.suggestionRow)
            val separator = itemView.findViewById<View>(ResourceIds.clearHistoryRow)
            when (val item = suggestions[position]) {
                is SearchItem.SearchSuggestion -> {
                    // Only server suggestions carry an analytics id. Recent searches log null in
                    // its place.
                    val analyticsId = item.analyticsId
                    separator.hide()
                    icon.show()
                    icon.setOnClickListener {
                        Analytics.SearchAnalytics.logSuggestedQueryTapped(
                            currentSource,
                            item.text,
                            searchView?.text.toString(),
                            queries,
                            analyticsId,
                            viewModel.getSearchSessionId()
                        )
                        runSearch(
                            SearchResultItem(item.text).apply {
                                setSubmitted(true)
                                setEventType(SearchEventType.SUGGESTION)
                            }
                        )
                    }

                    val view = itemView.findViewById<TextView>(ResourceIds.suggestionText)
                    val textToSet = SpannableStringBuilder()
                    // Prefers the HTML form when it is present, otherwise the plain text.
                    if (item.textHtml.isNotEmpty()) {
                        val fromHtml = Html.fromHtml(item.textHtml)
                        textToSet.append(fromHtml)
                    } else {
                        textToSet.append(item.text)
                    }
                    view.text = textToSet
                }
                is SearchItem.RecentSearch -> {
                    separator.hide()
                    icon.show()
                    icon.setOnClickListener {
                        Analytics.SearchAnalytics.logSuggestedQueryTapped(
                            currentSource,
                            item.text,
                            searchView?.text.toString(),
                            queries,
                            null,
                            viewModel.getSearchSessionId()
                        )
                        runSearch(
                            SearchResultItem(item.text).apply {
                                setSubmitted(true)
                                setEventType(SearchEventType.SUGGESTION)
                            }
                        )
                    }
                    itemView.findViewById<TextView>(ResourceIds.suggestionText).text = item.text
                }
                is SearchItem.ClearHistoryHeader -> {
                    icon.hide()
                    separator.show()
                    val clearView = separator.findViewById<View>(ResourceIds.clearHistoryButton)

                    clearView.setOnClickListener {
                        viewModel.clearSearchHistory()
                        searchView?.dismissDropDown()
                    }
                }
            }

            val topDivider = itemView.findViewById<View>(ResourceIds.topDivider)
            // Only the first row shows the top divider.
            topDivider.visibility = if (position == 0) View.VISIBLE else View.GONE

            return itemView
        }

        val queries: List<String>
            get() = mutableListOf<String>().apply {
                suggestions.forEach {
                    val query = when (it) {
                        is SearchItem.SearchSuggestion -> it.text
                        is SearchItem.RecentSearch -> it.text
                        else -> null
                    }
                    if (query != null) {
                        add(query)
                    }
                }
            }

        /**
         * Replaces the whole list, then notifies the adapter so the dropdown redraws.
         */
        fun setSuggestions(suggestionDropdownList: List<SearchItem>) {
            suggestions.clear()
            suggestions.addAll(suggestionDropdownList)
            notifyDataSetChanged()
        }
    }

    companion object {

        private const val TAG = "SearchFragment"
    }
}
