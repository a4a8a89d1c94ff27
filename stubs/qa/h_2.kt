// Stand-in: the NTP clock library's store of the last sync (the library is not served).
package qa

/** The last synced time: the device's wall and elapsed time then, and the offset found. */
interface h_2 {
    var currentTime: Long
    var elapsedTime: Long
    var currentOffset: Long

    fun clear()
}
