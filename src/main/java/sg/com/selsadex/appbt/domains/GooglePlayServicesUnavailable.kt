package sg.com.selsadex.appbt.domains

/**
 * Google Play services (needed for casting) cannot be used on this device.
 */
class GooglePlayServicesUnavailable : Exception("Google Play services unavailable")
