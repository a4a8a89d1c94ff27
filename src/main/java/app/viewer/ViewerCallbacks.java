/*
 * Host callbacks a viewer calls on URL changes, refresh, dismissal and close, and to request
 * chapters, bookmarks or actions.
 */
package app.viewer;

import document.model.Document2;

public interface ViewerCallbacks {

    void showChapters(String source);
    void onUrlChanged(String url);

    void onDismissed();
    void onRefresh();
    void onClosed();
    void onBookmarkRequested(Document2 document);
    void showDocumentActions(Document2 doc);
}
