package sg.com.selsadex.platform.android.epaper.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModel
import java.util.Date
import java.util.TimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.format
import sg.com.selsadex.platform.android.epaper.PaperBoy
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.events.ClickLabel
import sg.com.selsadex.platform.android.epaper.events.ContentCategory
import sg.com.selsadex.platform.android.epaper.events.ContentType
import sg.com.selsadex.platform.android.epaper.events.EventType
import unnamed.ContextRegistry
import unnamed.CoverEvent
import unnamed.EpaperUtils
import unnamed.OnboardingEvent
import unnamed.PageInfo
import unnamed.Preferences
import unnamed.Repository

/**
 * Base ViewModel class for e-paper functionality.
 * Handles page title management, date formatting, onboarding tracking, and network monitoring.
 * Implements KoinComponent for dependency injection and manages context lifecycle.
 *
 * @property repository The repository instance for data operations
 * @property preferences The preferences instance for storing app and user settings
 * @property networkCallback Network callback for connectivity monitoring
 * @property connectivityManager System service for network connectivity monitoring
 * @property context Context registered with ContextRegistry while the view model is alive (nullable)
 */
abstract class EPaperBaseViewModel(
    open val repository: Repository,
    private val preferences: Preferences?,
    private val networkCallback: ConnectivityManager.NetworkCallback?,
    private val connectivityManager: ConnectivityManager?,
    private val context: Context?
) : ViewModel(), KoinComponent {

    /** Injected PaperBoy component */
    protected val paperBoy: PaperBoy by inject()

    init {
        // Register context with ContextRegistry
        context?.let {
            // Paired with the unregister in onCleared, so the context stays registered until the
            // view model is cleared.
            ContextRegistry.register(it)
        }

        // Register network callback for connectivity monitoring if both are provided
        if (networkCallback != null && connectivityManager != null) {
            // Both must be present to register. onCleared checks the same pair, so it only
            // unregisters a callback that was registered here.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
    }

    /**
     * Gets the page title for the specified publication and date.
     * Retrieves stored page data and extracts the title if available.
     * 
     * @param date The date for which to retrieve the page title
     * @param publication The publication for which to retrieve the page title
     * @return String The page title, or empty string if not found
     */
    fun getPageTitle(date: Date, publication: Publication): String {
        val scheduledDate = date.format(FormatPattern.YearMonthDay, TimeZone.getDefault())
        // Stored dates are matched as plain strings against year-month-day text in the device's
        // default time zone, so an entry saved in another format never matches. Only the first
        // match for a date is used.
        return preferences?.getPaperBoyPageDataMap()
            ?.get(publication.i())
            ?.firstOrNull { it.date == scheduledDate }
            ?.title ?: ""
    }

    /**
     * Gets the list of onboarding items that have been seen.
     * 
     * @return List<String> List of onboarding item IDs that have been displayed
     */
    fun getOnboardingItems(): List<String> =
        preferences?.getOnboardingItems() ?: ArrayList()

    /**
     * Checks if the stored page for the given date is flagged.
     * A stored page is flagged if it has flag "1" and kind "a" (case-insensitive).
     * 
     * @param date The date of the page to check
     * @param publicationName The name of the publication
     * @return Boolean True if the page is flagged or no page data is stored for that date, false otherwise
     */
    fun isPageFlagged(date: Date, publicationName: String): Boolean {
        val scheduledDate = date.format(FormatPattern.YearMonthDay, TimeZone.getDefault())
        val actualPublicationName = EpaperUtils.normalizePublicationName(publicationName)
        val page = preferences?.getPaperBoyPageDataMap()
            ?.get(actualPublicationName)
            ?.firstOrNull { it.date == scheduledDate }

        // A missing page, or no preferences at all, counts as flagged. A stored page is flagged
        // only when flag is exactly "1" and kind is "a" in any case. Null fields are read as
        // empty.
        return page?.let {
            it.flag.orEmpty() == "1" &&
                    it.kind.orEmpty().equals("a", true)
        } ?: true
    }

    /**
     * Marks cover screen onboarding items as seen.
     * Only VIEW_ARCHIVES and START_READING entries of the list are stored.
     * 
     * @param items The list of onboarding events to mark as seen (defaults to standard cover items)
     */
    open fun markCoverScreenOnboardingItemsAsSeen(
        items: List<OnboardingEvent> = listOf(OnboardingEvent.ViewArchives.INSTANCE, OnboardingEvent.StartReading.INSTANCE)
    ) {
        // Only these two entries are acted on. Any other event in the list is ignored.
        if (items.contains(OnboardingEvent.ViewArchives.INSTANCE)) {
            preferences?.markOnboardingSeen(OnboardingEvent.ViewArchives.INSTANCE.name)
        }
        if (items.contains(OnboardingEvent.StartReading.INSTANCE)) {
            preferences?.markOnboardingSeen(OnboardingEvent.StartReading.INSTANCE.name)
        }
    }

    /**
     * Abstract method for tracking analytics events.
     * Must be implemented by subclasses to handle event tracking.
     * 
     * @param coverEvent The cover event to track
     */
    abstract fun trackEvent(coverEvent: CoverEvent)

    /**
     * Saves page data to the app's preferences for later retrieval.
     * Stores page information including title, flag, kind, and date.
     * 
     * @param coverEvent The cover event containing page information to save
     */
    open fun savePageData(coverEvent: CoverEvent) {
        // Events without a publication name are never saved.
        coverEvent.article.publicationName?.let { publicationName ->
           val pageInfo = PageInfo(
               title = coverEvent.article.title.orEmpty(),
               flag = coverEvent.article.flag.orEmpty(),
               kind = coverEvent.article.kind.orEmpty(),
               date = coverEvent.article.date.orEmpty()
           )

            val actualPublicationName = EpaperUtils.normalizePublicationName(publicationName)
           // The stored map and list are copied into mutable ones before editing, and the whole
           // map is written back. Without preferences the edit is built and then discarded.
           val pageDataMap = preferences?.getPaperBoyPageDataMap()?.toMutableMap() ?: mutableMapOf()
           val pageDataList = pageDataMap[actualPublicationName]?.toMutableList() ?: mutableListOf()

           // Replace any stored page with the same date
           pageDataList.removeIf { it.date == pageInfo.date }
           // After the removal there is at most one entry per date, which the firstOrNull lookups
           // rely on. The new entry always goes last.
           pageDataList.add(pageInfo)

           pageDataMap[actualPublicationName] = pageDataList
           preferences?.savePageDataMap(pageDataMap)
       }
    }

    /**
     * Cleans up resources when the ViewModel is being destroyed.
     * Unregisters context and network callback.
     */
    override fun onCleared() {
        super.onCleared()

        // Unregister context from ContextRegistry
        context?.let {
            ContextRegistry.unregister(it)
        }

        // Unregister network callback
        networkCallback?.let {
            // Unregistering a callback that was never registered throws, which the matching null
            // checks prevent.
            connectivityManager?.unregisterNetworkCallback(it)
        }
    }

    /**
     * Tracks analytics event when user clicks on tile view button.
     * 
     * @param publication The publication being viewed
     * @param isClicked Whether the tile view button is clicked/active
     */
    open fun trackTileViewClick(publication: Publication, isClicked: Boolean) {
        // Nothing is tracked when the button is turned off.
        if (isClicked) {
            // leftMenu stays null when there is no context or no orientation is found.
            trackEvent(
                CoverEvent(
                    eventType = EventType.TILE_VIEW_BUTTON_CLICKED,
                    article = CoverEvent.Article(
                        puid = publication.i(),
                        label = ClickLabel.TILE_VIEW_BUTTON_CLICKED.value,
                        category = ContentCategory.FREE.value,
                        type = ContentType.PDF_PORTAL.value,
                        leftMenu = context?.let { EpaperUtils.getOrientation(it)?.value }
                    )
                )
            )
        }
    }

    /**
     * Tracks analytics event when user clicks on calendar button.
     * 
     * @param publication The publication being viewed
     */
    open fun trackCalendarClick(publication: Publication) {
        trackEvent(
            CoverEvent(
                eventType = EventType.CALENDAR_BUTTON_CLICKED,
                article = CoverEvent.Article(
                    puid = publication.i(),
                    label = ClickLabel.CALENDAR_BUTTON_CLICKED.value,
                    category = ContentCategory.FREE.value,
                    type = ContentType.PDF_PORTAL.value,
                    leftMenu = context?.let { EpaperUtils.getOrientation(it)?.value }
                )
            )
        )
    }
}
