/*
 * Wraps one Instant comment and its root annotation as a read-only list item that is not editable,
 * movable, replyable or selectable. Text, author and ID come from the comment. Type, color and
 * icon come from the annotation. The creation date is formatted once at construction. Text and
 * selection updates are ignored; only the contextual menu items can change, and they are replaced
 * as a whole and returned as a copy.
 */
package com.pspdfkit.internal.instant.annotations.comments.adapter.item;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.note.AnnotationReviewSummary;
import com.pspdfkit.internal.annotations.note.mvp.NoteEditorContract.ContextualMenuItem;
import com.pspdfkit.internal.annotations.note.mvp.item.AnnotationItem;
import com.pspdfkit.internal.instant.annotations.comments.InstantComment;
import com.pspdfkit.internal.utilities.Preconditions2;

import java.text.DateFormat;
import java.util.EnumSet;
import java.util.Set;

/**
 * Represents a single Instant comment on an annotation in an annotation list.
 */
public class InstantCommentItem implements AnnotationItem {

    @NonNull private final Annotation rootAnnotation;
    @NonNull private final String formattedDate;
    @NonNull private final InstantComment comment;

    /**
     * Starts empty; being an EnumSet at runtime lets EnumSet.copyOf in the getter work even while
     * it holds nothing.
     */
    @NonNull private final Set<ContextualMenuItem> contextualMenuItems = EnumSet.noneOf(ContextualMenuItem.class);

    public InstantCommentItem(@NonNull final InstantComment comment, @NonNull final Annotation rootAnnotation) {
        Preconditions2.requireArgumentNotNull(comment, "comment");
        Preconditions2.requireArgumentNotNull(rootAnnotation, "rootAnnotation");

        this.comment = comment;
        this.rootAnnotation = rootAnnotation;
        // Formatted once from the comment's creation time (medium date, short time, default
        // locale), so getFormattedDate always returns this same string.
        formattedDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(comment.getCreatedAt());
    }

    @Override public boolean isEditable() {
        return false;
    }

    @Override public boolean isSelectable() {
        return false;
    }

    @Override public boolean isMovable() {
        return false;
    }

    @NonNull
    @Override public AnnotationType getAnnotationType() {
        return rootAnnotation.getType();
    }

    @Override public void setSelected(boolean selected) {
    }

    @Override public boolean isLocked() {
        return false;
    }

    @Override public String getText() {
        return comment.getText();
    }

    @Override public Annotation getAnnotation() {
        return rootAnnotation;
    }

    @Override public int getColor() {
        return rootAnnotation.getColor();
    }

    @Override public long getId() {
        // Derived from the hash of the comment ID, an int widened to long, so comments with equal
        // IDs always get equal item IDs.
        return comment.getId().hashCode();
    }

    @Override public boolean isReplyable() {
        return false;
    }

    @Override public String getIconName() {
        // Only note annotations carry an icon name; for every other annotation type this returns
        // null.
        return rootAnnotation instanceof NoteAnnotation ? ((NoteAnnotation) rootAnnotation).getIconName() : null;
    }

    @Override public String getAuthorName() {
        return comment.getAuthorName();
    }

    @Override public boolean isResolved() {
        return false;
    }

    @NonNull @Override public String getFormattedDate() {
        return formattedDate;
    }

    @Override public AnnotationReviewSummary getReviewSummary() {
        return null;
    }

    /**
     * Ignored, because the text always comes from the wrapped comment.
     */
    @Override public void setText(String text) {
    }

    @NonNull
    public InstantComment getComment() {
        return comment;
    }

    @Override
    public void setContextualMenuItems(@NonNull Set<ContextualMenuItem> contextualMenuItems) {
        // Cast selects the plain null-check overload.
        Preconditions2.requireArgumentNotNull((Object) contextualMenuItems, "contextualMenuItems");

        // Clearing first makes the given set replace the current items rather than add to them.
        this.contextualMenuItems.clear();
        this.contextualMenuItems.addAll(contextualMenuItems);
    }

    @NonNull
    @Override
    public Set<ContextualMenuItem> getContextualMenuItems() {
        // Returns a copy, so changes the caller makes to it do not reach this item.
        return EnumSet.copyOf(contextualMenuItems);
    }
}
