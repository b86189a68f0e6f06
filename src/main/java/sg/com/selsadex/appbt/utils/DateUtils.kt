/*
 * Formats podcast, cover and article dates with LocaleManager's locale. The podcast methods take
 * epoch seconds as decimal strings, while the article method takes seconds as a Long.
 */
package sg.com.selsadex.appbt.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    fun parsePodcastCardDate(date: String): String {
        val locale = LocaleManager.locale
        // Multiplying seconds by 1000 gives milliseconds, and a non-numeric string makes toLong
        // throw NumberFormatException.
        val inputDate = Date(date.toLong() * 1000)
        // BuildConfigProvider.isZBPub() selects between a numeric day/month/year pattern and a
        // spelled-out month.
        val outputFormat = if(BuildConfigProvider.isZBPub()) "dd/MM/yyyy" else "MMMM d, yyyy"
        return SimpleDateFormat(outputFormat, locale).format(inputDate)
    }

    fun parsePodcastQueuedDownloadedCardDate(date: String): String {
        val locale = LocaleManager.locale
        return SimpleDateFormat("d, MMMM, yyyy", locale).format(Date(date.toLong() * 1000))
    }

    @Throws(ParseException::class)
    fun parseMainCoverDate(date: String): String {
        val locale = LocaleManager.locale
        // Reads the input with an English locale and writes the output in the app locale.
        val inputDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)
        return SimpleDateFormat("EEEE, MMMM d, yyyy", locale).format(inputDate)
    }

    fun parseBhArticleDateTime(value: Long): String {
        val locale = LocaleManager.locale
        return SimpleDateFormat("MMM dd, yyyy | hh:mm a", locale).format(TimeUnit.SECONDS.toMillis(value))
    }
}
