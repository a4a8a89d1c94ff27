/*
 * Dagger factory that supplies the database contract object by taking a Context from its In.a_2
 * provider and calling AppModule.provideDatabase. Each get call asks the module again; nothing is
 * cached here.
 */
package app.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory<app.dbcontract.DatabaseContract.Database> {
    private final AppModule module;
    private final In.a_2 contextProvider;

    public ContextProviderFactory(AppModule module, In.a_2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public app.dbcontract.DatabaseContract.Database get() {
        return provideDatabaseFrom(this.module, this.contextProvider);
    }

    public static ContextProviderFactory create(AppModule module, In.a_2 contextProvider) {
        return new ContextProviderFactory(module, contextProvider);
    }

    /**
     * The provider's value is cast to Context, so any other type fails with ClassCastException.
     */
    public static app.dbcontract.DatabaseContract.Database provideDatabaseFrom(AppModule instance, In.a_2 contextProvider) {
        return provideDatabase(instance, ((Context) contextProvider.get()));
    }

    public static app.dbcontract.DatabaseContract.Database provideDatabase(AppModule instance, Context context) {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
