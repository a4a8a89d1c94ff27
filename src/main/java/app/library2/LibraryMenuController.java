/*
 * Drives a reader menu item that adds the shown document to the library or removes it. The
 * constructor makes the item visible and draws it for the document's current state.
 * toggleLibraryState flips the icon at once, runs the library change through DatabaseWorker, and
 * in the completion step shows a toast and records the new state on the document. updateIcon and
 * updateIconTint keep the drawable and its tint in step.
 */
package app.library2;

import app.analytics.SolvirelAnalytics;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.resid.ColorRes;
import app.resid.ColorUtils;
import app.resid.DrawableIds;
import app.resources.AppResourceIds;
import app.util3.RunnableTask;

import android.content.Context;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.solvirel.api.models.Document;
import com.solvirel.app.library.LibraryServices;
import com.solvirel.app.ui.Toaster;

public class LibraryMenuController {
    private Context context;
    private MenuItem menuItem;
    private Document document;
    private LibraryServices services;

    public LibraryMenuController(Context context, LibraryServices services, Document document, MenuItem item) {
        this.context = context;
        this.services = services;
        this.document = document;
        this.menuItem = item;
        item.setVisible(true);
        this.menuItem.setTitle(AppResourceIds.library_menu_title);
        updateIcon(document.isInLibrary());
    }

    /**
     * The icon changes before the database work, but document.isInLibrary flips only in the
     * completion step. A toggle made before that step runs therefore still sees the old state and
     * takes the same branch again.
     */
    public void toggleLibraryState() {
        if (document.isInLibrary()) {
            updateIcon(false);
            DatabaseWorker.postWithCallback(new DatabaseTask() {
                @Override
                public void run() {
                    services.removeFromLibrary(document, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.reader_action);
                }
            }, new RunnableTask() {
                @Override
                public void run() {
                    Toaster.toastResource(AppResourceIds.removed_from_library, 1);
                    document.setInLibrary(false);
                }
            });
        } else {
            updateIcon(true);
            DatabaseWorker.postWithCallback(new DatabaseTask() {
                @Override
                public void run() {
                    services.addToLibrary(SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.reader_action, document);
                }
            }, new RunnableTask() {
                @Override
                public void run() {
                    Toaster.toastResource(AppResourceIds.added_to_library, 1);
                    document.setInLibrary(true);
                }
            });
        }
    }

    public void hideMenuItem() {
        this.menuItem.setVisible(false);
    }

    /**
     * The state to show is passed in rather than read from document, so the icon can run ahead of
     * the stored flag.
     */
    public void updateIcon(boolean inLibrary) {
        this.menuItem.setIcon(inLibrary ? DrawableIds.in_library_icon : DrawableIds.not_in_library_icon);
        updateIconTint(inLibrary);
    }

    public void updateIconTint(boolean inLibrary) {
        int color = inLibrary ? ColorRes.in_library_tint : ColorRes.not_in_library_tint;
        // ContextCompat.getColor turns the color resource id into a color int before the tint is
        // applied.
        ColorUtils.tintMenuItem(this.menuItem, ContextCompat.getColor(this.context, color));
    }
}
