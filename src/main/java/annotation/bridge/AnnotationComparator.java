/*
 * Orders annotations for sorting: first by page via AnnotationPageComparator on their mapped form,
 * then by a fixed type rank, then by creation time, then by hashCode and finally identity hash, so
 * two distinct annotations rarely compare equal; the result is multiplied by the direction given
 * at construction.
 */
package annotation.bridge;

import app.pdf.AnnotationPageComparator;
import app.util3.ArrayUtils;

import com.solvirel.dataia.room.model.AnnotationType;

import java.util.Comparator;

public final class AnnotationComparator implements Comparator {
    private final int direction;
    private final AnnotationType[] priorityOrder;

    public AnnotationComparator(int direction) {
        this.direction = direction;
        // Rank is the array index, BOOKMARK 0 through PDF_NOTE 4, so on one page a bookmark
        // against a note gives 0 - 3 = -3 and the bookmark comes first.
        this.priorityOrder = new AnnotationType[]{AnnotationType.BOOKMARK, AnnotationType.HIGHLIGHT, AnnotationType.PDF_HIGHLIGHT, AnnotationType.NOTE, AnnotationType.PDF_NOTE};
    }

    public int compareAnnotations(LocalAnnotation ann1, LocalAnnotation ann2) {
        // A null first argument returns 1 and a null second returns -1, so nulls sort last with
        // direction 1 and first with -1.
        if (ann1 == null) {
            return 1;
        }
        if (ann2 == null) {
            return -1;
        }
        int pageComparison = AnnotationPageComparator.INSTANCE.compare(AnnotationMapper.toAnnotation(ann1), AnnotationMapper.toAnnotation(ann2));
        if (pageComparison == 0 && ann1 != ann2) {
            pageComparison = ArrayUtils.indexOf(this.priorityOrder, ann1.getType()) - ArrayUtils.indexOf(this.priorityOrder, ann2.getType());
            if (pageComparison == 0) {
                pageComparison = ann1.getCreatedAt() - ann2.getCreatedAt();
                if (pageComparison == 0) {
                    pageComparison = Integer.compare(ann1.hashCode(), ann2.hashCode());
                    if (pageComparison == 0) {
                        pageComparison = Integer.compare(System.identityHashCode(ann1), System.identityHashCode(ann2));
                    }
                }
            }
        }
        return pageComparison * this.direction;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return this.compareAnnotations((LocalAnnotation) obj1, (LocalAnnotation) obj2);
    }
}
