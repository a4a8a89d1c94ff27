package app.remote

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.InterestFeed

/**
 * The magazine categories offered for following (follow/magazine_list): each interest with its
 * magazines.
 */
class MagazineCategoryService {
    /** A failed request gives an empty list, which the caller does not keep, so it asks again. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchMagazineCategories(): List<InterestFeed> {
        val response = ApiClient.get(ApiRequest.EvreLiaListRequest.create()).execute()
        return if (response.isSuccessful) (response.data as Array<InterestFeed>?)?.toList().orEmpty() else emptyList()
    }
}
