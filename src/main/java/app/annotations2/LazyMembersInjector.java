package app.annotations2;

import dagger.Lazy;
import dagger.MembersInjector;

import app.library2.CollectionMapper;

import java.util.List;

public abstract class LazyMembersInjector implements MembersInjector<AnnotationsRepository> {
    /**
     * The Lazy wrapper delays building the id batcher until the repository first calls get() on it.
     */
    public static void injectLazy(AnnotationsRepository instance, Lazy<CollectionMapper<Integer, List<Integer>>> batchedDocIdsProvider) {
        instance.batchedDocIdsProvider = batchedDocIdsProvider;
    }
}
