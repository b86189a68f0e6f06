/*
 * States that TextToSpeech publishes through its LiveData, from initialisation and readiness to
 * utterance progress, stopping and errors.
 */
package sg.com.selsadex.texttospeech.external

sealed class TTSStatus{
    object NotInitialised : TTSStatus()
    object Ready : TTSStatus()
    data class Start(val tag: String) : TTSStatus()
    object Done : TTSStatus()
    object BeginSynthesis : TTSStatus()
    data class Stop(val interrupted: Boolean = false): TTSStatus()
    data class Error(val e: Exception): TTSStatus()
}
