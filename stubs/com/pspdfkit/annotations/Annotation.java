// Stand-in for the PDF SDK's annotation (no registry serves the SDK): where it sits in the document; the stand-in viewer reads no annotations from documents.
package com.pspdfkit.annotations;

import com.pspdfkit.internal.jni.NativeAnnotation;

import java.util.Date;
import java.util.EnumSet;

public abstract class Annotation {

    private EnumSet<AnnotationFlags> flags = EnumSet.noneOf(AnnotationFlags.class);

    public abstract int getPageIndex();

    /** The annotation's number in the document's object table. */
    public abstract int getObjectNumber();

    public abstract AnnotationType getType();

    /** The annotation's colour as an ARGB int. */
    public abstract int getColor();

    /** The group that the annotation is selected and moved with, null when it stands alone. */
    public abstract String getGroup();

    /** Whether the annotation is part of a document (not yet added or already removed when false). */
    public abstract boolean isAttached();

    public abstract Internal getInternal();

    /** The annotation's id, the same for its whole life. */
    public abstract String getUuid();

    /** The name of its author, null when unknown. */
    public abstract String getCreator();

    public abstract Date getCreatedDate();

    /** Null when it was never changed. */
    public abstract Date getModifiedDate();

    /** A locked annotation can't be selected or changed. */
    public abstract boolean isLocked();

    /** A copy of the annotation's flags. */
    public EnumSet<AnnotationFlags> getFlags() {
        return EnumSet.copyOf(flags);
    }

    public void setFlags(EnumSet<AnnotationFlags> flags) {
        this.flags = EnumSet.copyOf(flags);
    }

    /** The viewer's own side of an annotation. */
    public interface Internal {
        /** Recomputes the contents text of a measurement annotation; true when it changed. */
        boolean updateMeasurementContentsString();

        /** The engine's record of the annotation; null while it is in no document. */
        default NativeAnnotation getNativeAnnotation() {
            return null;
        }

        /** Marks the annotation as the root of a comment thread; the stand-in keeps no comment threads. */
        default void markAsInstantCommentRoot() {
        }
    }
}
