/*
 * Adapts the injected worker factory to the Creator interface: createWorker hands the context and
 * parameters straight to the factory, and create wraps one new Creator in a dagger
 * InstanceFactory, a Provider that returns that same instance on each get.
 */
package com.solvirel.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import work.workers.DownloadedDocTokenRefreshWorkerFactory;

public final class DownloadedDocTokenRefreshWorkerCreator implements DownloadedDocTokenRefreshWorker.Creator {
    private final DownloadedDocTokenRefreshWorkerFactory factory;

    DownloadedDocTokenRefreshWorkerCreator(DownloadedDocTokenRefreshWorkerFactory downloadedDocTokenRefreshWorkerFactory) {
        this.factory = downloadedDocTokenRefreshWorkerFactory;
    }

    public static Provider create(DownloadedDocTokenRefreshWorkerFactory downloadedDocTokenRefreshWorkerFactory) {
        return InstanceFactory.create(new DownloadedDocTokenRefreshWorkerCreator(downloadedDocTokenRefreshWorkerFactory));
    }

    @Override
    public DownloadedDocTokenRefreshWorker createWorker(Context context, WorkerParameters workerParameters) {
        return this.factory.createWorker(context, workerParameters);
    }
}
