package app.clock

/**
 *  @property posixTimeMs Time since EPOCH
 */
data class KronosTime(val posixTimeMs: Long, val timeSinceLastNtpSyncMs: Long?)
