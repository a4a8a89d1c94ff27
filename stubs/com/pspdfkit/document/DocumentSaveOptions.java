// Stand-in for the PDF SDK's save options (no registry serves the SDK); the stand-in viewer never writes a document.
package com.pspdfkit.document;

public class DocumentSaveOptions {

    private boolean applyRedactions;

    /** Whether the save removes the content under the document's redactions. */
    public void setApplyRedactions(boolean applyRedactions) {
        this.applyRedactions = applyRedactions;
    }
}
