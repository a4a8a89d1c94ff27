// Stand-in for the PDF SDK's bookmark (no registry serves the SDK): a named mark on a page, told apart by its uuid.
package com.pspdfkit.bookmarks;

import java.util.UUID;

public class Bookmark {

    private final String uuid = UUID.randomUUID().toString();
    private final String name;
    private final Integer pageIndex;

    public Bookmark(String name, Integer pageIndex) {
        this.name = name;
        this.pageIndex = pageIndex;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    /** The page it marks, or null when it marks none. */
    public Integer getPageIndex() {
        return pageIndex;
    }
}
