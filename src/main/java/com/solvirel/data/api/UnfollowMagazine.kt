package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend inline fun unfollowMagazine(
        label: String,
        id: Int,
        impl: ApiRepositoryImpl
) {
    // toFollowType(label) builds the follow target sent with id in a DELETE request.
    val res =
        ApiClient.delete(ApiRequest.FollowRequest.create(ApiRequest.FollowRequest.toFollowType(label), id)).execute()
    impl.handleResult(res!!, "Unfollow Magazine Delete")
}
