package sg.com.selsadex.appbt.utils

import android.os.CountDownTimer

/**
 * Increments a counter whenever [incrementCounter] is called, and
 * invokes [callback] when the counter reaches [maxClicks].
 * The callback is invoked on the thread that calls [incrementCounter].
 */
class ClickCounter(private val callback: () -> Unit,
                   private val maxClicks: Int) {
    private var clickCount = 0
    private val timeoutMillis: Long = 15000
    private lateinit var countDownTimer: CountDownTimer

    @Synchronized
    fun incrementCounter() {
        // The 15000 ms window starts at the first click of a run, not the latest one. For example,
        // with maxClicks 5, five clicks must land within 15 s of the first.
        if (clickCount == 0) {
            startCountDownTimer()
        }

        clickCount++
        if (clickCount >= maxClicks) {
            // The count is cleared and the timer stopped before the callback, so a click made from
            // inside the callback starts a new window.
            clickCount = 0
            countDownTimer.cancel()
            callback.invoke()
        }
    }

    // Resets the count when the timeout passes before enough clicks were made.
    private fun startCountDownTimer() {
        countDownTimer = object : CountDownTimer(timeoutMillis, timeoutMillis) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                resetClickCount()
            }
        }
        countDownTimer.start()
    }

    private fun resetClickCount() {
        clickCount = 0
        countDownTimer.cancel()
    }
}
