/*
 * Supplies StringResolver from AppModule2.provideStringResolver, which takes no arguments, so only
 * the module is held.
 */
package app.di.factory;

import util.constants.StringResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryTwentyThird implements Factory<StringResolver> {
    private final AppModule2 module;

    public ProvidesFactoryTwentyThird(AppModule2 appModule) {
        this.module = appModule;
    }

    public static ProvidesFactoryTwentyThird create(AppModule2 appModule) {
        return new ProvidesFactoryTwentyThird(appModule);
    }

    public static StringResolver provideProxy(AppModule2 appModule) {
        // checkNotNullFromProvides turns a null into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideStringResolver());
    }

    @Override
    public StringResolver get() {
        return provideProxy(this.module);
    }
}
