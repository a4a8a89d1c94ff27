/*
 * Empty click handler passed to the branded top app bar preview.
 */
package app.preview2

object ThirdTopAppBarNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
