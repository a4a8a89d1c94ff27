/*
 * Callbacks a note list screen exposes so it can be told to add items, update an item's state or
 * text, show a message or a toast by resource id, and switch between its data, empty and loading
 * displays.
 */
package com.pspdfkit.internal.annotations.note.mvp;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.annotations.note.mvp.item.AnnotationItem;

public interface NoteListView {

    void addItem(@NonNull AnnotationItem item);

    void updateItemState(@NonNull AnnotationItem item, @NonNull NoteEditorContract.ItemState state);

    void updateItemText(@NonNull AnnotationItem item, @NonNull String text);

    void showMessage(@NonNull String message);

    void showToast(int resid);

    boolean isEditable();

    void notifyDataSetChanged();

    void showEmptyState();

    void hideLoading();
}
