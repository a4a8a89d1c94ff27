/*
 * A singleton Boolean callback; invoke passes the value to onValueChanged, which ignores it.
 */
package app.preview2

object NoOpBooleanConsumerR1 : (Boolean) -> Unit {
    fun onValueChanged(booleanIn: Boolean) {
        // no-op
    }

    override operator fun invoke(value: Boolean) {
        onValueChanged(value)
    }
}
