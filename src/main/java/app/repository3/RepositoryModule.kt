/*
 * Dagger bindings for the repository layer; the single provider returns its argument unchanged,
 * with no wrapping and no scope annotation.
 */
package app.repository3

import app.discover.modules2.RequestExecutor
import app.discover.modules2.SolvirelApiRepository
import dagger.Module
import dagger.Provides

@Module
class RepositoryModule {

    /**
     * Supplies SolvirelApiRepository wherever Dagger needs a RequestExecutor.
     */
    @Provides
    fun provideRepository(repo: SolvirelApiRepository): RequestExecutor {
        return repo
    }
}
