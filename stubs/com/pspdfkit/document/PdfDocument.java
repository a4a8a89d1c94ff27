// Stand-in for the PDF SDK's open document (no registry serves the SDK): its page count, page sizes, outline and sources.
package com.pspdfkit.document;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.document.files.EmbeddedFilesProvider;
import com.pspdfkit.utils.Size;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public interface PdfDocument {

    int getPageCount();

    /** Size of the page at pageIndex, in PDF points. */
    Size getPageSize(int pageIndex);

    /** The document's table of contents, top-level entries first. */
    List<OutlineElement> getOutline();

    /** An id that stays the same for the same document source. */
    String getUid();

    /** Where the document was read from; none for a document that no source opened. */
    default List<DocumentSource> getDocumentSources() {
        return Collections.emptyList();
    }

    /** The first of the document's sources. */
    default DocumentSource getDocumentSource() {
        return getDocumentSources().get(0);
    }

    /** The document's attached files; the stand-in renderer reads no attachments, so there are none. */
    default EmbeddedFilesProvider getEmbeddedFilesProvider() {
        return includeFileAnnotations -> Collections.emptyList();
    }

    /** The document's annotations; the stand-in renderer reads none and keeps none, so there are none to remove or move. */
    default AnnotationProvider getAnnotationProvider() {
        return new AnnotationProvider() {
            @Override
            public List<Annotation> getAllAnnotationsOfType(EnumSet<AnnotationType> types) {
                return Collections.emptyList();
            }

            @Override
            public void removeAnnotationFromPage(Annotation annotation) {
            }

            @Override
            public Completable moveAnnotationAsync(Annotation annotation, int zIndex) {
                return Completable.complete();
            }
        };
    }
}
