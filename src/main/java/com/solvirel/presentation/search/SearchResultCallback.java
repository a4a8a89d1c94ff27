/*
 * Callback receiving a chosen search result and whether audiobook mode is active.
 */
package com.solvirel.presentation.search;

import com.solvirel.app.search.SearchResultItem;

public interface SearchResultCallback {

    void onResultSelected(SearchResultItem resultItem, boolean isInAudiobookMode);
}
