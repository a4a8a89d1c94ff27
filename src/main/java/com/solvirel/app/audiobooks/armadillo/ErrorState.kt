/*
 * Error result carrying an integer code, optionally paired with a message string.
 */
package com.solvirel.app.audiobooks.armadillo

sealed class ErrorState(val code: Int) {
    class CodeError(code: Int) : ErrorState(code = code)
    class MessageError(val errorMessage: String, code: Int) : ErrorState(code = code)
}
