// Stand-in for the PDF SDK's embedded files access (no registry serves the SDK): the files attached to a document.
package com.pspdfkit.document.files;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

public interface EmbeddedFilesProvider {

    /** The document's embedded files, with those of file annotations when includeFileAnnotations is true. */
    List<EmbeddedFile> getEmbeddedFiles(boolean includeFileAnnotations);

    /** The embedded file of that name, looked up on subscription; empty when there is none. */
    default Maybe<EmbeddedFile> getEmbeddedFileWithFileNameAsync(String fileName, boolean includeFileAnnotations) {
        return Maybe.fromCallable(() -> {
            for (EmbeddedFile file : getEmbeddedFiles(includeFileAnnotations)) {
                if (fileName.equals(file.getFileName())) {
                    return file;
                }
            }
            return null;
        });
    }
}
