/*
 * Immutable holder passing one Document reference, set once in the constructor.
 */
package app.events;

import com.solvirel.api.models.Document;

public final class DocumentHolder {
    public final Document document;

    public DocumentHolder(Document document) {
        this.document = document;
    }
}
