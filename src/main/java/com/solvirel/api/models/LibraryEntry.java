package com.solvirel.api.models;

import db.BaseDocumentModel;

/**
 * This class models a single entry in a user's library.  An entry includes a document as well as its state and the
 * time it was last updated.
 * 
 */
public class LibraryEntry extends BaseDocumentModel {
    private Document document;
    private String state;
    /**
     * Stored as an int and returned unchanged by getLibraryServerTimestampSeconds. No unit
     * conversion happens here.
     */
    private int updated_at;

    public LibraryEntry() {
        // Required empty constructor.
    }

    public LibraryEntry(Document document, String state, int updatedAt) {
        this.document = document;
        this.state = state;
        this.updated_at = updatedAt;
    }

    public Document getDocument() {
        return document;
    }

    public String getState() {
        return state;
    }

    public int getLibraryServerTimestampSeconds() {
        return updated_at;
    }

}
