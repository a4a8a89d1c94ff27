/*
 * Builds a new PlaylistManager on each get() from a DocumentsDbAdapter and a RequestSource, both
 * resolved from their providers at that moment.
 */
package app.audiobook3;

import inject.Provider;

import app.data.sources.RequestSource;
import app.database.DocumentsDbAdapter;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<PlaylistManager> {

    private final Provider source;
    private final Provider helper;

    public RepositoryFactory(Provider source, Provider helper) {
        this.source = source;
        this.helper = helper;
    }

    @Override
    public PlaylistManager get() {
        // The provider named source supplies the DocumentsDbAdapter and the one named helper
        // supplies the RequestSource. Passing them to create() in the other order compiles but
        // throws ClassCastException here.
        return newInstance((DocumentsDbAdapter) source.get(), (RequestSource) helper.get());
    }

    public static RepositoryFactory create(Provider source, Provider helper) {
        return new RepositoryFactory(source, helper);
    }

    public static PlaylistManager newInstance(DocumentsDbAdapter source, RequestSource helper) {
        return new PlaylistManager(source, helper);
    }

}
