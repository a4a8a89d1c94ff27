/*
 * Builds a ShareUrlCaseImpl on each get() from an AppRepository and a Logger2, both resolved from
 * the stored providers at call time.
 */
package app.di.feature;

import inject.Provider;

import app.data.AppRepository;

import logging.Logger2;

import dagger.internal.Factory;

public final class ReaderFactory implements Factory<ShareUrlCaseImpl> {

    private final Provider repository;
    private final Provider builder;

    public ReaderFactory(Provider repository, Provider builder) {
        this.repository = repository;
        this.builder = builder;
    }

    @Override
    public ShareUrlCaseImpl get() {
        // The provider named builder supplies the Logger2. Swapping the two providers in create()
        // compiles but throws ClassCastException here.
        return newInstance((AppRepository) repository.get(), (Logger2) builder.get());
    }

    public static ReaderFactory create(Provider repository, Provider builder) {
        return new ReaderFactory(repository, builder);
    }

    public static ShareUrlCaseImpl newInstance(AppRepository repository, Logger2 builder) {
        return new ShareUrlCaseImpl(repository, builder);
    }

}
