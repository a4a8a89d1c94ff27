package app.audioplayer2

/**
 * A sleep timer state that is counting down: the time left and the timer's whole length, both in
 * milliseconds.
 */
interface TimerProgress {
    val remainingMillis: Long
    val totalMillis: Long
}
