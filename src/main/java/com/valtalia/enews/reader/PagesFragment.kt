package com.valtalia.enews.reader

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valtalia.bookmark.data.Bookmark
import com.valtalia.bookmark.data.BookmarkType
import com.valtalia.bookmark.repo.BookmarkRepository
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.settings.CCISettingsManager
import sg.com.selsadex.platform.android.epaper.crop.EPaperPdfCropperActivity
import com.valtalia.enews.sharing.SharingChannel
import com.valtalia.enews.sharing.SharingContentType
import unnamed.ImagePrinter
import unnamed.Issue
import unnamed.IssueManager
import unnamed.PageHost
import unnamed.PageViewHost
import unnamed.PageViewPagerAdapter
import unnamed.ReaderContentListener
import unnamed.SharingHelper

/**
 * The reader's page tab (destination navigation_pages, built as PagesFragment_): the issue's
 * pages in a pager, the section tabs over it and the page indicator under it. The pager's pages
 * are the page view's (its adapter is set on [pager] in [initViews]); this base keeps the issue,
 * its page layout ([PhysicalIssue]) and the tab/pager positions.
 */
open class PagesFragment : Fragment(), PageViewHost, PageHost {
    @JvmField
    var pager: ViewPager? = null

    @JvmField
    var pageViewWrapper: ViewGroup? = null

    @JvmField
    var indicator: View? = null

    @JvmField
    var sectionTabLayout: SectionTabLayout? = null

    var issue: Issue? = null
    private var layout: PhysicalIssue? = null

    /** While false, pager moves are not counted as page views (the reader moves it itself). */
    var pageTrackingEnabled = true
        private set

    fun logTag(): String = "PagesFragment"

    /** Runs once the views are bound: finds the issue of the arguments and sets up the tabs. */
    open fun initViews() {
        val issueId = PagesNavArgs(this).invoke()?.getString(ISSUE_ID_KEY) ?: return
        val issue = IssueManager.getInstance().get(issueId) ?: return
        this.issue = issue
        layout = PhysicalIssue(issue, issue.currentPage?.position ?: 0, true)
        pager?.adapter = PageViewPagerAdapter(childFragmentManager, layout!!, null as unnamed.SlidingPanelController?)
        // The pager opens at the issue's current page (an overview or bookmark tap selects it before coming here).
        issue.currentPage?.let { page -> layout!!.locatePage(page.position, false)?.let { pager?.currentItem = it.spanIndex } }
        // A swipe turns the issue to the span's page (a locked page is held pending, not selected).
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                layout?.turnPage(position, 0, PhysicalIssue.Axis.horizontal, false)
            }
        })
        setupSectionTabs(issue)
    }

    private fun setupSectionTabs(issue: Issue) {
        val tabs = sectionTabLayout ?: return
        if (!CCISettingsManager.getSettings().isSectionTabEnabled()) {
            tabs.visibility = View.GONE
            return
        }
        if (issue.sectionEntries.isEmpty()) {
            issue.groupSectionEntries()
        }
        val entries = issue.sectionEntries
        tabs.addTabs(entries.map { it.key })
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val pageId = entries.getOrNull(tab.position)?.value?.firstOrNull() ?: return
                val page = issue.pages.firstOrNull { it.pageId == pageId } ?: return
                layout?.locatePage(page.position, false)?.let { moveToPage(it.spanIndex) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun moveToPage(pageIndex: Int) {
        pager?.currentItem = pageIndex
    }

    override fun showPage(pageIndex: Int) {
        val issue = issue ?: return
        issue.pages.getOrNull(pageIndex)?.let { issue.selectPageObject(it) }
        layout?.locatePage(pageIndex, false)?.let { moveToPage(it.spanIndex) }
    }

    override fun physicalIssue(): PhysicalIssue? = layout

    override fun getPhysicalIssue(): PhysicalIssue? = layout

    fun setPageTrackingEnabled(enabled: Boolean) {
        pageTrackingEnabled = enabled
    }

    /** Shows the pages afresh at their current position (after the issue's files changed). */
    fun refreshPages() {
        val pager = pager ?: return
        pager.adapter?.notifyDataSetChanged()
    }

    /** Back to the page's whole size: the pager's pages are rebuilt at the current position. */
    fun resetZoom() {
        refreshPages()
    }

    fun toggleScrubber() {
        (activity as? ReaderContentListener)?.togglePanel()
    }

    /** Bookmarks the shown page. */
    fun addBookmark() {
        val issue = issue ?: return
        val page = issue.currentPage ?: return
        BookmarkRepository(requireContext()).insertBookmark(
            Bookmark(
                BookmarkType.PAGE, issue.publicationName, page.pageId, page.name, page.sectionName,
                System.currentTimeMillis(), page.pageNumber.toString(), page.thumbnailRef, issue.issueDateDate, issue.issueName,
                issue.sourceUrl, issue.basePath, page.thumbnailRef?.let { issue.getOpsFile(it).absolutePath }
            )
        )
    }

    /**
     * Fit-to-width acts on the page shown in the pager: the page view (its span fragments)
     * overrides it; the base has no page of its own to act on.
     */
    open fun toggleFitToWidth() {
    }

    /** Shares the shown page (the pager's picture of it) through the host's sharing service. */
    open fun shareContent() {
        val issue = issue ?: return
        val page = issue.currentPage ?: return
        val sharing = ExternalLibServiceHandler.getService(SharingHelper::class.java) ?: return
        val bitmap = pager?.takeIf { it.isLaidOut }?.drawToBitmap() ?: return
        val uri = ImagePrinter.INSTANCE.saveBitmapToCache(requireContext(), bitmap, "page_share.png") as? Uri ?: return
        sharing.share(requireContext(), issue, page, uri, SharingContentType.PAGE_CROP, SharingChannel.ANDROID_DEFAULT_SHARING)
    }

    /** Opens the e-paper's crop screen on the shown page (its crop is saved or shared there). */
    open fun cropPageImage() {
        val issue = issue ?: return
        val page = issue.currentPage ?: return
        startActivity(EPaperPdfCropperActivity.newIntent(requireContext(), issue.basePath, issue.pages.indexOf(page)))
    }

    fun onBackButton() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    companion object {
        /** The argument ReaderActivity passes the issue's id under (its ISSUE_ID_KEY). */
        const val ISSUE_ID_KEY = "issueId"
    }
}
