/*
 * Defines third-party authentication failures as DataException subtypes with null cause and
 * failure information.
 */
package app.reader.errors

sealed class ThirdPartyAuthError(message: String?) : DataException(message, null, null) {
    object AuthNavigatedAwayError : ThirdPartyAuthError("User navigated away from third party auth screen without authenticating")
}
