/*
 * Shows a search screen over an open document, with a text field that sends queries to
 * SearchViewModel and a list of tappable results. One screen-state LiveData is observed three
 * times, once each for the result list, the progress bar and the empty or error view. A second
 * LiveData carries the document's type and flags, which pick the reader theme for every view.
 * onViewCreated must bind the view before setupViews, because each setup step skips its work when
 * binding is null. Back press, the navigation icon and a result tap all leave through close().
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import divider.DividerItemDecorator
import app.fragments.addBackPressedCallback
import app.fragments.popBackStack
import app.di3.ServiceLocator
import app.databinding.SearchResultsBinding
import app.notes.AnnotationType
import app.reader.theme.asResourceColor
import app.reader.theme.ReaderTheme
import app.reader.theme.ThemeManager
import app.reader.theme.applyToContentStateView
import app.reader.theme.applyToSearchAutoCompleteTextView
import app.reader.theme.applyToView
import app.resources.R
import app.view.util.hide
import app.view.util.show
import app.viewmodel.BundleViewModelFactory
import com.solvirel.presentationia.document.DocumentState2 as DocumentState
import com.solvirel.presentationia.document.EpubSearchResult
import com.solvirel.presentationia.document.SearchViewModel
import component.ContentStateView
import app.util3.UiUtils

class EpubSearchFragment : Fragment(R.layout.fragment_epub_search) {

    /**
     * Read only inside the observeTheme observer; onViewCreated calls the injector before
     * setupViews registers that observer.
     */
    lateinit var themeManager: ThemeManager

    /**
     * Set in onViewCreated and cleared in close(). Every use goes through ?., so a call made after
     * close does nothing instead of throwing.
     */
    private var binding: SearchResultsBinding? = null
    /**
     * The view model is scoped to this fragment and built by BundleViewModelFactory from the
     * fragment's arguments.
     */
    private val viewModel: SearchViewModel by viewModels {
        BundleViewModelFactory(arguments)
    }

    /**
     * Created enabled (the true argument) and registered in onViewCreated. close() removes it so
     * later back presses are no longer routed here.
     */
    private var backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            close()
        }
    }

    /**
     * Maps each screen state to a ContentStateView state. Only CompletedNoResult sets a title
     * first, filling the no-results string with the state's documentContentTypeName.
     */
    private fun observeContentState() {
        binding?.contentState?.let { contentStateView ->
            viewModel.screenStateLiveData
                .observe(viewLifecycleOwner) { state ->
                    when (state) {
                        DocumentState.Idle -> {
                            contentStateView.setState(ContentStateView.ViewState.OK_VISIBLE)
                        }
                        is DocumentState.InProgress -> {
                            contentStateView.setState(ContentStateView.ViewState.OK_HIDDEN)
                        }
                        DocumentState.Completed -> {
                            contentStateView.setState(ContentStateView.ViewState.OK_HIDDEN)
                        }
                        is DocumentState.CompletedNoResult -> {
                            contentStateView.setEmptyTitle(
                                getString(
                                    R.string.epub_search_no_results,
                                    state.documentContentTypeName
                                )
                            )
                            contentStateView.setState(ContentStateView.ViewState.EMPTY)
                        }
                        DocumentState.Failed -> {
                            contentStateView.setState(ContentStateView.ViewState.GENERIC_ERROR)
                        }
                    }
                }
        }
    }

    /**
     * The bar is visible only while the state is InProgress, where it shows that state's progress
     * value. Any other state hides it.
     */
    private fun observeProgress() {
        binding?.progressBar?.let { progressBar ->
            viewModel.screenStateLiveData
                .observe(viewLifecycleOwner) { state ->
                    if (state is DocumentState.InProgress) {
                        progressBar.show()
                        progressBar.progress = state.progress
                    } else {
                        progressBar.hide()
                    }
                }
        }
    }

    private fun setupResults() {
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // The adapter gets a new list only on Idle, which clears it, and on InProgress.
            // Completed, CompletedNoResult and Failed leave the last list shown.
            val adapter = SearchResultsAdapter().apply {
                viewModel.screenStateLiveData
                    .observe(viewLifecycleOwner) { state ->
                        if (state == DocumentState.Idle) {
                            setResults(emptyList())
                        } else if (state is DocumentState.InProgress) {
                            setResults(state.results)
                        }
                    }
                onItemClickListener = SearchResultsAdapter.OnResultClickListener { item, i ->
                    onResultSelected(item, i)
                }
            }
            recyclerView.adapter = adapter
        }
    }

    /**
     * The view model is told which result was picked and its position before the screen closes.
     */
    private fun onResultSelected(item: EpubSearchResult.ResultItem, i: Int) {
        viewModel.navigateToResult(item, i)
        close()
    }

    // Applies the reader theme matching the current document type to every view.
    private fun observeTheme() {
        viewModel.resultCountLiveData
            .observe(viewLifecycleOwner) { annotation ->
                val optionType = when (annotation.type) {
                    AnnotationType.ARTICLE -> ReaderTheme.ReaderOption.ReaderOptionType.ARTICLE
                    AnnotationType.PDF -> ReaderTheme.ReaderOption.ReaderOptionType.PDF
                    AnnotationType.EPUB -> ReaderTheme.ReaderOption.ReaderOptionType.EPUB
                    AnnotationType.AUDIO -> ReaderTheme.ReaderOption.ReaderOptionType.AUDIO
                    AnnotationType.OTHER -> ReaderTheme.ReaderOption.ReaderOptionType.OTHER
                }

                val colors = themeManager.themeFor(
                    ReaderTheme.ReaderOption(
                        optionType,
                        annotation.isSong,
                        annotation.filterAudioOnly,
                    )
                ).theme

                binding?.root?.applyToView(colors.background)

                binding?.toolbar?.theme = colors

                binding?.searchInput?.let { input ->
                    input.applyToSearchAutoCompleteTextView(
                        backgroundAsset = colors.background,
                        hintAsset = colors.hintColor,
                        textAsset = colors.hintColor,
                        highlightAsset = colors.hintColor,
                    )
                }

                binding?.recyclerView?.let { recyclerView ->
                    (recyclerView.adapter as? SearchResultsAdapter)?.setTheme(colors)
                    // Earlier divider decorations are removed so that each theme emission leaves
                    // exactly one divider. The loop runs downward so a removal does not shift
                    // indices still to be visited. For example, with 3 decorations it checks 2,
                    // then 1, then 0.
                    for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                        if (recyclerView.getItemDecorationAt(i) is DividerItemDecorator) {
                            recyclerView.removeItemDecorationAt(i)
                        }
                    }
                    recyclerView.addItemDecoration(
                        DividerItemDecorator(
                            viewModel,
                            R.drawable.search_result_divider,
                            colors.toolbarColor.asResourceColor().colorRes
                        )
                    )
                }

                binding?.contentState?.applyToContentStateView(
                    colors.checkColor,
                    colors.checkColor,
                )
            }
    }

    private fun setupToolbarAndSearch() {
        binding?.toolbar?.setOnNavigationIconClickListener { onNavigationClick(it) }

        binding?.searchInput?.let { input ->
            viewModel.searchTextLiveData
                .observe(viewLifecycleOwner) { query ->
                    input.setText(query).apply {
                        // The cursor is placed after the last character of the restored query. For
                        // "cat", setSelection(3) puts it at the end.
                        input.setSelection(query.length)
                        input.requestFocus()
                    }
                }
            input.setOnEditorActionListener { view, actionId, event ->
                onEditorAction(view, actionId, event)
            }
            input.setOnClearListener {
                onSearchCleared()
            }
        }
    }

    private fun onNavigationClick(view: View) {
        close()
    }

    /**
     * A search starts only on the IME search action with non-blank text, and the keyboard is then
     * hidden. Returning true consumes the action, while false leaves other actions, or blank text,
     * to default handling.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !view.text.isBlank()) {
            viewModel.search(view.text.toString())
            activity?.let { UiUtils.hideSoftKeyboard(it) }
            return true
        }
        return false
    }

    private fun onSearchCleared() {
        viewModel
            .clearSearch()
    }

    /**
     * Each step reads binding and observes through viewLifecycleOwner, so this runs after the view
     * is bound.
     */
    private fun setupViews() {
        setupToolbarAndSearch()
        setupResults()
        observeProgress()
        observeContentState()
        observeTheme()
    }

    private fun load() {
        viewModel.loadSearchScreen()
    }

    /**
     * The back callback is removed first, so back presses are no longer routed here, and the
     * keyboard is hidden next. The fragment is then popped, and binding is nulled last so any
     * remaining observer callbacks find no views.
     */
    fun close() {
        backCallback.remove()

        activity?.let { UiUtils.hideSoftKeyboard(it) }

        popBackStack()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before setupViews, because themeManager is a lateinit that the theme observer
        // reads.
        ServiceLocator.get().inject(this)

        binding = SearchResultsBinding.bind(view)
        // The load request is sent before the observers are attached. Each observer still receives
        // the LiveData's current value when it starts observing.
        load()
        addBackPressedCallback(backCallback)
        setupViews()
    }
}
