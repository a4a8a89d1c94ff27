/*
 * Dagger factory that builds an AnnotationDataBridge from four providers; get() fetches each
 * provider's value, casts it to the type the bridge constructor expects and creates a new bridge
 * on every call.
 */
package annotation.bridge;

import app.data.dao.LibraryDao;
import app.library.sync.DocumentStore;
import logging.Logger2;
import app.cloud.CloudReviewRepository;

import inject.Provider;

public final class ServiceFactory implements dagger.internal.Factory {

    private final Provider noteDao;
    private final Provider highlightDao;
    private final Provider bookmarkDao;
    private final Provider documentDao;

    public ServiceFactory(Provider noteDao, Provider highlightDao, Provider bookmarkDao, Provider documentDao) {
        this.noteDao = noteDao;
        this.highlightDao = highlightDao;
        this.bookmarkDao = bookmarkDao;
        this.documentDao = documentDao;
    }

    public static ServiceFactory create(Provider noteDao, Provider highlightDao, Provider bookmarkDao, Provider documentDao) {
        return new ServiceFactory(noteDao, highlightDao, bookmarkDao, documentDao);
    }

    public static AnnotationDataBridge createInstance(LibraryDao noteDao, CloudReviewRepository highlightDao, DocumentStore bookmarkDao, Logger2 documentDao) {
        return new AnnotationDataBridge(noteDao, highlightDao, bookmarkDao, documentDao);
    }

    @Override
    public AnnotationDataBridge get() {
        // The provider named noteDao supplies the LibraryDao, highlightDao the
        // CloudReviewRepository, bookmarkDao the DocumentStore and documentDao the Logger2; the
        // four must keep this constructor order.
        return createInstance((LibraryDao) noteDao.get(),
                (CloudReviewRepository) highlightDao.get(),
                (DocumentStore) bookmarkDao.get(),
                (Logger2) documentDao.get());
    }
}
