// Stand-in for the PDF SDK's embedded files access (no registry serves the SDK): the files attached to a document.
package com.pspdfkit.document.files;

import java.util.List;

public interface EmbeddedFilesProvider {

    /** The document's embedded files, with those of file annotations when includeFileAnnotations is true. */
    List<EmbeddedFile> getEmbeddedFiles(boolean includeFileAnnotations);
}
