// Stand-in for the PDF SDK's document info save listener (no registry serves the SDK): told after the document info view saved its changes.
package com.pspdfkit.ui.documentinfo;

import com.pspdfkit.document.PdfDocument;

public interface OnDocumentInfoViewSaveListener {

    void onDocumentInfoChangesSaved(PdfDocument document);
}
