/*
 * Declares the storage operations for local annotations: reading all, by id, by ids or by page;
 * typed inserts that build an annotation from book id, page index, text offsets, chapter, note
 * text and selection; single and bulk update and delete; existence checks; and a replaceAll that
 * takes new and old collections.
 */
package annotation.bridge;

import app.pdf.PdfRect;

import com.solvirel.dataia.room.model.AnnotationType;

import java.util.Collection;
import java.util.List;

public interface AnnotationDao {
    List<LocalAnnotation> getAll();

    LocalAnnotation insertNote(int bookId, int pageIndex, int startOffset, int endOffset, int chapter, String noteText, String selectedRects, PdfRect[] textSelection);

    /**
     * Takes a long record id, the same type that insert returns.
     */
    LocalAnnotation getById(long recordId);

    List<LocalAnnotation> findAllByIds(List<Long> ids);

    LocalAnnotation insertHighlight(int bookId, int pageIndex, int startOffset, int endOffset, int chapter, String noteText, String selectedRects);

    LocalAnnotation insertAnnotation(AnnotationType annotationType, int bookId, int pageIndex, int startOffset, int endOffset, int chapter, String noteText, String selectedRects, PdfRect[] textSelection);

    void update(LocalAnnotation annotation);

    void delete(LocalAnnotation annotation);

    long insert(LocalAnnotation annotation);

    boolean deleteMany(LocalAnnotation[] annotations);

    /**
     * Unlike the other inserts, bookmarks take only a start offset and no end offset.
     */
    LocalAnnotation insertBookmark(int bookId, int pageIndex, int startOffset, int chapter, String noteText, String selectedRects);

    /**
     * PDF notes take PdfRect selections but no selectedRects string.
     */
    LocalAnnotation insertPdfNote(int bookId, int pageIndex, int startOffset, int endOffset, int chapter, String noteText, PdfRect[] textSelection);

    List<LocalAnnotation> getByPage(int pageIndex);

    LocalAnnotation insertTyped(AnnotationType annotationType, int bookId, int pageIndex, int startOffset, int endOffset, int chapter, String noteText, PdfRect[] textSelection);

    boolean updateMany(int bookId, LocalAnnotation[] annotations);
    void deleteAll(List<LocalAnnotation> annotations);
    void replaceAll(Collection<LocalAnnotation> newAnnotations, Collection<LocalAnnotation> oldAnnotations);

    boolean exists(LocalAnnotation annotation);
}
