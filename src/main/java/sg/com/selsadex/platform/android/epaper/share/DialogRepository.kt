package sg.com.selsadex.platform.android.epaper.share

/** Shortens the link of a shared e-paper page (the BFF's URL shortener). */
interface DialogRepository {
    suspend fun shortenUrl(publicationName: String, url: String, date: String): Result<String>
}
