/*
 * Sends the reader's analytics: a screen view per shown page, a page-tracker view, and a click
 * event per thumbnail or classified-ad action. setLevel2 should run first, because screenName
 * feeds both page views and keeps its default until then.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail

import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.models.PageData

/** Screen views of the reader's pages ("<PUB>_ePaper", chapters section and page) and its clicks. */
class DetailAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {
    private var screenName: String = ScreenName.EPAPER.value

    fun setLevel2(publication: Publication) {
        // Locale.ENGLISH keeps the case change the same on every device, e.g. code "st" gives
        // "ST_ePaper".
        screenName = "${publication._pubCode.uppercase(Locale.ENGLISH)}_ePaper"
    }

    fun sendScreenView(sectionName: String, pdf: PageData, pageNumber: Int) {
        // Order matters: the helper is started with the screen name, then the section and the page
        // name are pushed, before the data is built.
        analyticHelper.new(screenName)
        analyticHelper.push(sectionName)
        analyticHelper.push(pdf.pageName)
        // E.g. page "A1" at number 3 is sent as page name "A1_3".
        sendScreenView(analyticHelper.createAnalyticData().setPageName("${pdf.pageName}_$pageNumber"))
    }

    fun sendWelredorPageView(pageTracker: WelredorPageTracker, pageNumber: Int) =
        pageTracker.startTrack(analyticHelper.createWelredorAnalyticData().build(), WelredorPageTracker.Page.PDF, title = "$screenName page $pageNumber")

    fun sendThumbnailClicked(pageData: PageData) = click(ClickCategory.THUMBNAIL_NAVITGATION, ClickAction.CLICK, pageData.pageName)

    fun sendEmailClicked(data: ClassifiedData) = click(ClickCategory.EMAIL_ADS, ClickAction.EMAIL, data.adNum)

    fun sendWebsiteClicked(data: ClassifiedData) = click(ClickCategory.WEBSITE_ADS, ClickAction.WEBSITE, data.adNum)

    fun sendCallClicked(data: ClassifiedData) = click(ClickCategory.CALL_ADS, ClickAction.CALL, data.adNum)

    fun sendShareClicked(data: ClassifiedData) = click(ClickCategory.SHARE_ADS, ClickAction.SHARE, data.adNum)

    /**
     * Builds fresh analytic data for each click; thumbnails are labelled by page name, ad actions
     * by ad number.
     */
    private fun click(category: ClickCategory, action: ClickAction, label: String) =
        sendClickEvents(analyticHelper.createAnalyticData().setClickCategory(category).setClickAction(action).setClickLabel(label))
}
