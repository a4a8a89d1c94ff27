/*
 * Dagger factory that builds an ExoPlayer Cache by reading a File and a ComponentProvider from two
 * In.a_2 providers and passing them to AppModule.provideHandle. Each get call asks the module
 * again; nothing is cached here.
 */
package app.inject;

import app.armadillo.ComponentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class FileProviderFactory implements Factory<com.google.android.exoplayer2.upstream.cache.Cache> {
    private final AppModule module;
    private final In.a_2 fileProvider;
    private final In.a_2 configProvider;

    public FileProviderFactory(AppModule module, In.a_2 fileProvider, In.a_2 configProvider) {
        this.module = module;
        this.fileProvider = fileProvider;
        this.configProvider = configProvider;
    }

    @Override
    public com.google.android.exoplayer2.upstream.cache.Cache get() {
        return provideHandleFrom(this.module, this.fileProvider, this.configProvider);
    }

    public static FileProviderFactory create(AppModule module, In.a_2 fileProvider, In.a_2 configProvider) {
        return new FileProviderFactory(module, fileProvider, configProvider);
    }

    /**
     * Both provider values are cast, so a provider yielding another type fails with
     * ClassCastException before the module is called.
     */
    public static com.google.android.exoplayer2.upstream.cache.Cache provideHandleFrom(AppModule instance, In.a_2 fileProvider, In.a_2 configProvider) {
        return provideHandle(instance, (File) fileProvider.get(), (ComponentProvider) configProvider.get());
    }

    public static com.google.android.exoplayer2.upstream.cache.Cache provideHandle(AppModule instance, File file, ComponentProvider componentProvider) {
        // A null Cache from the module is turned into a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(instance.provideHandle(file, componentProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
