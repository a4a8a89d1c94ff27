/*
 * Represents one search hit with a content type string, an interest subtitle, a tracking id and a
 * position. It can hold a document, collection, user, interest or query suggestion. Nothing here
 * makes sure that only one of these is set, or that the one set matches content_type. Callers have
 * to pick the getter that fits and handle null from the others.
 */
package com.solvirel.api.models;

import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.dataia.room.model.User;

public class SearchResultItem {
    private Interest2 interest;
    /**
     * Exposed through getSearchSuggestion rather than under its own name.
     */
    private SearchSuggestion query_suggestion;
    private String content_type;
    private String interest_subtitle;
    private String tracking_id;
    private CollectionLegacy collection;
    private User user;
    private Document document;
    /**
     * A zero-based or one-based meaning is not fixed here. The no-arg constructor leaves it at 0.
     */
    private int position;

    public SearchResultItem() {
        // Explicit default constructor
    }

    public SearchResultItem(String content_type,
                            Document document,
                            CollectionLegacy collection,
                            User user,
                            Interest2 interest,
                            String interest_subtitle,
                            String tracking_id,
                            SearchSuggestion query_suggestion,
                            int position) {
        this.content_type = content_type;
        this.document = document;
        this.collection = collection;
        this.user = user;
        this.interest = interest;
        this.interest_subtitle = interest_subtitle;
        this.tracking_id = tracking_id;
        this.query_suggestion = query_suggestion;
        this.position = position;
    }

    public CollectionLegacy getCollection() {
        return collection;
    }

    public String getContentType() {
        return content_type;
    }

    public Document getDocument() {
        return document;
    }

    public Interest2 getInterest() {
        return interest;
    }

    public String getInterestSubtitle() {
        return interest_subtitle;
    }

    public int getPosition() {
        return position;
    }

    public SearchSuggestion getSearchSuggestion() {
        return query_suggestion;
    }

    public String getTrackingId() {
        return tracking_id;
    }

    public User getUser() {
        return user;
    }

    /**
     * Only collection, content type, document and user have setters. Interest, subtitle, tracking
     * id, suggestion and position can be given only through the full constructor.
     */
    public void setCollection(CollectionLegacy collection) {
        this.collection = collection;
    }

    public void setContentType(String contentType) {
        content_type = contentType;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
