/*
 * Supplies Logger2 by passing a LoggerAdapter to AppModule2.provideLogger; other factories in this
 * package take a Logger2 as one of their inputs.
 */
package app.di.factory;

import app.factory.LoggerAdapter;
import logging.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryFourth implements Factory<Logger2> {
    private final AppModule2 module;
    private final inject.Provider<LoggerAdapter> receiptRemoteLoggerProvider;

    public ProvidesFactoryFourth(AppModule2 appModule, inject.Provider<LoggerAdapter> provider) {
        this.module = appModule;
        this.receiptRemoteLoggerProvider = provider;
    }

    public static ProvidesFactoryFourth create(AppModule2 appModule, inject.Provider<LoggerAdapter> provider) {
        return new ProvidesFactoryFourth(appModule, provider);
    }

    public static Logger2 provideProxy(AppModule2 appModule, LoggerAdapter loggerAdapter) {
        // A null logger from the module raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideLogger(loggerAdapter));
    }

    @Override
    public Logger2 get() {
        // Resolves the adapter through its provider, then builds the logger.
        return provideProxy(this.module, (LoggerAdapter) this.receiptRemoteLoggerProvider.get());
    }
}
