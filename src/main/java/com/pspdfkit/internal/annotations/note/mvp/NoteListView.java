package com.pspdfkit.internal.annotations.note.mvp;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.annotations.note.mvp.item.ListItem;

/**
 * View side of the note list; receives items, per-item state and text updates, and empty or
 * loading changes.
 */
public interface NoteListView {

    void addItem(@NonNull ListItem item);

    void updateItemState(@NonNull ListItem item, @NonNull CoroutineIntrinsicsKt.ItemState state);

    void updateItemText(@NonNull ListItem item, @NonNull String text);

    void showMessage(@NonNull String message);

    void showToast(int resid);

    boolean isEditable();

    void notifyDataSetChanged();

    void showEmptyState();

    void hideLoading();
}
