package coverstyle

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Locale

/** Text styles of the e-paper cover: its date lines and the cover button. */
data class EPaperCoverTextStyles(
    val titleTextStyle: TextStyle,
    val subtitleTextStyle: TextStyle,
    val captionTextStyle: TextStyle,
    val buttonTextStyle: TextStyle,
)

/** How the cover shows the date ([dateFormat]) and its time line ([timeFormat]). */
data class EPaperCoverDateFormats(
    val dateFormat: SimpleDateFormat,
    val timeFormat: SimpleDateFormat,
)

object EPaperCoverDefaults {
    fun ePaperCoverTextStyles() = EPaperCoverTextStyles(
        titleTextStyle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold),
        subtitleTextStyle = TextStyle(fontSize = 13.sp),
        captionTextStyle = TextStyle(fontSize = 12.sp),
        buttonTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
    )

    fun ePaperCoverDateFormats(locale: Locale) = EPaperCoverDateFormats(
        dateFormat = SimpleDateFormat("EEEE, d MMMM yyyy", locale),
        timeFormat = SimpleDateFormat("'Issue of' d MMM", locale),
    )
}
