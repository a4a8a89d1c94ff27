/*
 * Supplies ItemListStore by handing a SearchWebViewState to AppModule2.provideItemListStore. The
 * factory stores the module and one provider and does all resolution inside get.
 */
package app.di.factory;

import webview.SearchWebViewState;
import store.contracts.ItemListStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryThirteenth implements Factory<ItemListStore> {
    private final AppModule2 module;
    private final inject.Provider<SearchWebViewState> searchWebViewFragmentStateProvider;

    public ProvidesFactoryThirteenth(AppModule2 appModule, inject.Provider<SearchWebViewState> provider) {
        this.module = appModule;
        this.searchWebViewFragmentStateProvider = provider;
    }

    public static ProvidesFactoryThirteenth create(AppModule2 appModule, inject.Provider<SearchWebViewState> provider) {
        return new ProvidesFactoryThirteenth(appModule, provider);
    }

    public static ItemListStore provideProxy(AppModule2 appModule, SearchWebViewState searchWebViewState) {
        // checkNotNullFromProvides rejects a null store with NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideItemListStore(searchWebViewState));
    }

    @Override
    public ItemListStore get() {
        // Resolves the state object, then delegates to provideProxy.
        return provideProxy(this.module, (SearchWebViewState) this.searchWebViewFragmentStateProvider.get());
    }
}
