// Stand-in for the PDF SDK's document metadata (no registry serves the SDK): the document information fields a user can edit.
package com.pspdfkit.document;

import androidx.annotation.Nullable;

import java.util.List;

public class PdfMetadata {

    @Nullable private String title;
    @Nullable private String author;
    @Nullable private String subject;
    @Nullable private List<String> keywords;

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String getAuthor() {
        return author;
    }

    public void setAuthor(@Nullable String author) {
        this.author = author;
    }

    @Nullable
    public String getSubject() {
        return subject;
    }

    public void setSubject(@Nullable String subject) {
        this.subject = subject;
    }

    @Nullable
    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(@Nullable List<String> keywords) {
        this.keywords = keywords;
    }
}
