package sg.com.selsadex.texttospeech.internal.listeners

import android.speech.tts.TextToSpeech
import androidx.lifecycle.MutableLiveData
import sg.com.selsadex.texttospeech.external.TTSStatus
import sg.com.selsadex.texttospeech.internal.exceptions.TTSProcessException

/**
 * Runs onInitialised once the engine is up; a failed start is posted as an error.
 */
class TTSInitListener(
    private val onInitialised: () -> Unit,
    private val statusLiveData: MutableLiveData<TTSStatus>
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            onInitialised()
        } else {
            statusLiveData.postValue(TTSStatus.Error(TTSProcessException("Text to speech failed to start")))
        }
    }
}
