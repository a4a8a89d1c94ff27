/*
 * Wires the annotations repository, library services and download and migration helpers.
 * provideLibraryDataSource assembles a new AnnotationsRepository from a local database source, a
 * remote API source, a response cache and network utilities. The other methods either construct a
 * fresh object per call or return their argument typed as an interface.
 */
package app.di3

import app.annotations2.AnnotationsApiDataSource
import app.annotations2.AnnotationsRepository
import app.annotations2.AnnotationsResponseCache
import app.annotations2.DatabaseAnnotationsDataSource
import app.annotations2.ItemStore
import app.annotations2.ItemStoreImpl
import app.annotations2.AnnotationType2
import app.database.DocumentsDbAdapter
import app.download.offline.DownloadOfflineHandler
import app.download.offline.OfflineMigrationTrigger
import app.library2.CollectionMapper
import app.library2.IdBatcher
import app.sync.jobs.AudiobookMigrationScheduler
import app.util3.NetworkUtils
import com.solvirel.app.library.LibraryServices

class LibraryModule {

    @JvmName("provideLibraryDataSource")
    internal fun provideLibraryDataSource(
        localDataSource: DatabaseAnnotationsDataSource,
        remoteDataSource: AnnotationsApiDataSource,
        responseCache: AnnotationsResponseCache,
        netUtils: NetworkUtils
    ): AnnotationsRepository = AnnotationsRepository(localDataSource, remoteDataSource, responseCache, netUtils)

    fun provideLibraryServices(dbAdapter: DocumentsDbAdapter) = LibraryServices(dbAdapter)

    fun provideLibraryCache(): DownloadOfflineHandler = DownloadOfflineHandler()
    /**
     * OfflineMigrationTrigger is always an AudiobookMigrationScheduler, built fresh on each call.
     */
    fun provideLibraryAnalytics(): OfflineMigrationTrigger = AudiobookMigrationScheduler()

    /**
     * Narrows the generic store to ItemStore<AnnotationType2>; the same object is returned, so any
     * state it holds is shared with every other holder of that instance.
     */
    fun provideInMemoryFilterStore(inMemoryFilterStore: ItemStoreImpl<AnnotationType2>): ItemStore<AnnotationType2> = inMemoryFilterStore

    /**
     * IdBatcher is exposed only through the CollectionMapper<Int, List<Int>> contract, so callers
     * depend on the mapping and not on the batching class.
     */
    fun provideBatchedDocIdsProvider(batchedDocIdsProviderImpl: IdBatcher): CollectionMapper<Int, List<Int>> = batchedDocIdsProviderImpl

}
