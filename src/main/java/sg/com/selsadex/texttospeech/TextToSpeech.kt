/*
 * Wraps the platform speech engine and reports its state through statusLiveData. Constructing the
 * object starts the engine, and checkLanguageSupport is handed to TTSInitListener, which shares
 * the same LiveData. checkLanguageSupport posts Ready or an Error. echoText splits text into
 * sentences and queues them, and TTSProgressListener, which also writes to that LiveData, is given
 * the caller's tag. stop halts speech; shutdown also releases the engine, which cannot be used
 * afterwards.
 */
package sg.com.selsadex.texttospeech

import android.content.Context
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.text.BreakIterator
import java.util.Locale
import android.speech.tts.TextToSpeech as AndroidTextToSpeech
import sg.com.selsadex.texttospeech.external.TTSStatus
import sg.com.selsadex.texttospeech.internal.exceptions.TTSProcessException
import sg.com.selsadex.texttospeech.internal.exceptions.TTSUnsupportedLocaleException
import sg.com.selsadex.texttospeech.internal.listeners.TTSInitListener
import sg.com.selsadex.texttospeech.internal.listeners.TTSProgressListener

class TextToSpeech(val context: Context, val languageLocale: Locale = Locale.ENGLISH) {
    /**
     * postValue is delivered asynchronously, so value can still be null just after construction;
     * echoText treats null as allowed to speak.
     */
    val statusLiveData: MutableLiveData<TTSStatus> = MutableLiveData<TTSStatus>().apply {
        postValue(TTSStatus.NotInitialised)
    }

    private val progressListener = TTSProgressListener(statusLiveData)
    private val tts: AndroidTextToSpeech = AndroidTextToSpeech(
        context,
        TTSInitListener(
            ::checkLanguageSupport,
            statusLiveData
        )
    ).apply {
        setOnUtteranceProgressListener(progressListener)
    }

    private fun checkLanguageSupport() {
        val isAvailable = tts.isLanguageAvailable(languageLocale)
        // Negative results such as LANG_MISSING_DATA (-1) or LANG_NOT_SUPPORTED (-2) mean the
        // locale is unusable.
        if (isAvailable < 0) {
            statusLiveData.postValue(TTSStatus.Error(TTSUnsupportedLocaleException()))
        } else {
            // setLanguage can still report missing data or no support, so its result is checked as
            // well.
            val result = tts.setLanguage(languageLocale)
            if (result == AndroidTextToSpeech.LANG_MISSING_DATA ||
                result == AndroidTextToSpeech.LANG_NOT_SUPPORTED
            ) {
                statusLiveData.postValue(TTSStatus.Error(TTSUnsupportedLocaleException()))
            } else {
                statusLiveData.postValue(TTSStatus.Ready)
            }
        }
    }

    fun echoText(text: String, tag: String) {
        val parts = mutableListOf<String>()
        with(BreakIterator.getSentenceInstance(languageLocale)) {
            setText(text)
            var start = first()
            var end = next()
            // For empty text, next() returns DONE at once and nothing is spoken; "Hi. Bye." yields
            // "Hi. " and "Bye.".
            while (end != BreakIterator.DONE) {
                val part = text.substring(start, end)
                parts.add(part)
                start = end
                end = next()
            }
        }

        parts.forEachIndexed { index, part ->
            val mode = if (index == 0) AndroidTextToSpeech.QUEUE_FLUSH else AndroidTextToSpeech.QUEUE_ADD
            progressListener.tag = tag
            // Don't speak while in an error state, except for TTSProcessException
            with(
                statusLiveData.value
            ) {
                // Speaks when the status is null, not an error, or an error caused by
                // TTSProcessException.
                if (this == null || this !is TTSStatus.Error || this.e is TTSProcessException) {
                    tts.speak(part, mode, null, tag)
                }
            }
        }
    }

    fun synthesizeToFile(inputText: String, utteranceId: String, file: File? = null) : File? {
        var output = file
        // Without an external cache directory nothing is synthesized and the given file, possibly
        // null, is returned.
        context.externalCacheDir?.let {
            output = output ?: File(it.absolutePath, utteranceId)
            // The engine writes the file asynchronously, so it may not be complete when this
            // returns.
            tts.synthesizeToFile(inputText, null, output, utteranceId)
        }
        return output
    }

    /** Whether the engine has nothing left to speak. */
    val isIdle: Boolean
        get() = !tts.isSpeaking

    fun stop() {
        tts.stop()
    }
    fun shutdown() {
        tts.stop()
        tts.shutdown()
    }

    fun setSpeed(rate: Float) {
        // A rate of 0 is replaced by 0.5, half the normal rate of 1.0; all other rates pass
        // through unchanged.
        if (rate == 0f) {
            tts.setSpeechRate(0.5f)
        } else {
            tts.setSpeechRate(rate)
        }
    }

}
