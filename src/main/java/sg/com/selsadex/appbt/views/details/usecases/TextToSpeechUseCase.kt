/*
 * Declares text-to-speech control for an article: start by article id, stop, change speed and
 * observe playback status.
 */
package sg.com.selsadex.appbt.views.details.usecases

import androidx.lifecycle.LiveData
import sg.com.selsadex.texttospeech.external.TTSStatus

interface TextToSpeechUseCase : BaseArticleUseCase {
    fun startTTS(articleId: String)

    fun getTTSStatus(): LiveData<TTSStatus>

    fun stopTTS()

    fun updateTTSSpeed(rate: Float)
}
