package app.reader2;

import app.reader.epub.EpubResource;

/**
 * Loads an EPUB resource by document id and resolves a style string from reader display settings.
 */
public interface ReaderBridge {

    EpubResource loadDocument(String documentId);

    String resolveStyle(String theme, int fontSize, boolean isPageFlippingEnabled);
}
