/*
 * Tests reading aloud through Robolectric's fake TextToSpeech. In the first test ReadoutLoudPlayer
 * speaks queued articles in turn, with its state and button following the engine's start-up. The
 * other two tests check that TtsPlayer splits text that is too long for the engine into queued
 * parts. Nothing is spoken until the test delivers the engine's init result by hand and, where the
 * player posts work, the main looper is idled.
 */
package com.valtalia.enews.readoutloud

import android.speech.tts.TextToSpeech
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.valtalia.enews.activities.narticleview.writeArticleContent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import unnamed.ArticleItem
import unnamed.FileStore
import unnamed.TtsPlayer
import unnamed.UtteranceListener
import java.lang.ref.WeakReference
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ReadoutLoudPlayerTest {

    /**
     * Writes the HTML as "<ops><id>.html", the same name the JSON lists under "resources", and
     * takes the title from the ArticleTitle attribute.
     */
    private fun article(id: String, title: String, html: String): ArticleItem {
        val ops = "bt-2024-05-06/OPS/"
        FileStore.getInstance().getDir(ops + "articles")
        FileStore.getInstance().getFile("$ops$id.html").writeText(html)
        val json = JSONObject().put("id", id).put("resources", JSONObject().put("$id.html", "10"))
        return ArticleItem(json, ops, "http://localhost/issue").apply {
            setAttributes(JSONObject().put("ArticleTitle", title))
        }
    }

    @Test
    fun queuedArticlesAreReadAloudOneAfterTheOther() {
        // The markup is dropped: "<p>Shares rose <b>today</b>.</p>" is spoken as "Shares rose
        // today.".
        writeArticleContent(article("article-1", "Markets", "<p>Shares rose <b>today</b>.</p>"))
        writeArticleContent(article("article-2", "Weather", "<p>Rain in the evening.</p>"))
        val player = ReadoutLoudPlayer.current()
        val button = ImageView(ApplicationProvider.getApplicationContext())
        player.bindViews(null, button, null, null)

        // Until the engine reports its init result, the player is INITIALISING_PLAYER and the
        // button stays disabled so that playback cannot start early.
        player.setup(ApplicationProvider.getApplicationContext(), 0)
        assertEquals(ReadoutLoudPlayer.State.INITIALISING_PLAYER, player.currentState())
        assertFalse(button.isEnabled)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Only after SUCCESS arrives and the looper runs does the queue start.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowLooper.idleMainLooper()
        // The first article is spoken, then the second follows once the first is done.
        assertEquals(listOf("Shares rose today.", "Rain in the evening."), tts.spokenTextList)
        assertEquals(ReadoutLoudPlayer.State.INITIATED, player.currentState())
        assertTrue(button.isEnabled)
    }

    @Test
    fun textOverTheEngineLimitIsSpokenInQueuedParts() {
        val done = mutableListOf<String>()
        val listener = object : UtteranceListener {
            override fun onStart(utteranceId: String) {}
            override fun onDone(utteranceId: String) { done.add(utteranceId) }
            override fun onError(utteranceId: String, error: Any?) {}
        }
        // The listener is held weakly, and the local variable keeps it alive for the whole test.
        val tts = TtsPlayer()
        tts.attach(ApplicationProvider.getApplicationContext(), WeakReference<UtteranceListener>(listener), null)
        // The text is "word1" to "word2000" with single spaces: 45+540+6300+8008 letters plus 1999
        // spaces is 16,892 characters, about four times the engine's limit.
        val text = (1..2000).joinToString(" ") { "word$it" }

        tts.execute("r1", text, "u1", Locale.UK, null)
        ShadowLooper.idleMainLooper()

        val shadow = shadowOf(tts.getTts())
        assertTrue(shadow.spokenTextList.size > 1)
        // Joining the parts with no separator gives the text back, so the spaces stay inside the
        // parts.
        assertTrue(shadow.spokenTextList.all { it.length < TextToSpeech.getMaxSpeechInputLength() })
        assertEquals(text, shadow.spokenTextList.joinToString(""))
        // QUEUE_ADD plays each part after the one before, and parts get utterance ids
        // "LargeText_<id>_<index>", starting at 0.
        assertEquals(TextToSpeech.QUEUE_ADD, shadow.queueMode)
        assertEquals("LargeText_u1_0", done.first())
    }

    @Test
    fun textOverTheEngineLimitWithoutSpacesIsSpokenInParts() {
        val tts = TtsPlayer()
        // With no listener behind the reference, execute must still speak.
        tts.attach(ApplicationProvider.getApplicationContext(), WeakReference<UtteranceListener>(null), null)
        // The text is 5000 characters with no spaces, so the split cannot fall on word breaks.
        val text = "字".repeat(5000)

        // The looper is not idled here, so the parts must reach the engine during execute itself.
        tts.execute("r1", text, "u1", Locale.CHINESE, null)

        val spoken = shadowOf(tts.getTts()).spokenTextList
        assertTrue(spoken.all { it.length < TextToSpeech.getMaxSpeechInputLength() })
        assertEquals(text, spoken.joinToString(""))
    }
}
