/*
 * Holds a search query together with a submitted flag and an event type, set through chainable
 * setters that return the same instance; enabled starts false and filter stays null until
 * setEventType is called.
 */
package com.solvirel.app.search;

import app.search.SearchEventType;

public class SearchResultItem {

    protected final String query;
    protected boolean enabled = false;
    protected SearchEventType filter;

    public SearchResultItem(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public SearchResultItem setSubmitted(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public SearchResultItem setEventType(SearchEventType filter) {
        this.filter = filter;
        return this;
    }
}
