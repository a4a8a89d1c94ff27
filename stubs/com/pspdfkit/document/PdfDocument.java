// Stand-in for the PDF SDK's open document (no registry serves the SDK): its page count and page sizes.
package com.pspdfkit.document;

import com.pspdfkit.utils.Size;

public interface PdfDocument {

    int getPageCount();

    /** Size of the page at pageIndex, in PDF points. */
    Size getPageSize(int pageIndex);
}
