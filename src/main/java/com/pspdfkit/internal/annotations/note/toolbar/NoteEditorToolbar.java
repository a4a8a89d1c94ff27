package com.pspdfkit.internal.annotations.note.toolbar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;
import com.pspdfkit.internal.annotations.note.mvp.NoteEditorView;
import com.pspdfkit.internal.utilities.ViewUtils;

/**
 * Wraps a Toolbar for the note editor, turning menu clicks into EditorAction values and applying
 * icons, tint, colors and enabled state.
 */
public class NoteEditorToolbar {

    @NonNull private final Toolbar toolbar;

    public NoteEditorToolbar(@NonNull final Toolbar toolbar, @NonNull final NoteEditorToolbarListener listener) {
        this.toolbar = toolbar;

        // Inflate first: every later findMenuItem call reads toolbar.getMenu(), which holds none
        // of these items before inflation.
        toolbar.inflateMenu(R.menu.pspdf__menu_note_annotation_editor_toolbar);

        Drawable navigationIcon = toolbar.getNavigationIcon();
        // A toolbar without a navigation icon gets the back arrow, so the navigate listener has a
        // button to click.
        if (navigationIcon == null) {
            navigationIcon = ContextCompat.getDrawable(toolbar.getContext(), R.drawable.pspdf__ic_arrow_back);
        }
        // Tinted white to match the menu icons, which NoteEditorToolbarIcons loads tinted white;
        // setTint recolors both later.
        toolbar.setNavigationIcon(ViewUtils.tintDrawable(navigationIcon, Color.WHITE));

        toolbar.setElevation(toolbar.getResources().getDimension(R.dimen.pspdf__toolbar_elevation));

        toolbar.setNavigationOnClickListener(view -> NoteEditorToolbar.onNavigationClick(listener, view));
        toolbar.setOnMenuItemClickListener(item -> NoteEditorToolbar.onMenuItemClick(listener, item));

        final NoteEditorToolbarIcons icons = new NoteEditorToolbarIcons(toolbar.getContext());

        // Each icon is applied only if the inflated menu contains that action's item.
        MenuItem menuItem = findMenuItem(NoteEditorView.EditorAction.UNDO);
        if (menuItem != null) {
            menuItem.setIcon(icons.getUndoIcon());
        }

        menuItem = findMenuItem(NoteEditorView.EditorAction.REDO);
        if (menuItem != null) {
            menuItem.setIcon(icons.getRedoIcon());
        }

        menuItem = findMenuItem(NoteEditorView.EditorAction.DELETE);
        if (menuItem != null) {
            menuItem.setIcon(icons.getDeleteIcon());
        }
    }

    private static void onNavigationClick(final NoteEditorToolbarListener listener, final View view) {
        listener.onNavigate();
    }

    /**
     * Returns true for every id, so the click counts as handled even when it matches no action.
     */
    private static boolean onMenuItemClick(final NoteEditorToolbarListener listener, final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.pspdf__note_editor_toolbar_item_undo) {
            listener.onAction(NoteEditorView.EditorAction.UNDO);
        } else if (id == R.id.pspdf__note_editor_toolbar_item_redo) {
            listener.onAction(NoteEditorView.EditorAction.REDO);
        } else if (id == R.id.pspdf__note_editor_toolbar_item_delete) {
            listener.onAction(NoteEditorView.EditorAction.DELETE);
        }
        return true;
    }

    /**
     * Sets the title of this toolbar.
     *
     * @param resId The resource ID of a string resource that should be used as the title.
     */
    public void setTitleResource(final int resId) {
        toolbar.setTitle(resId);
    }

    /**
     * Marks the given action as either enabled or disabled.
     *
     * @param action The action to enable or disable.
     * @param enabled Indicates whether this action should be enabled.
     */
    public void setActionEnabled(@NonNull final NoteEditorView.EditorAction action, final boolean enabled) {
        final MenuItem menuItem = findMenuItem(action);
        if (menuItem != null) {
            final Drawable drawable = menuItem.getIcon();

            // Disabled icons use alpha 0x64, which is 100 of 255 or about 39% opacity; enabled
            // icons use 0xFF, fully opaque.
            drawable.setAlpha(enabled ? 0xFF : 0x64);
            menuItem.setEnabled(enabled);
            menuItem.setIcon(drawable);
        }
    }

    /**
     * Sets the background color of this toolbar.
     *
     * @param color Color that should be used for the background.
     * @param animated Indicates whether the change should be animated.
     */
    public void setBackgroundColor(final int color, final boolean animated) {
        // Animated changes crossfade to a ColorDrawable of the new color through ViewUtils;
        // otherwise the color applies at once.
        if (animated) {
            ViewUtils.crossFadeBackground(toolbar, new ColorDrawable(color), 300);
        } else {
            toolbar.setBackgroundColor(color);
        }
    }

    /**
     * Sets the tint color to use on this toolbar's icons and text.
     *
     * @param color The new color to use.
     */
    public void setTint(final int color) {
        Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            ViewUtils.tintDrawable(drawable, color);
            toolbar.setNavigationIcon(drawable);
        }

        // Each action's icon is retinted and set back on its item; actions missing from the menu
        // are skipped.
        MenuItem menuItem = findMenuItem(NoteEditorView.EditorAction.UNDO);
        if (menuItem != null) {
            drawable = ViewUtils.tintDrawable(menuItem.getIcon(), color);
            menuItem.setIcon(drawable);
        }

        menuItem = findMenuItem(NoteEditorView.EditorAction.REDO);
        if (menuItem != null) {
            drawable = ViewUtils.tintDrawable(menuItem.getIcon(), color);
            menuItem.setIcon(drawable);
        }

        menuItem = findMenuItem(NoteEditorView.EditorAction.DELETE);
        if (menuItem != null) {
            drawable = ViewUtils.tintDrawable(menuItem.getIcon(), color);
            menuItem.setIcon(drawable);
        }

        toolbar.setTitleTextColor(color);
    }

    /**
     * Sets the title of the toolbar to the given string.
     *
     * @param title The new title to set.
     */
    public void setTitle(final String title) {
        toolbar.setTitle(title);
    }

    /**
     * Hides or shows the menu item for a specific action.
     *
     * @param action The action to display or hide.
     * @param visible Indicates whether the action should be displayed.
     */
    public void setActionVisible(@NonNull final NoteEditorView.EditorAction action, final boolean visible) {
        final MenuItem menuItem = findMenuItem(action);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    /**
     * Finds the menu item associated with the given action.
     *
     * @param action The action for which to fetch the associated menu item.
     * @return The menu item for the given action or null if no such menu item exists.
     */
    @Nullable
    private MenuItem findMenuItem(@NonNull final NoteEditorView.EditorAction action) {
        final Menu menu = toolbar.getMenu();
        switch (action) {
            case UNDO:
                return menu.findItem(R.id.pspdf__note_editor_toolbar_item_undo);
            case REDO:
                return menu.findItem(R.id.pspdf__note_editor_toolbar_item_redo);
            case DELETE:
                return menu.findItem(R.id.pspdf__note_editor_toolbar_item_delete);
            // No current constant reaches this; it returns null, which every caller checks, for
            // any constant added without a menu item.
            default:
                return null;
        }
    }

    /**
     * Receives navigation clicks and the EditorAction of a clicked undo, redo or delete item.
     */
    public interface NoteEditorToolbarListener {
        void onNavigate();

        void onAction(@NonNull NoteEditorView.EditorAction action);
    }
}
