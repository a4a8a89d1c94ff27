package audioplayer

/** Sets the player's sleep timer from the sleep timer dialog's choice. */
interface SleepTimerTracker {
    /** [state] is the ordinal of the chosen SleepTimerDuration; hours and minutes are for CUSTOM. */
    fun setSleepTimer(state: Int, hours: Int, mins: Int)

    /** The ordinal of the dialog's custom choice. */
    fun getDefaultSleepMode(): Int
}
