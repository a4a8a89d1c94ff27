/*
 * Models the root annotation of a note list as an item that is editable, movable and replyable,
 * but never selectable, locked or resolved. The annotation type and color are read from the
 * wrapped annotation on every call, while the text, icon name, author and ID are held by the item
 * itself. Contextual menu items live in an internal enum set that callers replace as a whole and
 * read back as a copy.
 */
package com.pspdfkit.internal.instant.annotations.comments.adapter.item;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.note.AnnotationReviewSummary;
import com.pspdfkit.internal.annotations.note.mvp.NoteEditorContract.ContextualMenuItem;
import com.pspdfkit.internal.annotations.note.mvp.item.AnnotationItem;
import com.pspdfkit.internal.utilities.Preconditions2;

import java.text.DateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * Represents an editable note item for a root annotation in an annotation list.
 */
public class AnnotationNoteItem implements AnnotationItem {

    /**
     * Supplied by the caller and returned by getId unchanged; it is not derived from the
     * annotation.
     */
    private final long annotationId;
    @NonNull private final String iconName;
    @NonNull private final Annotation rootAnnotation;
    /**
     * Starts as null, so getText returns null until setText is called.
     */
    private String text;
    @NonNull private final String authorName;
    @NonNull private final Set<ContextualMenuItem> contextualMenuItems;

    public AnnotationNoteItem(@NonNull final String iconName,
                              @NonNull final Annotation rootAnnotation,
                              @NonNull final String authorName,
                              final long annotationId) {
        // Casts select the plain null-check overload.
        Preconditions2.requireArgumentNotNull((Object) iconName, "iconName");
        Preconditions2.requireArgumentNotNull(rootAnnotation, "rootAnnotation");
        Preconditions2.requireArgumentNotNull((Object) authorName, "authorName");

        this.iconName = iconName;
        this.rootAnnotation = rootAnnotation;
        this.authorName = authorName;
        this.annotationId = annotationId;
        // Starts empty, so getContextualMenuItems returns an empty set until
        // setContextualMenuItems is called.
        this.contextualMenuItems = EnumSet.noneOf(ContextualMenuItem.class);
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isMovable() {
        return true;
    }

    @NonNull
    @Override
    public AnnotationType getAnnotationType() {
        return rootAnnotation.getType();
    }

    /**
     * Selection state is ignored, which matches isSelectable returning false.
     */
    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Annotation getAnnotation() {
        return rootAnnotation;
    }

    @Override
    public int getColor() {
        return rootAnnotation.getColor();
    }

    @Override
    public long getId() {
        return annotationId;
    }

    @Override
    public boolean isReplyable() {
        return true;
    }

    @NonNull
    @Override
    public String getIconName() {
        return iconName;
    }

    @NonNull
    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public boolean isResolved() {
        return false;
    }

    @Override
    public String getFormattedDate() {
        // Formats the current time on each call, with a medium date and short time in the default
        // locale, so two calls can return different strings.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date());
    }

    @Override
    public AnnotationReviewSummary getReviewSummary() {
        return null;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setContextualMenuItems(@NonNull Set<ContextualMenuItem> items) {
        // Clearing first makes this a replacement rather than a merge; passing an empty set
        // removes all items.
        contextualMenuItems.clear();
        contextualMenuItems.addAll(items);
    }

    @NonNull
    @Override
    public Set<ContextualMenuItem> getContextualMenuItems() {
        // The field is an EnumSet at runtime, so copyOf succeeds even when it is empty, and
        // callers get an independent copy they cannot use to change this item.
        return EnumSet.copyOf(contextualMenuItems);
    }
}
