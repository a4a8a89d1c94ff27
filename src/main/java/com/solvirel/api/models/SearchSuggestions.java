package com.solvirel.api.models;

/**
 * Holds an array of query suggestions in one public field.
 */
public class SearchSuggestions {
    public SearchSuggestion[] query_suggestions;
}
