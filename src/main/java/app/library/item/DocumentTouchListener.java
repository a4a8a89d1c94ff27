package app.library.item;

import android.view.View;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.tracking.CarouselModule;

import com.solvirel.api.models.Document;

import v1.B_2;

/**
 * Accessibility-action counterpart of DocumentClickListener. It routes the same captured state to
 * handleFinishedToggleAccessibilityAction.
 */
public final class DocumentTouchListener implements B_2 {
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
    public final boolean perform(View view, B_2.a_2 arguments) {
        // The handler's boolean is returned unchanged as the action result.
        return LibraryItemModuleHandler.handleFinishedToggleAccessibilityAction(this.document, this.host, this.holder, this.item, this.position, this.callback, view, arguments);
    }
}
