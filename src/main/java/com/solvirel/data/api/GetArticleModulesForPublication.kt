/*
 * Fetches article modules for a publication, passing the free flag into the request, and returns
 * what handleResult yields for the response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend fun getArticleModulesForPublication(
    free: Boolean,
    publicationId: Int,
    impl: ApiRepositoryImpl
) = impl.handleResult(
    ApiClient.get(ApiRequest.ArticlePublicationRequest.create(free, publicationId))
        .execute(),
    "Article Modules For Publication Get"
)
