/*
 * Follows an item by id, turning the slug into a follow type with toFollowType, posting the
 * request and passing the response to handleResult.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend fun followMagazinePost(slug: String, id: Int, impl: ApiRepositoryImpl) {
    val c =
        ApiClient.post(
            ApiRequest.FollowRequest.create(
                ApiRequest.FollowRequest.toFollowType(slug),
                id
            )
        )
            .execute()
    impl.handleResult(c, "Follow Magazine Post")
}
