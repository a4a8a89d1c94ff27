// Stand-in: the monitoring SDK's file persistence settings (not served) under its short name.
package n5

interface e_2 {
    /** The largest item, in bytes, that may be written. */
    fun f(): Long
}
