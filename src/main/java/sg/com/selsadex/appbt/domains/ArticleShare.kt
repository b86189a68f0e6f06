package sg.com.selsadex.appbt.domains

import android.content.Context
import android.content.Intent

/**
 * Shares an article's URL through the system share sheet; the title, when given, goes along as
 * the subject.
 */
class ArticleShare {
    fun share(context: Context, url: String, title: String? = null) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
            title?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        }
        context.startActivity(Intent.createChooser(intent, title))
    }
}
