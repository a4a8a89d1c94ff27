/*
 * Static setters, one per dependency, each writing a SearchModulesViewModel field directly; the
 * class is abstract, so they are called without an instance. The Repository lands in analytics and
 * the ItemListStore in searchCacheRepository. Each setter writes its own field, so call order does
 * not matter.
 */
package app.discover.modules2;

import app.data.AppRepository;
import logging.Logger2;
import app.repository2.Repository;
import store.contracts.ItemListStore;

import dagger.MembersInjector;

public abstract class FieldInjector implements MembersInjector<SearchModulesViewModel> {
    public static void injectK(SearchModulesViewModel searchModulesViewModel, AppRepository appRepository) {
        searchModulesViewModel.dataGateway = appRepository;
    }

    public static void injectM(SearchModulesViewModel searchModulesViewModel, Logger2 logger2) {
        searchModulesViewModel.logger = logger2;
    }

    public static void injectL(SearchModulesViewModel searchModulesViewModel, Repository repository) {
        searchModulesViewModel.analytics = repository;
    }

    public static void injectJ(SearchModulesViewModel searchModulesViewModel, ItemListStore itemListStore) {
        searchModulesViewModel.searchCacheRepository = itemListStore;
    }
}
