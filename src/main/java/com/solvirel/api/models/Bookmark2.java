/*
 * Holds a bookmark's id and bookmark status as ints. The empty constructor leaves both at 0, and
 * the two-argument constructor sets them.
 */
package com.solvirel.api.models;

import db.BaseDocumentModel;

public class Bookmark2 extends BaseDocumentModel {
    private int id;
    private int bookmark_status;

    public Bookmark2() {
        // Required empty constructor.
    }

    public Bookmark2(int id, int bookmarkedStatus) {
        this.id = id;
        this.bookmark_status = bookmarkedStatus;
    }

    public int getId() {
        return id;
    }

    public int getBookmarkStatus() {
        return bookmark_status;
    }
}
