/*
 * Callbacks for a changed page position and a newly loaded document.
 */
package com.solvirel.app.bookpage;

import com.solvirel.api.models.Document;

public interface BookPageListener {
    void onPositionChanged(int position);

    void onDocumentChanged(Document document);
}
