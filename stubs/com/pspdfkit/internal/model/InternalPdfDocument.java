// Stand-in for the PDF SDK's engine-side document (no registry serves the SDK): the PdfDocument that the viewer opened; the stand-in viewer's documents are these.
package com.pspdfkit.internal.model;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.files.EmbeddedFilesProvider;
import com.pspdfkit.internal.jni.NativeDocument;

import java.util.Collections;

public interface InternalPdfDocument extends PdfDocument {

    /** The document's attached files; the stand-in renderer reads no attachments, so there are none. */
    default EmbeddedFilesProvider getEmbeddedFilesProvider() {
        return includeFileAnnotations -> Collections.emptyList();
    }

    /**
     * The page's label; the stand-in renderer reads no labels, so it is the page number when
     * substituteWithPlainLabel is set, else null.
     */
    default String getPageLabel(int pageIndex, boolean substituteWithPlainLabel) {
        return substituteWithPlainLabel ? String.valueOf(pageIndex + 1) : null;
    }

    /** The page's text; the stand-in renderer extracts no text. */
    default String getPageText(int pageIndex) {
        return "";
    }

    /** The engine side of the document. */
    default NativeDocument getNativeDocument() {
        return new NativeDocument();
    }
}
