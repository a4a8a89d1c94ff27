package com.solvirel.data.api

import android.app.Application
import localeconfig.ApiConfig
import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import app.mapping.NotificationTransformer
import com.solvirel.api.ApiResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Runs the app's API calls (the request classes and functions of this package) and turns their
 * responses into data or into a [DataLayerException] that tells the caller what failed. Each
 * label names the call in that message.
 */
class ApiRepositoryImpl(
    private val application: Application,
    private val apiClient: ApiConfig,
    private val sessionManager: NotificationTransformer
) {
    /**
     * Where blocking API calls run.
     */
    val dispatcher: CoroutineContext = Dispatchers.IO

    /**
     * The response itself when it succeeded.
     */
    fun handleResponse(response: ApiResponse, label: String): ApiResponse {
        if (!response.isSuccessful) {
            throw failureOf(response, label)
        }
        return response
    }

    /**
     * The data of a successful response, or Unit when it has no body.
     */
    fun handleResult(response: ApiResponse, label: String): Any = handleResponse(response, label).data ?: Unit

    /**
     * The data of the response, typed, or the failure without throwing.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> processResponse(response: ApiResponse, label: String): DataResponse<T> =
        if (response.isSuccessful) {
            DataResponse.Success(response.data as T)
        } else {
            DataResponse.Failure(label, response.failure)
        }

    private fun failureOf(response: ApiResponse, label: String): DataLayerException {
        val failure = response.failure
        return DataLayerException(
            "$label failed",
            DataLayerFailureInformation(
                message = label,
                failureInformation = failure,
                isUnableToReachServer = failure?.isConnectionError() == true,
                source = DataLayerFailureInformation.FailureSource.API
            )
        )
    }
}
