/*
 * Wraps the ContentType array stored in home_content. The empty constructor leaves it null, and
 * the getter returns the stored array.
 */
package com.solvirel.api.models;

public class HomeContent {

    private ContentType[] home_content;

    public HomeContent() {
        // Required empty constructor.
    }

    public HomeContent(ContentType[] homeContentTypes) {
        this.home_content = homeContentTypes;
    }

    public ContentType[] getHomeContentTypes() {
        return home_content;
    }
}
