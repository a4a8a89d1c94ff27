/*
 * Dagger factory whose get pulls a Creator from the wrapped provider and wraps it in a new
 * WorkerCreatorWrapper each time; newInstance is the wrapping step alone.
 */
package com.solvirel.data.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedDocTokenRefreshWorkerCreatorProvider implements Factory {
    private final Provider creatorProvider;

    public DownloadedDocTokenRefreshWorkerCreatorProvider(Provider provider) {
        this.creatorProvider = provider;
    }

    public static DownloadedDocTokenRefreshWorkerCreatorProvider create(Provider provider) {
        return new DownloadedDocTokenRefreshWorkerCreatorProvider(provider);
    }

    public static WorkerCreatorWrapper newInstance(DownloadedDocTokenRefreshWorker.Creator creator) {
        return new WorkerCreatorWrapper(creator);
    }

    @Override
    public WorkerCreatorWrapper get() {
        // The raw Provider leaves this cast unchecked until runtime; anything other than a Creator
        // throws ClassCastException here.
        return newInstance((DownloadedDocTokenRefreshWorker.Creator) this.creatorProvider.get());
    }
}
