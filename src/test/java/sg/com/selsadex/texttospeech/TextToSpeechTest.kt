/*
 * Drives the TextToSpeech wrapper against Robolectric's shadow engine. Each test builds the
 * wrapper for one locale and reports a successful init by hand. It then drains the main looper and
 * checks two things: the status published in statusLiveData, and the list of texts the shadow says
 * were spoken.
 */
package sg.com.selsadex.texttospeech

import android.os.Looper
import android.speech.tts.TextToSpeech as AndroidTextToSpeech
import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import sg.com.selsadex.texttospeech.external.TTSStatus
import sg.com.selsadex.texttospeech.internal.exceptions.TTSUnsupportedLocaleException

@RunWith(RobolectricTestRunner::class)
class TextToSpeechTest {
    /**
     * Init is reported to the most recently created engine with SUCCESS, so the outcome depends
     * only on whether the locale was made available. The looper is idled afterwards so that any
     * status update posted from init is applied before the test reads it.
     */
    private fun start(locale: Locale): Pair<TextToSpeech, ShadowTextToSpeech> {
        val tts = TextToSpeech(ApplicationProvider.getApplicationContext(), locale)
        val shadow = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        shadow.onInitListener.onInit(AndroidTextToSpeech.SUCCESS)
        shadowOf(Looper.getMainLooper()).idle()
        return tts to shadow
    }

    @Test
    fun readyEngineSpeaksTheTextSentenceBySentence() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        val (tts, shadow) = start(Locale.ENGLISH)

        assertEquals(TTSStatus.Ready, tts.statusLiveData.value)
        tts.echoText("Hi. Bye.", "t")

        // Two entries show the text was split after each sentence end, with the trailing space
        // kept on the first. QUEUE_ADD means later sentences queue behind earlier ones instead of
        // replacing them.
        assertEquals(listOf("Hi. ", "Bye."), shadow.spokenTextList)
        assertEquals(AndroidTextToSpeech.QUEUE_ADD, shadow.queueMode)
    }

    @Test
    fun unsupportedLocaleIsAnErrorAndNothingIsSpoken() {
        // JAPANESE was never added to the shadow's available languages, so even a successful init
        // ends in an unsupported-locale error.
        val (tts, shadow) = start(Locale.JAPANESE)

        val status = tts.statusLiveData.value
        assertTrue(status is TTSStatus.Error && status.e is TTSUnsupportedLocaleException)
        tts.echoText("Hi.", "t")
        assertTrue(shadow.spokenTextList.isEmpty())
    }
}
