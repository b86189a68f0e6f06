package unnamed

/** The e-paper cover screens' store: the settings plus the notification switch and the pages to continue reading. */
interface EPaperRepository : Repository, Preferences {
    fun isNotificationEnabled(): Boolean

    /** Pages to continue reading per publication id, kept with the page data. */
    fun getContinueReadingItems(): Map<String, List<PageInfo>> = getPaperBoyPageDataMap()
}
