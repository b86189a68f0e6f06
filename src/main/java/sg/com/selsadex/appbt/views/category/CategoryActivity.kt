/*
 * Hosts one category screen: onCreate inflates the injected view, then reads the launch intent to
 * choose a single starting state. The companion's startActivity overloads each set at most one
 * extra, matching the checks in onCreate. The overload with no extra leads to the bookmarks state.
 */
package sg.com.selsadex.appbt.views.category

import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.koin.android.ext.android.inject

import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.model.Keyword
import sg.com.selsadex.network.model.Section

class CategoryActivity : BaseActivity() {
    private val categoryView: CategoryView by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any changeState, since the view gets its navigation controller during
        // inflate.
        categoryView.inflate(this)
        val parcelableSection = intent.getParcelableExtra<Section>(KEY_SECTION_KEYWORD)
        // -1 is the default when no author id was put; only values above -1 count, so an author id
        // of 0 is accepted.
        val parcelableExtraAuthor = intent.getLongExtra(KEY_AUTHOR_ID, -1)

        val parcelableKeyword = intent.getStringExtra(KEY_KEYWORD)
        // Section takes precedence, then author, then keyword; with none of them the bookmarks are shown
        parcelableSection?.let {
            categoryView.changeState(CategoryView.State.LoadSection(it))
        } ?: run {
            if (parcelableExtraAuthor > -1) {
                categoryView.changeState(CategoryView.State.LoadAuthor(parcelableExtraAuthor))
            } else {
                parcelableKeyword?.let {
                    categoryView.changeState(CategoryView.State.LoadKeyword(it))
                } ?: categoryView.changeState(CategoryView.State.LoadBookmarks(this))
            }
        }
    }

    companion object {
        const val KEY_SECTION_KEYWORD = "KEY_SECTION_KEYWORD"
        const val KEY_AUTHOR_ID = "authorId"
        const val KEY_KEYWORD = "KEY_KEYWORD"

        fun startActivity(context: Context, keyword: Keyword) {
            val intent = Intent()
            intent.setClass(context, CategoryActivity::class.java)
            // Only the keyword's name travels in the intent, and onCreate turns it into a keyword
            // state.
            intent.putExtra(KEY_KEYWORD, keyword.name)
            context.startActivity(intent)
        }

        fun startActivity(context: Context, section: Section) {
            val intent = Intent()
            intent.setClass(context, CategoryActivity::class.java)
            // The section is put as a Parcelable and read back with getParcelableExtra in
            // onCreate.
            intent.putExtra(KEY_SECTION_KEYWORD, section)
            context.startActivity(intent)
        }

        /**
         * The id is put as a Long, so onCreate reads it with getLongExtra under the same key.
         */
        fun startActivity(context: Context, authorId: Long) {
            val intent = Intent()
            intent.setClass(context, CategoryActivity::class.java)
            intent.putExtra(KEY_AUTHOR_ID, authorId)
            context.startActivity(intent)
        }

        /**
         * No extra is set, so onCreate falls through every check to the bookmarks state.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, CategoryActivity::class.java)
            context.startActivity(intent)
        }
    }
}
