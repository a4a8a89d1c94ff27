/*
 * Wraps an error code as an ErrorResult that is also a ServiceError.
 */
package app.listeners2

import app.content.ErrorResult

data class FailureModule(
    override val error: ErrorResult.ErrorCode
) : ErrorResult, ErrorResult.ServiceError
