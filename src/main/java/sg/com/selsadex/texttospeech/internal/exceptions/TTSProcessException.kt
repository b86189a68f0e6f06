package sg.com.selsadex.texttospeech.internal.exceptions

/**
 * The speech engine failed to start or to speak an utterance.
 */
class TTSProcessException(message: String = "Text to speech failed") : Exception(message)
