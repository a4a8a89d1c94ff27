package app.collections;

import com.solvirel.api.models.legacy.CollectionLegacy;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Facade to hide data source implementation details.
 */
public interface CollectionRepository {
    List<DocCollectionListingLegacy> getCollectionItems(int collectionId);

    void addCollection(CollectionLegacy collection);

    void removeCollection(CollectionLegacy collection);

    void setItems(List items);

    List<CollectionLegacy> getItems(int collectionId);

    boolean containsCollection(int collectionId);

    void registerObserver(DocCollectionListingLegacy observer);

    void unregisterObserver(DocCollectionListingLegacy observer);

    void clear();

    CollectionLegacy getCollection2(int collectionId);

    long insertCollection(CollectionLegacy blankCollection);

    /**
     * The raw Function1 is untyped, so callers cast the returned Object to whatever their function
     * produces.
     */
    Object runInTransaction(Function1 function1);
}
