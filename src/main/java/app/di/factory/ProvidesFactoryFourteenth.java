/*
 * Provides the AsyncDataSource binding by giving a SearchWebViewDelegate to
 * AppModule2.provideAsyncDataSource. Nothing happens at construction; get asks the provider for
 * the delegate and goes through provideProxy.
 */
package app.di.factory;

import app.search.webview.SearchWebViewDelegate;
import store.contracts.AsyncDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryFourteenth implements Factory<AsyncDataSource> {
    private final AppModule2 module;
    private final inject.Provider<SearchWebViewDelegate> searchWebViewDelegateProvider;

    public ProvidesFactoryFourteenth(AppModule2 appModule, inject.Provider<SearchWebViewDelegate> provider) {
        this.module = appModule;
        this.searchWebViewDelegateProvider = provider;
    }

    public static ProvidesFactoryFourteenth create(AppModule2 appModule, inject.Provider<SearchWebViewDelegate> provider) {
        return new ProvidesFactoryFourteenth(appModule, provider);
    }

    public static AsyncDataSource provideProxy(AppModule2 appModule, SearchWebViewDelegate searchWebViewDelegate) {
        // Throws NullPointerException rather than return null to the graph.
        return Preconditions.checkNotNullFromProvides(appModule.provideAsyncDataSource(searchWebViewDelegate));
    }

    @Override
    public AsyncDataSource get() {
        // The delegate is resolved first, then handed to the module method.
        return provideProxy(this.module, (SearchWebViewDelegate) this.searchWebViewDelegateProvider.get());
    }
}
