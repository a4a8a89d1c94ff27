/*
 * Callbacks for opening or sharing a Document, plus attachView to bind a DocumentView2 to the
 * listener.
 */
package com.solvirel.app.ui;

import com.solvirel.api.models.Document;

public interface DocumentActionListener {
    void onDocumentOpened(Document document);
    void onDocumentShared(Document document);
    void attachView(DocumentView2 documentView2);
}
