/*
 * Holds one comment's id, text, author name and creation time. All four are set once in the
 * constructor and read back through getters.
 */
package com.pspdfkit.internal.instant.annotations.comments;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * A comment that a user wrote on an annotation.
 */
public class InstantComment {

    @NonNull private final String id;
    @NonNull private final String text;
    @NonNull private final String authorName;
    /**
     * The Date is stored and returned as the same object, so a caller that changes it also changes
     * this comment's creation time.
     */
    @NonNull private final Date createdAt;

    public InstantComment(@NonNull String id, @NonNull String text, @NonNull String authorName, @NonNull Date createdAt) {
        this.id = id;
        this.text = text;
        this.authorName = authorName;
        this.createdAt = createdAt;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getText() {
        return text;
    }

    @NonNull
    public String getAuthorName() {
        return authorName;
    }

    @NonNull
    public Date getCreatedAt() {
        return createdAt;
    }
}
