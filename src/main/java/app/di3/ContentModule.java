/*
 * provideContentStore returns the NetworkUtils.getInstance() result instead of building one, and
 * provideContentService returns its ContentServiceImpl argument as ContentService.
 */
package app.di3;

import app.content.ContentService;
import app.content.impl.ContentServiceImpl;
import app.util3.NetworkUtils;

public class ContentModule {
    public NetworkUtils provideContentStore() {
        return NetworkUtils.getInstance();
    }

    public ContentService provideContentService(ContentServiceImpl contentServiceImpl) {
        return contentServiceImpl;
    }
}
