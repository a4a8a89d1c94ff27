// Stand-in for the PDF SDK's search events (no registry serves the SDK): each one does nothing until overridden.
package com.pspdfkit.ui.search;

import com.pspdfkit.document.search.SearchResult;

import java.util.List;

public abstract class SimpleSearchResultListener {

    public void onMoreSearchResults(List<SearchResult> results) {
    }

    public void onSearchCleared() {
    }

    public void onSearchResultSelected(SearchResult result) {
    }

    public void onSearchError(Throwable error) {
    }
}
