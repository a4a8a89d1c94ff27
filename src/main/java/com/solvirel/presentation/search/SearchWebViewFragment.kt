/*
 * Hosts a search results web view inside a container and drives a toolbar search field whose
 * dropdown lists suggestions, recent searches and a clear-history header. onCreateView builds the
 * web view and forwards its callbacks to the view model. onViewCreated takes the field from the
 * hosting GlobalNavActivity toolbar, installs the adapter and observes combined results. Typed
 * text passes through the adapter's filter, which asks the view model to load suggestions or to
 * reset, and the new list returns through that observer into the adapter. Keyboard submits and
 * dropdown taps all end in performSearch, and onDestroyView detaches and destroys the web view and
 * empties the field.
 */
package com.solvirel.presentation.search

import app.analytics.SolvirelAnalytics as AppAnalytics
import app.analytics.SolvirelAnalytics.SearchAnalytics.SearchSource
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.solvirel.app.SolvirelApp
import com.solvirel.app.search.SearchAutoCompleteTextView
import com.solvirel.app.search.SearchResultItem
import com.solvirel.app.search.SearchViewModel
import com.solvirel.app.search.SearchViewModel.SearchItem
import com.solvirel.app.search.SearchViewModel.SearchItem.ClearHistoryHeader
import com.solvirel.app.search.SearchViewModel.SearchItem.RecentSearch
import com.solvirel.app.search.SearchViewModel.SearchItem.SearchSuggestion
import com.solvirel.app.ui.GlobalNavActivity
import design.R as DesignR
import app.search.SearchEventType
import extensions.hide
import extensions.show
import app.injection2.Log
import res.R
import app.util3.UiUtils

class SearchWebViewFragment : Fragment() {

    companion object {
        private const val FOCUS_EVENT_TYPE = AccessibilityEvent.TYPE_VIEW_FOCUSED
    }

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation while the web view,
     * container and field references below are rebuilt.
     */
    private val viewModel: SearchViewModel by viewModels()
    /**
     * webView and resultsContainer are set in onCreateView and nulled in onDestroyView; searchView
     * belongs to the activity toolbar, not to this fragment's layout.
     */
    private var webView: SearchResultsWebView? = null
    private var suggestionAdapter: SuggestionAdapter? = null
    private var resultsContainer: FrameLayout? = null
    private var searchView: SearchAutoCompleteTextView? = null

    private val toolbarActivity: GlobalNavActivity?
        get() = activity as? GlobalNavActivity

    /**
     * Logs a cancelled suggested query from the current source, field text, dropdown texts and
     * session id, falling back to recent_search and an empty list when no adapter exists yet.
     */
    private fun trackSearch() {
        AppAnalytics.SearchAnalytics.logSuggestedQueryCancelled(
            suggestionAdapter?.searchType ?: SearchSource.recent_search,
            searchView?.text.toString(),
            suggestionAdapter?.getSearchTexts() ?: emptyList(),
            viewModel.getSearchSessionId()
        )
    }

    private fun selectResultsTab(tab: String) {
        viewModel.selectedTab = tab
    }

    private fun disableSuggestions() {
        viewModel.viewSearch(false)
    }

    /**
     * Bound to viewLifecycleOwner so updates stop at onDestroyView; every emission replaces the
     * whole dropdown list, and the recent searches load is requested only after the observer is in
     * place.
     */
    private fun observeSuggestions() {
        viewModel.combinedResults.observe(viewLifecycleOwner) { suggestions ->
            suggestionAdapter?.replaceSuggestions(suggestions)
        }
        viewModel.loadRecentSearches()
    }

