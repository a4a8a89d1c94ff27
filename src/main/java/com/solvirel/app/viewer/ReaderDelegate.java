package com.solvirel.app.viewer;

/**
 * What a reader screen hands its document work to; BaseDocumentViewFragment keeps one (none by
 * default).
 */
public interface ReaderDelegate {
}
