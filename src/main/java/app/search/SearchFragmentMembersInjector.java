/*
 * Static setters that inject the search screen's collaborators directly into SearchViewModel
 * fields. There are fourteen setters, each touching a distinct field, so they can run in any
 * order. Setter names do not match the fields or types they fill; for example, setRouter fills
 * caseToGetSearchHistory with a NavigationEvents, so pair them by parameter type rather than by
 * name.
 */
package app.search;

import app.data.AppRepository;
import app.discover.modules2.RequestExecutor;
import app.discovery.events.DocEvents;
import app.discovery.events.NavigationHandler;
import app.discovery.events.SearchState;
import app.docs.filter.SaveOutcome;
import app.docs.filter.SaveParams;
import app.listeners2.EventListener;
import app.listeners2.GetSearchHistoryUseCase;
import app.listeners2.RefreshRequests;

import logging.Logger2;

import com.solvirel.app.search.SearchViewModel;

import dagger.MembersInjector;

import webview.SearchWebViewController;

import navigation2.NavigationEvents;

import state.DeeplinkEvents;

public abstract class SearchFragmentMembersInjector implements MembersInjector<SearchViewModel> {
    public static void setSearchState(SearchViewModel instance, SaveOutcome saveOutcome) {
        // Nothing is validated: a null argument is stored as is, and a repeated call replaces the
        // earlier value.
        instance.caseToAddDocPrilaRix = saveOutcome;
    }

    public static void setAnalytics(SearchViewModel instance, EventListener eventListener) {
        instance.caseToClearSearchHistory = eventListener;
    }

    public static void setResultsCache(SearchViewModel instance, GetSearchHistoryUseCase getSearchHistoryUseCase) {
        instance.caseToGetRecentSearches = getSearchHistoryUseCase;
    }

    public static void setSuggestionsClient(SearchViewModel instance, DeeplinkEvents deeplinkEvents) {
        instance.caseToNavigateDeepLink = deeplinkEvents;
    }

    public static void setRouter(SearchViewModel instance, NavigationEvents navigationEvents) {
        // The names cross here: the NavigationEvents value goes to caseToGetSearchHistory, while
        // the GetSearchHistoryUseCase from setResultsCache goes to caseToGetRecentSearches.
        instance.caseToGetSearchHistory = navigationEvents;
    }

    public static void setSearchSource(SearchViewModel instance, NavigationHandler navigationHandler) {
        instance.dralaToSearch = navigationHandler;
    }

    public static void setHistory(SearchViewModel instance, DocEvents docEvents) {
        instance.caseToNavigateToContentPreview = docEvents;
    }

    public static void setFilter(SearchViewModel instance, SaveParams saveParams) {
        // The save pair is split: SaveOutcome lands in caseToAddDocPrilaRix via setSearchState,
        // and SaveParams lands in caseToRemoveDocPrilaRix here.
        instance.caseToRemoveDocPrilaRix = saveParams;
    }

    public static void setQueryParser(SearchViewModel instance, RefreshRequests refreshRequests) {
        instance.ixveTraSearch = refreshRequests;
    }

    public static void setPresenter(SearchViewModel instance, SearchState searchState) {
        instance.ixveTraSearchWebViewResults = searchState;
    }

    public static void setResultsView(SearchViewModel instance, AppRepository appRepository) {
        instance.dataGateway = appRepository;
    }

    public static void setLogger(SearchViewModel instance, Logger2 logger) {
        instance.logger = logger;
    }

    public static void setUserSession(SearchViewModel instance, RequestExecutor requestExecutor) {
        instance.searchRepository = requestExecutor;
    }

    public static void setClickTracker(SearchViewModel instance, SearchWebViewController searchWebViewController) {
        instance.searchWebViewController = searchWebViewController;
    }
}
