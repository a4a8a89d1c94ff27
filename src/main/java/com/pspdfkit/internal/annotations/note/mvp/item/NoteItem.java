/*
 * Editable data of one note entry: text, title, tags, an expanded flag, and page indexes that can
 * be replaced as a list, added one at a time, or read as a single value.
 */
package com.pspdfkit.internal.annotations.note.mvp.item;

import androidx.annotation.NonNull;

import java.util.List;

public interface NoteItem {
    void setTags(List<String> tags);

    List<String> getTags();

    void setPageIndexes(List<Integer> pageIndexes);

    List<Integer> getPageIndexes();

    void setTitle(String title);

    String getTitle();

    @NonNull
    String getText();

    void setText(@NonNull String text);

    Integer getPageIndex();

    void addPageIndex(@NonNull Integer pageIndex);

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
