/*
 * Lock states carrying an Int: Hidden is always 0, and UnlockDocument uses its text value.
 */
package app.presentation.modules

sealed class LockState(val value: Int) {
    data object Hidden : LockState(0)
    data class UnlockDocument(val text: Int) : LockState(text)
}
