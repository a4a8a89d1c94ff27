/*
 * Resolves the undo, redo and delete toolbar icons once from the current theme, tints them white,
 * and keeps them for NoteEditorToolbar to read. The constructor reads three drawable resource ids
 * from styled attributes, using built-in drawables when the theme does not set one, then loads
 * each tinted drawable. The getters only return these stored instances.
 */
package com.pspdfkit.internal.annotations.note.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.pspdfkit.R;
import com.pspdfkit.internal.utilities.ViewUtils;

class NoteEditorToolbarIcons {

    private final Drawable undoIcon;
    private final Drawable redoIcon;
    private final Drawable deleteIcon;

    NoteEditorToolbarIcons(@NonNull final Context context) {
        int undoIconId;
        int redoIconId;
        int deleteIconId;

        // No AttributeSet is passed, so values come only from the style that the theme attribute
        // pspdf__annotationEditingToolbarIconsStyle points to. A default style resource of 0 means
        // none.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(
            null,
            R.styleable.pspdf__AnnotationEditingToolbarIcons,
            R.attr.pspdf__annotationEditingToolbarIconsStyle,
            0);

        undoIconId = ta.getResourceId(
            R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__undoIcon,
            R.drawable.pspdf__ic_undo);

        redoIconId = ta.getResourceId(
            R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__redoIcon,
            R.drawable.pspdf__ic_redo);

        deleteIconId = ta.getResourceId(
            R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__deleteIcon,
            R.drawable.pspdf__ic_delete);

        // The TypedArray must be recycled once the ids are copied out, since only those ints are
        // needed afterwards.
        ta.recycle();

        // White matches the navigation icon NoteEditorToolbar tints white, and
        // NoteEditorToolbar.setTint can retint these later.
        undoIcon = ViewUtils.loadTintedDrawable(context, undoIconId, Color.WHITE);
        redoIcon = ViewUtils.loadTintedDrawable(context, redoIconId, Color.WHITE);
        deleteIcon = ViewUtils.loadTintedDrawable(context, deleteIconId, Color.WHITE);
    }

    Drawable getDeleteIcon() {
        return deleteIcon;
    }

    Drawable getRedoIcon() {
        return redoIcon;
    }

    Drawable getUndoIcon() {
        return undoIcon;
    }
}
