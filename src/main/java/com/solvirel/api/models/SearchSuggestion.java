package com.solvirel.api.models;

/**
 * Plain public fields for one query suggestion, its tracking id and content type.
 */
public class SearchSuggestion {
    public String suggestion_html;
    public String suggestion;
    public String tracking_id;
    public String content_type;
    public String content_type_display_string;
}
