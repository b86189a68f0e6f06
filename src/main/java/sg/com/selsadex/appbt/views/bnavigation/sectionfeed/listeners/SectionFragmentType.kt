package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

/** Which screen hosts a section feed: the main tabs, or the play section's first or second page. */
enum class SectionFragmentType {
    MAIN_FRAGMENT,
    BH_PLAY_FRAGMENT,
    BH_PLAY_SEC_FRAGMENT
}
