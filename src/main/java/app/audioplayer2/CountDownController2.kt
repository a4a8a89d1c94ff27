/*
 * Wraps Android's CountDownTimer so that one countdown runs at a time, and tracks whether that
 * countdown is still active.
 */
package app.audioplayer2

import android.os.CountDownTimer

class CountDownController2 : CountDownController {
    private var timer: CountDownTimer? = null
    private var _isRunning = false

    override fun start(millis: Long, interval: Long, onFinish: () -> Unit, onTick: (Long) -> Unit) {
        // Cancelling any earlier timer first stops it from firing callbacks after a restart.
        // _isRunning only becomes false after onFinish has run or cancel is called.
        timer?.cancel()
        timer = object : CountDownTimer(millis, interval) {
            override fun onFinish() {
                onFinish()
                _isRunning = false
            }

            override fun onTick(millisUntilFinished: Long) {
                onTick(millisUntilFinished)
            }
        }
        timer?.start()
        _isRunning = true
    }

    override fun cancel() {
        timer?.cancel()
        _isRunning = false
    }

    override val isRunning: Boolean
        get() = _isRunning
}
