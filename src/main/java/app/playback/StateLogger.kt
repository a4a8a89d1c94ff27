package app.playback

import app.actions.NamedAction

/**
 * Keeps the most recent actions the reducer handled, with the state before and after each.
 */
object StateLogger {
    private const val MAX_RECORDS = 50

    data class Record(val action: String, val before: PlaybackState, var after: PlaybackState? = null)

    private val records = ArrayDeque<Record>()

    /** The recorded actions, oldest first. */
    val history: List<Record>
        @Synchronized get() = records.toList()

    @Synchronized
    fun record(state: PlaybackState, action: NamedAction): Record {
        val record = Record(action.name, state)
        records.addLast(record)
        if (records.size > MAX_RECORDS) records.removeFirst()
        return record
    }

    @Synchronized
    fun complete(record: Record, state: PlaybackState) {
        record.after = state
    }
}
