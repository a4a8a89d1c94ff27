package app.repository

/**
 * Reads experiments from the experimentation service: an experiment's group, an int parameter of
 * it, and whether a gate is on.
 */
interface RemoteDataSource {

    suspend fun loadItem(key: String): String?

    suspend fun saveItem(key: String, str: String): Int

    suspend fun deleteItem(key: String): Boolean
}
