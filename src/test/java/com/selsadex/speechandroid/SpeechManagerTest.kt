/*
 * Exercises SpeechManager against Robolectric's TextToSpeech shadow. setUp takes the singleton,
 * registers an init callback and then completes engine start-up by hand through the shadow's init
 * listener, so every test starts with a ready engine. The tests check that HTML paragraphs are
 * spoken one by one, that an unavailable locale is reported through onNotSupported with nothing
 * spoken, and that the activity passed to getInstance gets FLAG_KEEP_SCREEN_ON while reading.
 */
package com.selsadex.speechandroid

import android.app.Activity
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SpeechManagerTest {

    private lateinit var speech: SpeechManager
    /**
     * Set only by the listener's onNotSupported.
     */
    private var notSupported = false

    private val listener = object : SpeechProgressListener {
        override fun onStart() {}
        override fun onDone() {}
        override fun onNotSupported() { notSupported = true }
    }

    @Before
    fun setUp() {
        speech = SpeechManager.getInstance(ApplicationProvider.getApplicationContext())
        var ready = false
        speech.init(object : SpeechInitializationCallback {
            override fun onSuccess() { ready = true }
            override fun onFail() {}
        })
        // The shadow does not call onInit on its own; invoking it with SUCCESS runs the callback
        // synchronously, so ready is true on the next line.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(ready)
    }

    @Test
    fun articleIsReadParagraphByParagraph() {
        // The shadow reports only locales added here as available; the Japanese test adds none.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)

        speech.startSpeakingLongTextInParagraphWithPause("st_1", "<p>First paragraph.</p><p>Second paragraph.</p>", listener, Locale.ENGLISH)

        val spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList
        // Entries are trimmed and blanks are dropped, so only the two paragraph texts are
        // compared.
        assertEquals(listOf("First paragraph.", "Second paragraph."), spoken.map { it.trim() }.filter { it.isNotEmpty() })
    }

    @Test
    fun unsupportedLanguageIsReportedAndNothingIsRead() {
        speech.startSpeakingLongTextInParagraphWithPause("st_2", "<p>Text</p>", listener, Locale.JAPANESE)

        assertTrue(notSupported)
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList.isEmpty())
    }

    @Test
    fun theScreenThatAsksLastIsKeptOnWhileReading() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

        SpeechManager.getInstance(screen).startSpeakingLongText("Text", listener)
        // Runs one posted main-looper task, which is where the window flag gets set.
        shadowOf(Looper.getMainLooper()).runOneTask()

        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }
}
