package sg.com.selsadex.network.publications

/**
 * The edition region sent as the "region" query of the home feed.
 */
enum class Region(val value: String) {
    SG("sg"),
    INTL("intl")
}
