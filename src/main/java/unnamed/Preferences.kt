package unnamed

/** The e-paper's stored settings: the onboarding items seen and the page data kept per publication. */
interface Preferences {
    fun markOnboardingSeen(onboardingItem: String)

    fun getOnboardingItems(): List<String>

    fun isShowOnboardingScreen(): Boolean

    fun savePageDataMap(pageDataMap: Map<String, List<PageInfo>>)

    fun getPaperBoyPageDataMap(): Map<String, List<PageInfo>>
}
