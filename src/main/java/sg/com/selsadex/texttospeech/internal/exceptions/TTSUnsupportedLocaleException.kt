package sg.com.selsadex.texttospeech.internal.exceptions

/**
 * The speech engine has no voice for the requested locale.
 */
class TTSUnsupportedLocaleException : Exception("Locale not supported by text to speech")
