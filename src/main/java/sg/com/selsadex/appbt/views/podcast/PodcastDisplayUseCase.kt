package sg.com.selsadex.appbt.views.podcast

/**
 * Remembers whether the podcast player is expanded (it then covers the bottom navigation).
 */
interface PodcastDisplayUseCase {
    fun isDisplayExpanded(): Boolean
    fun setDisplayExpanded(expanded: Boolean)
}

class PodcastDisplayUseCaseImpl : PodcastDisplayUseCase {
    private var expanded = false
    override fun isDisplayExpanded() = expanded
    override fun setDisplayExpanded(expanded: Boolean) {
        this.expanded = expanded
    }
}
