package sg.com.selsadex.appbt.views.bnavigation

/** The feed screen a tap came from; AnalyticHelper.newPush starts a new page track for it. */
enum class FeedClickEvent {
    HOME,
    SECTIONS_LISTING;

    fun toInt(): Int = ordinal
}
