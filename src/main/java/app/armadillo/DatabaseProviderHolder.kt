package app.armadillo

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider

/**
 * ComponentProvider that returns a DatabaseProvider instance.
 *
 * @param context The context to use for the DatabaseProvider.
 */
internal class DatabaseProviderHolder(context: Context) : ComponentProvider {

    /**
     * One provider is created per holder, and every call returns that same instance.
     */
    private val databaseProvider: DatabaseProvider = StandaloneDatabaseProvider(context)

    override fun getComponent(): DatabaseProvider = databaseProvider
}
