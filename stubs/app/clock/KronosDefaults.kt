// Stand-in: the NTP clock library's default settings (the library is not served).
package app.clock

object KronosDefaults {
    fun defaultNtpHosts(): List<String> =
        listOf("0.pool.ntp.org", "1.pool.ntp.org", "2.pool.ntp.org", "3.pool.ntp.org")

    /** How long one request waits for its answer. */
    fun defaultRequestTimeoutMs(): Long = 6_000L

    /** The least time between two sync attempts. */
    fun defaultMinWaitMs(): Long = 60_000L

    /** How old a synced time may grow before a new sync starts. */
    fun defaultSyncIntervalMs(): Long = 60 * 60_000L

    /** The longest round trip whose answer is taken. */
    fun defaultMaxWaitMs(): Long = 5_000L
}
