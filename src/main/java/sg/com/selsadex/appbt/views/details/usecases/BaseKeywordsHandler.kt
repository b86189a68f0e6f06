/*
 * Renders an article's keywords as tappable tags in the keywords layout, each tap reporting its
 * keyword to the listener; subclasses may restyle the label text.
 */
package sg.com.selsadex.appbt.views.details.usecases

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.min
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.Keyword
import sg.com.selsadex.appbt.utils.capitalizeWords
import sg.com.selsadex.appbt.views.details.fragments.DisplayViewProvider
import sg.com.selsadex.appbt.views.details.listeners.KeywordClickListener

abstract class BaseKeywordsHandler(val displayViewProvider: DisplayViewProvider) {

    val keywordLimit = 5

    fun addKeywordTags(list: List<Keyword>, listener: KeywordClickListener?) {
        // Clearing first keeps repeated calls from stacking tags; an empty list just leaves the
        // layout empty.
        displayViewProvider.keywordsLayout.removeAllViews()
        val keywordContext = displayViewProvider.keywordsLayout.context
        // At most keywordLimit tags are shown: 8 keywords show the first 5, and 3 keywords show
        // all 3.
        list.subList(0, min(list.size, keywordLimit)).forEach { keyword ->
            val tag =
                LayoutInflater.from(keywordContext).inflate(R.layout.flexbox_keywords, null)
            tag.findViewById<AppCompatTextView>(R.id.keyword).text =
                getStyledKeyword(keyword = keyword.name)
            tag.setOnClickListener {
                listener?.onClick(keyword)
            }
            displayViewProvider.keywordsLayout.addView(tag)
        }
    }

    /**
     * Open so subclasses can change the label; the base applies capitalizeWords.
     */
    open fun getStyledKeyword(keyword: String): String {
        return keyword.capitalizeWords()
    }

}
