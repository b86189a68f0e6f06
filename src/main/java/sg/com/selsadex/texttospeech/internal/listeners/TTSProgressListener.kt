/*
 * Turns each speech-engine callback into one TTSStatus posted to the shared LiveData. postValue
 * may be called from any thread. If several values are posted before delivery, observers see only
 * the latest.
 */
package sg.com.selsadex.texttospeech.internal.listeners

import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.MutableLiveData
import sg.com.selsadex.texttospeech.external.TTSStatus
import sg.com.selsadex.texttospeech.internal.exceptions.TTSProcessException

/**
 * Posts the engine's progress on the queued utterances; tag names the text being read.
 */
class TTSProgressListener(private val statusLiveData: MutableLiveData<TTSStatus>) : UtteranceProgressListener() {
    /**
     * The caller sets this before speaking. Each Start carries the tag's value at the moment
     * onStart runs, not the utteranceId.
     */
    var tag: String = ""

    override fun onStart(utteranceId: String?) {
        statusLiveData.postValue(TTSStatus.Start(tag))
    }

    override fun onDone(utteranceId: String?) {
        statusLiveData.postValue(TTSStatus.Done)
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {
        // This form has no error code, so the exception keeps its default message.
        statusLiveData.postValue(TTSStatus.Error(TTSProcessException()))
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        statusLiveData.postValue(TTSStatus.Error(TTSProcessException("Text to speech error $errorCode")))
    }

    override fun onStop(utteranceId: String?, interrupted: Boolean) {
        statusLiveData.postValue(TTSStatus.Stop(interrupted))
    }

    override fun onBeginSynthesis(utteranceId: String?, sampleRateInHz: Int, audioFormat: Int, channelCount: Int) {
        statusLiveData.postValue(TTSStatus.BeginSynthesis)
    }
}
