/*
 * Presenter side of the note editor. It holds a list of AnnotationItem entries and tracks which
 * one is focused and which is selected. It edits their text, title, page indexes and state,
 * decides which items can be moved, removed or edited, and saves. Changes are also published as an
 * RxJava Observable from getUpdates.
 */
package com.pspdfkit.internal.annotations.note.mvp;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.note.AnnotationStateChange;
import com.pspdfkit.internal.annotations.note.mvp.item.NoteItem;
import com.pspdfkit.internal.annotations.note.mvp.item.AnnotationItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface NotePresenter {

    /**
     * Pairs with NoteEditorView.setPresenter, so the view and the presenter each hold a reference
     * to the other.
     */
    void bindView(NoteEditorView view);

    void selectItem(int position);

    void clearItems();

    void setItems(@NonNull List<AnnotationItem> items);

    @NonNull
    AnnotationItem getFocusedItem();

    void moveItemUp(@NonNull AnnotationItem item);

    void updateItemContents(@NonNull AnnotationItem item, String text);

    /**
     * Text, page-index and state setters take the narrower NoteItem type, while list, move and
     * remove operations work on any AnnotationItem.
     */
    void setItemText(@NonNull NoteItem item, @NonNull String text);

    boolean isItemRemovable(@NonNull AnnotationItem item);

    void removeItem(@NonNull AnnotationItem item);

    boolean isEditing();

    boolean hasItems();

    void save();

    boolean canMoveItem(@NonNull AnnotationItem item);

    boolean isAnnotationValid();

    boolean isItemEditable(@NonNull AnnotationItem item);

    boolean isSaveEnabled();

    @NonNull
    String getTitle();

    void setTitle(@NonNull String title);

    int getItemCount();

    @NonNull
    String getDateText();

    String getSubject();

    boolean hasChanges();

    List<Integer> getPageIndexes();

    boolean hasUnsavedChanges();

    void setItemPageIndex(@NonNull NoteItem item, int pageIndex);

    void applyStateChange(@NonNull NoteItem item, @NonNull AnnotationStateChange stateChange);

    List<String> getItemTexts();

    @NonNull
    AnnotationItem getSelectedItem();

    boolean isEmpty();

    boolean isReadOnly();

    /**
     * Declared non-null; callers can use the returned Observable without checking.
     */
    @NonNull
    Observable getUpdates();
}
