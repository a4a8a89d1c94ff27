/*
 * Click listener that captures a document, its handler, row holder, module, position and analytics
 * callback when created. On click it passes them, plus the clicked view, to
 * LibraryItemModuleHandler.handleFinishedToggleClick.
 */
package app.library.item;

import android.view.View;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.tracking.CarouselModule;

import com.solvirel.api.models.Document;

public final class DocumentClickListener implements View.OnClickListener {
    public final Document document;
    public final LibraryItemModuleHandler host;
    public final DocumentViewHolder holder;
    public final CarouselModule item;
    /**
     * Frozen at construction: if the row is rebound to another position, this listener still
     * reports the old one unless it is replaced.
     */
    public final int position;
    public final AnalyticsAdapter callback;

    public DocumentClickListener(Document document, LibraryItemModuleHandler libraryItemModuleHandler, DocumentViewHolder documentViewHolder, CarouselModule carouselModule, int position, AnalyticsAdapter analyticsAdapter) {
        this.document = document;
        this.host = libraryItemModuleHandler;
        this.holder = documentViewHolder;
        this.item = carouselModule;
        this.position = position;
        this.callback = analyticsAdapter;
    }

    @Override
    public final void onClick(View view) {
        LibraryItemModuleHandler.handleFinishedToggleClick(this.document, this.host, this.holder, this.item, this.position, this.callback, view);
    }
}
