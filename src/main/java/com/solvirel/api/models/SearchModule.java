/*
 * Describes one group of search results: its type, content type, title, subtitle, the result
 * items, a result count and a tracking id. Every accessor reads or writes a field as given.
 * result_count is stored separately and is never derived from items.length, so the two can
 * disagree. For example, a module may report 120 results while holding only 10 items.
 */
package com.solvirel.api.models;

public class SearchModule {
    private String type;
    private String content_type;
    private String title;
    private String subtitle;
    private SearchResultItem[] items;
    private int result_count;
    private String tracking_id;

    public SearchModule() {
        // Explicit default constructor
    }

    public SearchModule(String type,
                        String content_type,
                        String title,
                        String subtitle,
                        SearchResultItem[] result,
                        int result_count,
                        String tracking_id) {
        this.type = type;
        this.content_type = content_type;
        this.title = title;
        this.subtitle = subtitle;
        // The constructor's result argument becomes items. The array is stored by reference, so
        // later changes to that array show through getItems.
        items = result;
        this.result_count = result_count;
        this.tracking_id = tracking_id;
    }

    public String getContentType() {
        return content_type;
    }

    public SearchResultItem[] getItems() {
        return items;
    }

    public int getResultCount() {
        return result_count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackingId() {
        return tracking_id;
    }

    public String getType() {
        return type;
    }

    public void setContentType(String contentType) {
        content_type = contentType;
    }

    /**
     * Replaces the array reference without touching result_count.
     */
    public void setItems(SearchResultItem[] result) {
        items = result;
    }

    public void setResultCount(int resultCount) {
        result_count = resultCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackingId(String trackingId) {
        tracking_id = trackingId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
