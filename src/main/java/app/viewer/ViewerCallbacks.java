package app.viewer;

import document.model.Document2;

public interface ViewerCallbacks {

    void onTitleChanged(String title);
    void onUrlChanged(String url);

    void onDismissed();
    void onRefresh();
    void onClosed();
    void onDocumentOpened(Document2 document);
    void onDocumentUpdated(Document2 doc);
}
