/*
 * Gets a user's annotations on one document, wrapped by processResponse under the label "User
 * Annotations Get".
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.UserAnnotations

suspend fun ApiRepositoryImpl.fetchUserAnnotations(documentId: Int): DataResponse<UserAnnotations> =
    processResponse(
        ApiClient.get(ApiRequest.UserAnnotationsRequest.create(documentId)).execute(),
        "User Annotations Get"
    )
