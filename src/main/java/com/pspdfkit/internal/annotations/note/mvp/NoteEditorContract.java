package com.pspdfkit.internal.annotations.note.mvp;

/**
 * Names shared by the note editor's view and presenter.
 */
public interface NoteEditorContract {

    /** The actions offered in a note item's contextual menu. */
    enum ContextualMenuItem {
    }

    /** The states that the note list shows an item in. */
    enum ItemState {
    }
}
