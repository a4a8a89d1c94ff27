/*
 * Factory contract that builds a DocumentController from a Document, an analytics item source, a
 * Context, a prefetch flag and a ViewStateListener.
 */
package com.solvirel.app.ui;

import app.analytics.SolvirelAnalytics;

import android.content.Context;

import com.solvirel.api.models.Document;

public interface DocumentViewFactory {
    DocumentController createDocumentController(Document doc, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource source, Context context, boolean prefetch, ViewStateListener listener);
}
