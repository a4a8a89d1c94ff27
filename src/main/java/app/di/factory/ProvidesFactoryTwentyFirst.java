/*
 * Supplies WazeState from AppModule2.provideWazeState, which takes no inputs, so the factory holds
 * only the module.
 */
package app.di.factory;

import app.preferences.WazeState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryTwentyFirst implements Factory<WazeState> {
    private final AppModule2 module;

    public ProvidesFactoryTwentyFirst(AppModule2 appModule) {
        this.module = appModule;
    }

    public static ProvidesFactoryTwentyFirst create(AppModule2 appModule) {
        return new ProvidesFactoryTwentyFirst(appModule);
    }

    public static WazeState provideProxy(AppModule2 appModule) {
        // A null from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideWazeState());
    }

    @Override
    public WazeState get() {
        return provideProxy(this.module);
    }
}
