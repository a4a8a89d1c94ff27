/*
 * Accessibility action that stores the same six values as the click listener. When performed, it
 * forwards them with the view and the command arguments to
 * LibraryItemModuleHandler.handleFinishedToggleAccessibilityAction.
 */
package app.library.item;

import android.view.View;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.tracking.CarouselModule;

import com.solvirel.api.models.Document;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class DocumentTouchListener implements AccessibilityViewCommand {
    public final Document document;
    public final LibraryItemModuleHandler host;
    public final DocumentViewHolder holder;
    public final CarouselModule item;
    public final int position;
    public final AnalyticsAdapter callback;

    public DocumentTouchListener(Document document, LibraryItemModuleHandler libraryItemModuleHandler, DocumentViewHolder documentViewHolder, CarouselModule carouselModule, int position, AnalyticsAdapter analyticsAdapter) {
        this.document = document;
        this.host = libraryItemModuleHandler;
        this.holder = documentViewHolder;
        this.item = carouselModule;
        this.position = position;
        this.callback = analyticsAdapter;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // The handler's boolean is passed back unchanged as the result the accessibility framework
        // reads to decide whether the action was performed.
        return LibraryItemModuleHandler.handleFinishedToggleAccessibilityAction(this.document, this.host, this.holder, this.item, this.position, this.callback, view, arguments);
    }
}
