package sg.com.selsadex.platform.android.epaper.repo

/** A failure of the e-paper API or of its local data. */
open class PaperBoyException(message: String?) : Exception(message)

class NetworkException(message: String?, val errorCode: Int? = null) : PaperBoyException(message)

class DecodingException(message: String?) : PaperBoyException(message)

class InputOutputException(message: String?) : PaperBoyException(message)

class MissingDataException(message: String?) : PaperBoyException(message)
