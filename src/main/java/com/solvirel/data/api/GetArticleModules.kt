/*
 * Fetches the article modules of an issue by id and returns whatever handleResult yields for the
 * response.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend fun getArticleModules(issueId: Int, impl: ApiRepositoryImpl) =
    impl.handleResult(
        ApiClient.get(
            ApiRequest.ArticleIssueRequest.create(issueId)
        )
            .execute(),
        "Article Modules Get"
    )
