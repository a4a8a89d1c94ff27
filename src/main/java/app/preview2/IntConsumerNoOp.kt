/*
 * Int callback whose invoke forwards to accept, which ignores the value.
 */
package app.preview2

object IntConsumerNoOp: Function1<Int, Unit> {
    fun accept(i: Int) {}

    override fun invoke(p1: Int): Unit = accept(p1)
}
