package com.solvirel.data.api

import com.solvirel.api.FailureInformation

/**
 * The outcome of one API call: its data, or the failure that the server or the connection gave.
 */
sealed class DataResponse<out T> {
    data class Success<T>(val data: T) : DataResponse<T>()

    data class Failure(val label: String, val failure: FailureInformation?) : DataResponse<Nothing>()
}
