package com.pspdfkit.internal.annotations.note.mvp.item;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.note.AnnotationReviewSummary;
import com.pspdfkit.internal.annotations.note.mvp.NoteEditorContract.ContextualMenuItem;

import java.util.Set;

/**
 * An item of an annotation's note list: the annotation's own note or a comment on it, with what
 * the list may do with it.
 */
public interface AnnotationItem {

    boolean isEditable();

    boolean isSelectable();

    boolean isMovable();

    @NonNull
    AnnotationType getAnnotationType();

    void setSelected(boolean selected);

    boolean isLocked();

    String getText();

    void setText(String text);

    Annotation getAnnotation();

    int getColor();

    long getId();

    boolean isReplyable();

    String getIconName();

    String getAuthorName();

    boolean isResolved();

    String getFormattedDate();

    AnnotationReviewSummary getReviewSummary();

    void setContextualMenuItems(@NonNull Set<ContextualMenuItem> items);

    @NonNull
    Set<ContextualMenuItem> getContextualMenuItems();
}
