package sg.com.selsadex.loginmodule.exceptions

/**
 * Exception class which will thrown when checkDevice is called and any error occurs.
 */
class CheckDevicesException constructor(errorMessage: String, cause: Throwable?): Throwable(errorMessage, cause) {
}
