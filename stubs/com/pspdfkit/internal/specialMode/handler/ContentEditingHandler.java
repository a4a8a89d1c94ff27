// Stand-in for the PDF SDK's content editing mode of a document view (no registry serves the SDK): edits the text blocks of the pages.
package com.pspdfkit.internal.specialMode.handler;

public interface ContentEditingHandler {

    /** Adds an empty text block to the page and starts editing it. */
    void createTextBlock(int pageIndex);
}
