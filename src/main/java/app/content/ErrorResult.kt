package app.content

import app.model.ItemList

/**
 * What a content use case emits: modules on success, an error code on failure. The names differ
 * between callers (Success or DataError, Failure or ServiceError), so each pair is one type seen
 * from both sides.
 */
interface ErrorResult {
    enum class ErrorCode { CONNECTION_ERROR, SERVER_ERROR, OTHER_ERROR }

    interface DataError : ErrorResult {
        val data: ItemList
    }

    /** Modules loaded. */
    interface Success : DataError {
        val moduleList: ItemList
        override val data: ItemList get() = moduleList
    }

    /** A use case's own output that is not a module list. */
    interface ValidError : ErrorResult {
        val value: Any?
    }

    interface ServiceError : ErrorResult {
        val error: ErrorCode
        val code: ErrorCode get() = error
    }

    /** Loading failed with the given code. */
    interface Failure : ServiceError

    /** A failure reported as it came, without an error code. */
    interface NetworkError : ErrorResult {
        val error: Any?
    }
}
