/*
 * Checks whether a load state is either of the two error states.
 */
package app.browse

fun LoadState.isConnectionOrOtherError(): Boolean = this == LoadState.CONNECTION_ERROR || this == LoadState.OTHER_ERROR
