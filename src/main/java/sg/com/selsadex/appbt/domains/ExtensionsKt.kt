package sg.com.selsadex.appbt.domains

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.Pagination
import sg.com.selsadex.network.model.Section
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.models.PageSection
import sg.com.selsadex.pdfdirector.models.PublicationPaper

/**
 * The DataStore delegate sits at top level so the process has one instance for "pub_data_store".
 * DataStore fails if two active instances share a file.
 */
private val pubDataStore: ReadOnlyProperty<Context, DataStore<Preferences>> =
    preferencesDataStore(name = "pub_data_store")

val Context.dataStore: DataStore<Preferences>
        by pubDataStore

/**
 * Puts a new component holding only firstIndexFeed at key 0. Anything already stored at key 0 is
 * replaced.
 */
fun addInitialFeed(
    hashMap: MutableMap<Int, FeedComponentData>,
    firstIndexFeed: FeedData
) {
    val feedComponentData = FeedComponentData()
    feedComponentData.feedList.add(0, firstIndexFeed)
    feedComponentData.pagination = Pagination(0, -1)
    hashMap[0] = feedComponentData
}

/**
 * Function for retrieving a page with a specific identifier
 *
 * @param pageName the identifier of the page being searched for
 * @return a [PageData] object if a page exist with the specified [pageName], otherwise null
 */
fun PublicationPaper.findPage(pageName: String) : PageData? {
    // Returns the first match, searching sections in order and then pages within each. Later pages
    // with the same name are never returned.
    listSection.forEach { eachSection ->
        eachSection.listPdf.forEach { eachPage ->
            if(eachPage.pageName == pageName) {
                return eachPage
            }
        }
    }

    return null
}

/**
 * Function to find the position of a toplet based on their [id]
 *
 * @param id id of the article which contains the toplet
 * @return An [ArrayList] containing indexes (Pair) where the toplet is located in the [List<FeedData>]
 */
fun List<FeedData>.findPositions(id : String) : ArrayList<Pair<Int, Int>> {
    // Collects every match as (feed index, card index). An article that appears in several feeds
    // yields several pairs. No match gives an empty list.
    val arrayList : ArrayList<Pair<Int, Int>> = arrayListOf()

    forEachIndexed { index,  feedData ->
        feedData.listItems.forEachIndexed { cardIndex, card ->
            if (card.articleData?.id == id) {
                arrayList.add(Pair(index, cardIndex))
            }
        }
    }

    return arrayList
}

/**
 * Function for splitting an input string with "," delimiter into a string array
 *
 * @return an array of string if there are multiple emails found, or an array with a single item if there is only one email found
 */
fun String.getEmails() : Array<String> = if (contains(",")) this.split(",").toTypedArray() else arrayOf(this)

/**
 * Function for adding the widget card, which pinned to the device, into the remote feed
 *
 * @param feedData the feed data of the pinned widget card
 */
fun MutableMap<Int, FeedComponentData>.insertRemoteWidgetCard(feedData: FeedData) {
    // An alerts card at the head of component 0 stays first, and the widget card goes right after
    // it. Without a component at key 0, a fresh one is created.
    if (containsKey(0)) {
        val components = get(0)?.feedList
        if (components != null) {
            if (components.isNotEmpty() && components[0].type == CardType.ALERTS) {
                components.add(1, feedData)
            } else {
                components.add(0, feedData)
            }
        } else {
            addInitialFeed(this, feedData)
        }
    } else {
        addInitialFeed(this, feedData)
    }

}

fun String.isLoginRedirectUrl() : Boolean {
    val uri = Uri.parse(this)
    // Only the scheme is compared. Host and path are ignored.
    return uri.scheme == Utils.getStringResource(R.string.web_login_deeplink_scheme)
}

fun View.slideReset() {
    // Visibility is set at start, so a view left GONE by slideUp shows again before sliding back.
    animate().translationY(0f).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            visibility = View.VISIBLE
        }
    }).start()
}

fun View.slideUp(hideOnEnd : Boolean) {
    // Moves the view up by its own height. Before layout the height is 0, so the view does not
    // move.
    animate().translationY(-height.toFloat()).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator?) {
            if (hideOnEnd) visibility = View.GONE
        }
    }).start()
}

fun List<Section>.toListOfSectionData(): ArrayList<SectionItem> {
    val sectionList = ArrayList<SectionItem>()

    this.forEach { allSection ->
        val subSectionData = ArrayList<SectionItem>()

        // Subsection items copy the dark-mode icons. Top-level items below do not; they get code
        // and the nested list instead.
        allSection.subsection.forEach { subsection ->
            subSectionData.add(
                SectionItem(
                    name = subsection.name,
                    feed = subsection.feed,
                    url = subsection.feed,
                    icon = subsection.icon,
                    color = subsection.color,
                    iconActive = subsection.iconActive,
                    iconDarkMode = subsection.iconDarkMode,
                    iconActiveDarkMode = subsection.iconActiveDarkMode
                )
            )
        }

        sectionList.add(
            SectionItem(
                code = allSection.code,
                name = allSection.name,
                feed = allSection.feed,
                url = allSection.url,
                icon = allSection.icon,
                color = allSection.color,
                subsection = subSectionData
            )
        )
    }

    return sectionList
}

/**
 * Function to return a list of [PageData] based on the [List<PageSection>]
 *
 * @return [List<PageData>] containing all the pages of the edition
 */
fun List<PageSection>.toListPageData() : List<PageData>{
    val listData : ArrayList<PageData> = arrayListOf()
    // Pages follow section order, then their order within each section. Empty input gives an empty
    // list.
    forEach { listData.addAll(it.listPdf) }
    return listData
}

/**
 * Always ends the line with CRLF, whatever the platform.
 */
fun StringBuilder.appendNewLine(string: String) : StringBuilder = this.append("$string\r\n")

/**
 * Only a null message falls back. An empty message is returned as is.
 */
fun Throwable.friendlyMessage() = message ?: "Well, this is embarrassing. Something was not working. Please try again"

/**
 * Covers 2xx only: 200 and 299 are true, 300 is false.
 */
fun Int.isHttpStatusSuccessful(): Boolean = this in 200..299

/**
 * Throws if either index is out of range or the item is not a CardData.
 */
fun List<FeedData>.updateBookmark(position : Pair<Int, Int>, status : Boolean) {
    (get((position.first)).listData[position.second] as CardData).isBookmark = status
}
