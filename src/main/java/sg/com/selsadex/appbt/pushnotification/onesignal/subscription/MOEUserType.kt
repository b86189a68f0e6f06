package sg.com.selsadex.appbt.pushnotification.onesignal.subscription

/** The segment topics that mark a user for the MoEngage registration of the push API. */
enum class MOEUserType(val value: String) {
    SUBSCRIBER("moe_subscriber"),
    REGISTERED("moe_registered")
}
