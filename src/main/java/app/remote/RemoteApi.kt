package app.remote

import app.features.FeatureFlag

/**
 * Experiment and gate values, read from the experimentation service and pinned for the session.
 */
interface RemoteApi {

    fun isValid(gateName: String): Boolean

    fun encodeKey(experimentName: String): String?

    fun buildPath(experimentName: String, paramName: String): String?

    suspend fun fetchItems(experimentName: String, paramName: String, requiredFeatureFlag: FeatureFlag?): Int?

    suspend fun fetchPage(experimentName: String, requiredFeatureFlag: FeatureFlag?): Boolean

    suspend fun fetchDetails(experimentName: String, requiredFeatureFlag: FeatureFlag?): String?
}
