package contract

import app.content.ErrorResult

/** A use case's result that carries a plain value and no modules (the search's idle state). */
data class EmptyResult(override val value: Any?) : ErrorResult.ValidError
