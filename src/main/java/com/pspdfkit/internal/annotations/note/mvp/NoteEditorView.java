/*
 * Contract the note editor screen implements so a presenter can drive its toolbar title, colors,
 * actions, item list and scrolling, and close it. The view and NotePresenter point at each other:
 * setPresenter gives the view its presenter, and NotePresenter.bindView gives the presenter its
 * view.
 */
package com.pspdfkit.internal.annotations.note.mvp;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.annotations.note.mvp.item.AnnotationItem;

public interface NoteEditorView extends NoteEditorContract {

    // Actions present and togglable in the toolbar.
    enum EditorAction {
        /**
         * NoteEditorToolbar maps each constant to one menu item and reports taps on those items
         * back as these values.
         */
        UNDO,
        REDO,
        DELETE,
    }

    void setToolbarTitle(String title);

    void setToolbarForegroundColor(int color);

    void setBackgroundColor(int color, boolean animated);

    void setPresenter(NotePresenter presenter);

    void setStatusBarColor(int resource);

    void finishEditing();

    void setTitle(@NonNull String title);

    void setTitleAnimated(int id, boolean isMoveUp);

    void runAfterLayout(Runnable runnable);

    // Item views
    void showItem(@NonNull AnnotationItem item);

    void notifyItemsChanged();

    void scrollToBottom();

    void setActionEnabled(@NonNull EditorAction action, boolean enable);

    void setActionVisible(@NonNull EditorAction action, boolean show);

    void getTags();

    void getTitle();

    void getPageIndex();
}
