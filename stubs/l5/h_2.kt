// Stand-in: the monitoring SDK's data writer (not served) under its short name.
package l5

interface h_2<T> {
    fun a(element: T)
}
