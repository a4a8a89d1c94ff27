package com.pspdfkit.internal.annotations.note.mvp;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.note.AnnotationStateChange;
import com.pspdfkit.internal.annotations.note.adapter.item.NoteAdapterItem;
import com.pspdfkit.internal.annotations.note.mvp.item.ListItem;

import io.reactivex.rxjava3.core.q_2;

import java.util.List;

/**
 * Operations a view calls on the note presenter: selection, editing, ordering, removal, saving,
 * and queries for title, dates, pages and change state.
 */
public interface NotePresenter {

    void bindView(GlobalStatusBarDataSource view);

    void selectItem(int position);

    void clearItems();

    void setItems(@NonNull List<ListItem> items);

    /**
     * Declared non-null, so callers do not check; implementations must always have a focused item
     * to return.
     */
    @NonNull
    ListItem getFocusedItem();

    void moveItemUp(@NonNull ListItem item);

    void updateItemContents(@NonNull ListItem item, String text);

    void setItemText(@NonNull NoteAdapterItem item, @NonNull String text);

    boolean isItemRemovable(@NonNull ListItem item);

    void removeItem(@NonNull ListItem item);

    boolean isEditing();

    boolean hasItems();

    void save();

    boolean canMoveItem(@NonNull ListItem item);

    boolean isAnnotationValid();

    boolean isItemEditable(@NonNull ListItem item);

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

    void setItemPageIndex(@NonNull NoteAdapterItem item, int pageIndex);

    void applyStateChange(@NonNull NoteAdapterItem item, @NonNull AnnotationStateChange stateChange);

    List<String> getItemTexts();

    @NonNull
    ListItem getSelectedItem();

    boolean isEmpty();

    boolean isReadOnly();

    /**
     * Declared non-null; callers can use the returned q_2 without checking.
     */
    @NonNull
    q_2 getUpdates();
}
