package com.solvirel.app.ui;

import app.analytics.SolvirelAnalytics;

import com.solvirel.api.models.Document;

/**
 * Controls one document's view: visibility, loading, refresh, enabled state and the library item
 * source.
 */
public interface DocumentController {
    void show();
    void hide();
    boolean isLoading();
    void refresh();
    boolean isEnabled();
    void setEnabled(boolean enabled);
    void setOptions(SolvirelAnalytics.LibraryAnalytics.LibraryItemSource source);
    Document getDocument();
    boolean isVisible();
}
