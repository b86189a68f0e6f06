package sg.com.selsadex.appbt.utils

/** The device suffix of a subscription link's `utm_content`. */
enum class UtmDeviceType(val value: String) {
    PHONE("phone"),
    TABLET("tablet"),
    UNIVERSAL("universal")
}
