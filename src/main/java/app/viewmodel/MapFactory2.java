/*
 * Builds a ViewModelFactoryMap for dependency injection from two map providers, one for assisted
 * factories and one for view model providers. Each get() fetches both maps anew and passes them in
 * that order, assisted first, to a new ViewModelFactoryMap. The raw Map casts throw
 * ClassCastException if a provider yields something else.
 */
package app.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

public final class MapFactory2 implements Factory<ViewModelFactoryMap> {
    private final Provider assistedFactoriesProvider;
    private final Provider viewModelProvidersProvider;

    public MapFactory2(Provider assistedFactoriesProvider, Provider viewModelProvidersProvider) {
        this.assistedFactoriesProvider = assistedFactoriesProvider;
        this.viewModelProvidersProvider = viewModelProvidersProvider;
    }

    public static MapFactory2 create(Provider assistedFactoriesProvider, Provider viewModelProvidersProvider) {
        return new MapFactory2(assistedFactoriesProvider, viewModelProvidersProvider);
    }

    public static ViewModelFactoryMap newInstance(Map map, Map map2) {
        return new ViewModelFactoryMap(map, map2);
    }

    @Override
    public ViewModelFactoryMap get() {
        return newInstance((Map) assistedFactoriesProvider.get(), (Map) viewModelProvidersProvider.get());
    }
}
