package com.solvirel.api.models;

/**
 * Wraps a search reply as an array of SearchModule groups, null until set.
 */
public class SearchResponse {
    private SearchModule[] modules;

    public SearchModule[] getModules() {
        return modules;
    }

    public void setModules(SearchModule[] modules) {
        this.modules = modules;
    }
}
