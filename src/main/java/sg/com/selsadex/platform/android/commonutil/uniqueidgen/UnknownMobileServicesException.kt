package sg.com.selsadex.platform.android.commonutil.uniqueidgen

/**
 * Thrown when the Android platform does not have a recognized mobile services.
 * This is a programmatic error and we should not surface this to the user.
 */
class UnknownMobileServicesException(
    message: String
) : IllegalStateException(message)
