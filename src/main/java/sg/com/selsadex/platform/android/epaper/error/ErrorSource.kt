package sg.com.selsadex.platform.android.epaper.error

/** Where a PaperBoy failure came from: not set, or the reader library (CCI). */
enum class ErrorSource { NOT_SET, CCI }
