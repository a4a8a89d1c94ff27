/*
 * Supplies a PackageChecker by handing a PackageInstallChecker to
 * AppModule2.provideInstallRepository; the constructor and create only store references.
 */
package app.di.factory;

import app.installcheck.PackageInstallChecker;
import app.device.PackageChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for PackageChecker built from a PackageInstallChecker. Every get() resolves
 * the provider and calls the module again, and this class caches nothing.
 */
public final class ProvidesFactoryEighth implements Factory<PackageChecker> {
    private final AppModule2 module;
    private final inject.Provider<PackageInstallChecker> packageInstallCheckerProvider;

    public ProvidesFactoryEighth(AppModule2 appModule, inject.Provider<PackageInstallChecker> provider) {
        this.module = appModule;
        this.packageInstallCheckerProvider = provider;
    }

    public static ProvidesFactoryEighth create(AppModule2 appModule, inject.Provider<PackageInstallChecker> provider) {
        return new ProvidesFactoryEighth(appModule, provider);
    }

    public static PackageChecker provideProxy(AppModule2 appModule, PackageInstallChecker packageInstallChecker) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // consumers never receive a null PackageChecker.
        return Preconditions.checkNotNullFromProvides(appModule.provideInstallRepository(packageInstallChecker));
    }

    @Override
    public PackageChecker get() {
        // Resolves the dependency first, so a failure in its provider surfaces here before the
        // module method runs.
        return provideProxy(this.module, (PackageInstallChecker) this.packageInstallCheckerProvider.get());
    }
}
