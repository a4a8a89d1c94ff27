// Stand-in for the PDF SDK's open document (no registry serves the SDK): its page count, page sizes and outline.
package com.pspdfkit.document;

import com.pspdfkit.utils.Size;

import java.util.List;

public interface PdfDocument {

    int getPageCount();

    /** Size of the page at pageIndex, in PDF points. */
    Size getPageSize(int pageIndex);

    /** The document's table of contents, top-level entries first. */
    List<OutlineElement> getOutline();

    /** An id that stays the same for the same document source. */
    String getUid();
}
