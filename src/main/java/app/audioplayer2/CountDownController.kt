package app.audioplayer2

/**
 * A countdown that calls onTick every interval until millis have passed, then onFinish. Starting
 * again replaces the running countdown.
 */
interface CountDownController {
    fun start(millis: Long, interval: Long, onFinish: () -> Unit, onTick: (Long) -> Unit)

    fun cancel()

    val isRunning: Boolean
}
