package sg.com.selsadex.appbt.utils

import kotlin.math.roundToInt

/**
 * The speech speed slider: seven positions (0..6, the slider's five steps between its ends) for
 * the speech rates 0.5x to 2.0x in quarters; position 2 is the normal rate 1.0x.
 */
object TextToSpeechUtils {
    private const val MIN_RATE = 0.5f
    private const val RATE_STEP = 0.25f
    private const val MAX_PROGRESS = 6

    fun getSeekBarMax(): Int = MAX_PROGRESS

    fun textToSpeechRateToSeekBarProgress(rate: Float): Int =
        ((rate - MIN_RATE) / RATE_STEP).roundToInt().coerceIn(0, MAX_PROGRESS)

    fun seekBarProgressToTextToSpeechRate(progress: Int): Float =
        MIN_RATE + progress.coerceIn(0, MAX_PROGRESS) * RATE_STEP
}
