/*
 * Result type for annotation loads: Success carries an untyped payload that callers cast, and
 * Failure carries an optional message and an optional exception.
 */
package app.annotations2

sealed class AnnotationResult {
    data class Success(val data: Any?) : AnnotationResult() {
        override fun toString(): String = "SUCCESS(data=$data)"
    }

    data class Failure(val message: String? = null, val exception: Exception? = null) : AnnotationResult() {
        override fun toString(): String = "FAILURE(message=$message, exception=$exception)"
    }
}
