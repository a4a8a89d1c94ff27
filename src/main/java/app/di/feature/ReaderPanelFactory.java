/*
 * Builds a CaseToShareDocumentImpl from six dependencies that are resolved from providers on every
 * get() call. They are passed by position to newInstance and on to the constructor. The provider
 * names don't match their contents: databaseHelper yields an AppRepository, helper a UrlResolver,
 * task a NavigationController, tracker an ApiService, database an AnalyticsTracker and source a
 * Logger2.
 */
package app.di.feature;

import inject.Provider;

import app.data.ApiService;
import app.data.AnalyticsTracker;
import app.data.AppRepository;
import app.data.NavigationController;

import logging.Logger2;

import content.flow.UrlResolver;

import dagger.internal.Factory;

public final class ReaderPanelFactory implements Factory<CaseToShareDocumentImpl> {

    private final Provider databaseHelper;
    private final Provider helper;
    private final Provider task;
    private final Provider tracker;
    private final Provider database;
    private final Provider source;

    public ReaderPanelFactory(Provider databaseHelper, Provider helper, Provider task, Provider tracker, Provider database, Provider source) {
        this.databaseHelper = databaseHelper;
        this.helper = helper;
        this.task = task;
        this.tracker = tracker;
        this.database = database;
        this.source = source;
    }

    @Override
    public CaseToShareDocumentImpl get() {
        // The argument order must match the constructor exactly. Every provider is untyped, so
        // passing them to create() in another order compiles but throws ClassCastException on the
        // first get().
        return newInstance((AppRepository) databaseHelper.get(), (UrlResolver) helper.get(), (NavigationController) task.get(), (ApiService) tracker.get(), (AnalyticsTracker) database.get(), (Logger2) source.get());
    }

    public static ReaderPanelFactory create(Provider databaseHelper, Provider helper, Provider task, Provider tracker, Provider database, Provider source) {
        return new ReaderPanelFactory(databaseHelper, helper, task, tracker, database, source);
    }

    public static CaseToShareDocumentImpl newInstance(AppRepository databaseHelper, UrlResolver helper, NavigationController task, ApiService tracker, AnalyticsTracker database, Logger2 source) {
        return new CaseToShareDocumentImpl(databaseHelper, helper, task, tracker, database, source);
    }

}