    fun performSearch(searchResultItem: SearchResultItem, isResendRequestOptional: Boolean = false) {
        // Throws if the item has no query; a blank query makes the whole call do nothing.
        var searchQuery = searchResultItem.getQuery()!!

        if (searchQuery.isNotBlank()) {
            searchView?.setText(searchQuery)
            // Puts the caret after the last character of the query.
            searchView?.setSelection(searchQuery.length)

            // With isResendRequestOptional true the stored searchQuery is kept, and that stored
            // value is what the focus-loss listener writes back into the field.
            if (!isResendRequestOptional) {
                viewModel.searchQuery = searchQuery
            }

            // Moving focus to the container takes it from the field, which fires the focus
            // listener installed in onStart.
            resultsContainer?.requestFocus()
            viewModel.viewSearchWebViewResults(searchQuery, viewModel.selectedTab)
            searchView?.dismissDropDown()
            UiUtils.hideSoftKeyboard(activity)
            resultsContainer?.show()
            // Announces the shown results to accessibility services as a focus event.
            resultsContainer?.sendAccessibilityEvent(FOCUS_EVENT_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_web_view, container, false)

        resultsContainer = view.findViewById<FrameLayout>(R.id.search_results_container)

        val context = SolvirelApp.getInstance()
        // The four callbacks forward save toggles, card taps, tab changes and deep link URLs from
        // the page to the view model.
        val searchResultsWebView = SearchResultsWebView(
            context,
            { docId, saved ->
                viewModel.updateSavedDocument(docId, saved)
            },
            { card ->
                viewModel.navigateToContentPreview(card)
            },
            { tabName ->
                viewModel.selectedTab = tabName
            },
            { url ->
                viewModel.navigateDeepLink(url)
            }
        )

        webView = searchResultsWebView
        viewModel.attachWebView(searchResultsWebView)

        // Added at index 0 only when it has no parent, so it comes first among the container's
        // children and is never added twice.
        if (searchResultsWebView.parent == null) {
            resultsContainer?.addView(searchResultsWebView, 0)
        }

        return view
    }

    override fun onDestroyView() {
        // The view model lets go of the web view before it is removed and destroyed.
        viewModel.clearWebView()
        webView?.let {
            resultsContainer?.removeView(it)
            it.destroy()
        }
        webView = null
        resultsContainer = null

        searchView?.apply {
            // A field still focused when the view goes away counts as a cancelled query;
            // trackSearch must run before setText("") because it reads the field text.
            if (hasFocus()) {
                trackSearch()
            }
            hide()
            setText("")
        }

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        UiUtils.hideSoftKeyboard(activity)
    }

    override fun onStart() {

        Log.debugWithTag("SearchFragment", "onStart")

        super.onStart()


        // Nothing here runs if onViewCreated found no search field.
        searchView?.let {
            it.show()
            UiUtils.toggleKeyboard(requireActivity())
            it.setHint(getString(R.string.search_hint))

            //We need to change the color of the underline.
            it.background.setColorFilter(
                resources.getColor(DesignR.color.search_underline),
                PorterDuff.Mode.SRC_ATOP
            )

            // Logging happens after resetSearch but before the text is cleared, so the event still
            // carries the abandoned query; the dropdown and keyboard then reopen on the empty
            // field.
            it.setOnClearListener {
                viewModel.resetSearch()
                trackSearch()
                it.setText("")
                it.requestFocus()
                it.showDropDown()
                UiUtils.showKeyboard(activity, it)
            }

            it.setOnClickListener { _ ->
                it.showDropDown()
            }

            // Every editor action key submits the typed text as an ACTION event and returns true
            // to consume it; with blank text performSearch does nothing, yet the keyboard still
            // hides and searchSubmitEvent still fires.
            it.setOnEditorActionListener { textView, _, _ ->
                val keyWord = textView.text.toString()
                val searchResultItem = SearchResultItem(keyWord)
                searchResultItem.setSubmitted(true)
                searchResultItem.setEventType(SearchEventType.ACTION)
                performSearch(searchResultItem)
                UiUtils.hideSoftKeyboard(activity)
                viewModel.searchSubmitEvent.sendNull()
                true
            }

            toolbarActivity?.showAppBar()

            // searchActive is set true in onViewCreated and cleared here, so this block runs on
            // the first start after the view is created and not on later restarts.
            if (viewModel.searchActive) {
                viewModel.searchActive = false
                it.requestFocus()
                // Opening the dropdown waits for the next layout pass, and the listener removes
                // itself first so it runs only once.
                it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        it.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        it.showDropDown()
                        // Installed only on that first start: gaining focus reopens the dropdown,
                        // and losing it restores the last stored query, e.g. after typing "abc"
                        // over a stored "tax" and leaving, the field shows "tax" again; an empty
                        // stored query leaves the text as typed.
                        it.onFocusChangeListener =
                            View.OnFocusChangeListener { _, hasFocus: Boolean ->
                                if (hasFocus) {
                                    it.showDropDown()
                                } else {
                                    val query = viewModel.searchQuery
                                    if (query.isNotEmpty()) {
                                        it.setText(query)
                                    }
                                }
                            }
                    }
                })
            }
        }
    }

    override fun onStop() {

        Log.debugWithTag("SearchFragment", "onStop")

        super.onStop()

        // Hides toolbar, field and tabs that onStart and onViewCreated showed.
        toolbarActivity?.toolbar?.hide()
        searchView?.hide()
        toolbarActivity?.hideTabLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarActivity?.toolbar?.show()
        // Throws if the host activity is not a GlobalNavActivity.
        searchView = toolbarActivity!!.toolbar.findViewById(R.id.toolbar_search_view)

        searchView?.also {
            suggestionAdapter = SuggestionAdapter()
            it.setAdapter(suggestionAdapter)
        }

        observeSuggestions()

        disableSuggestions()
        viewModel.searchActive = true

        // A missing tab key defaults to "overview"; with no arguments at all, the view model's tab
        // is left as it was.
        arguments?.let {
            val tab = it.getString("selected_search_results_tab") ?: "overview"
            selectResultsTab(tab)
        }

        resultsContainer?.sendAccessibilityEvent(FOCUS_EVENT_TYPE)

        // Focus on the root view clears its background to transparent and closes the dropdown and
        // keyboard, but only while the fragment is attached to an activity.
        view.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (activity != null) {
                    view.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            android.R.color.transparent,
                        ),
                    )
                    searchView?.dismissDropDown()
                    UiUtils.hideSoftKeyboard(activity)
                }
            }
    }

    /**
     * Count and items come from its own suggestions list, not from ArrayAdapter's storage, which
     * is why getCount and getItem are overridden.
     */
    private inner class SuggestionAdapter : ArrayAdapter<Any?>(
        requireContext(),
        R.layout.search_dropdown_cell_new
    ) {
        private val suggestions: MutableList<SearchItem?> =
            ArrayList<SearchItem?>()
        /**
         * Written only by the filter and read by the analytics calls, so it records where the
         * current dropdown contents came from.
         */
        var searchType: SearchSource =
            SearchSource.recent_search
            private set

        override fun getCount(): Int {
            return suggestions.size
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Produces no items: count is 1 for any non-empty constraint and 0 for empty,
                 * acting only as a flag for publishResults.
                 */
                override fun performFiltering(constraint: CharSequence): FilterResults {
                    val results = FilterResults()
                    val userTypedString = constraint.toString()
                    if (userTypedString.length > 0)
                        results.count = 1
                    else
                        results.count = 0
                    return results
                }

                override fun publishResults(
                    constraint: CharSequence,
                    results: FilterResults
                ) {
                    // Typing "a" gives count 1, sets query_suggester and loads suggestions for
                    // "a"; clearing the text gives 0, sets recent_search and resets the view
                    // model. The items themselves arrive later through combinedResults.
                    if (results.count > 0) {
                        searchType = SearchSource.query_suggester
                        viewModel.loadSearchSuggestions(constraint.toString())
                    } else {
                        searchType = SearchSource.recent_search
                        viewModel.resetSearch()
                    }
                }
            }
        }

        override fun getItem(position: Int): Any? {
            return suggestions.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()

        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // Recycled cells keep both the item row and the header, so each bind shows one, hides
            // the other and reattaches the click listener.
            var convertView: View? = convertView
            if (convertView == null) {
                convertView =
                    LayoutInflater.from(getContext())
                        .inflate(R.layout.search_dropdown_cell_large_new, parent, false)
            }
            val searchitem = convertView!!.findViewById<View>(R.id.search_item)
            val clearhistoryheader = convertView.findViewById<View>(R.id.clear_history_header)

            val item = this.suggestions.get(position)
            if (item is SearchSuggestion) {
                val analyticsId = item.analyticsId
                clearhistoryheader.hide()
                searchitem.show()
                searchitem.setOnClickListener(View.OnClickListener {
                    AppAnalytics.SearchAnalytics.logSuggestedQueryTapped(
                        searchType,
                        item.text,
                        searchView?.text.toString(),
                        getSearchTexts(),
                        analyticsId,
                        viewModel.getSearchSessionId()
                    )
                    val searchResultItem = SearchResultItem(item.text)
                    searchResultItem.setSubmitted(true)
                    searchResultItem.setEventType(SearchEventType.SUGGESTION)
                    performSearch(searchResultItem)
                })

                val searchitemtitle : TextView = convertView.findViewById(R.id.search_item_title)
                val spannablestringbuilder = SpannableStringBuilder()
                // HTML text, with paragraph breaks kept, is preferred when non-empty; otherwise
                // the plain text is shown.
                if (item.textHtml.length > 0) {
                    spannablestringbuilder.append(
                        HtmlCompat.fromHtml(item.textHtml, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
                    )
                } else {
                    spannablestringbuilder.append(item.text)
                }

                searchitemtitle.text = spannablestringbuilder
            } else if (item is RecentSearch) {
                clearhistoryheader.hide()
                searchitem.show()
                searchitem.setOnClickListener(View.OnClickListener {
                    // Recent searches carry no analytics id, so null is logged in its place.
                    AppAnalytics.SearchAnalytics.logSuggestedQueryTapped(
                        searchType,
                        item.text,
                        searchView?.text.toString(),
                        getSearchTexts(),
                        null,
                        viewModel.getSearchSessionId()
                    )
                    val searchResultItem = SearchResultItem(item.text)
                    searchResultItem.setSubmitted(true)
                    searchResultItem.setEventType(SearchEventType.SUGGESTION)
                    performSearch(searchResultItem)
                })

                val searchitemtitle : TextView = convertView.findViewById(R.id.search_item_title)

                searchitemtitle.text = item.text
            } else if (item is ClearHistoryHeader) {
                searchitem.hide()
                clearhistoryheader.show()
                val clearHistoryButton = clearhistoryheader.findViewById<View>(R.id.clear_history_button)
                clearHistoryButton.setOnClickListener {
                    // After history is cleared the dropdown closes instead of showing a stale
                    // list.
                    viewModel.clearSearchHistory()
                    searchView?.dismissDropDown()
                }
            }

            val cellDivider =
                convertView.findViewById<View>(R.id.cell_divider)
            // Only the first row shows a divider; every other row hides it so recycled cells never
            // keep a stale one.
            cellDivider.visibility =
                if (position == 0) View.VISIBLE
                else View.GONE

            return convertView
        }

        /**
         * Returns the texts of suggestions and recent searches in list order, skipping headers and
         * null entries.
         */
        fun getSearchTexts(): MutableList<String> {
            val searchTexts: MutableList<String> = mutableListOf()

            for (item in suggestions) {
                when (item) {
                    is SearchSuggestion -> {
                        searchTexts.add(item.text)
                    }

                    is RecentSearch -> {
                        searchTexts.add(item.text)
                    }

                    else -> {}
                }
            }

            return searchTexts
        }

        fun replaceSuggestions(suggestionDropdownList: List<SearchItem?>) {
            // Copies the given elements into the adapter's own list, so later changes to the
            // caller's list do not reach the dropdown until the next call.
            suggestions.clear()
            suggestions.addAll(suggestionDropdownList)
            notifyDataSetChanged()
        }
    }
}
