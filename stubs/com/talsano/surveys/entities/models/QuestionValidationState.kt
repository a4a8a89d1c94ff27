// Stand-in for the survey SDK's validation result of a question (the SDK is not served).
package com.talsano.surveys.entities.models

data class QuestionValidationState(
    /** Whether the answers given let the survey go on. */
    val isValidated: Boolean,
    /** Whether the "answer required" message shows. */
    val showErrorMessage: Boolean = false,
) {
    val isSuccess: Boolean
        get() = isValidated
}
