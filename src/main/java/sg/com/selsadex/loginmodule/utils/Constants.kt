/*
 * Defines the string keys for device details and stored credentials, plus functions that group
 * them into the key sets for login, logout and device-list requests.
 */
package sg.com.selsadex.loginmodule.utils

const val GOOGLE_USER = "Google Play subscriber"

// DeviceDetails
const val DEVICE_CODE = "devicecode"
const val DEVICE_ID = "deviceid"
const val DEVICE_NAME = "devicename"
const val OS_NAME = "osname"
const val OS_VERSION = "osversion"
const val APP_NAME = "appname"
const val APP_VERSION = "appversion"
const val PASSWORD = "password"
const val SERVICE_CODE = "servicecode"
const val USERNAME = "username"
const val FINGERPRINT_DIALOG_TAG = "fingerprint_dialog_tag"
const val GOOGLE_TOKEN = "token"
const val ENCRYPTED_SHARED_PREF = "encryptedSharedPref"

/**
 * arrayListOf builds a new list on each call, so a caller may change its list without touching
 * anyone else's.
 */
fun loginKeys() = arrayListOf(
    SERVICE_CODE,
    DEVICE_CODE,
    USERNAME,
    PASSWORD,
    DEVICE_ID,
    DEVICE_NAME,
    OS_NAME,
    OS_VERSION,
    APP_NAME,
    APP_VERSION,
    GOOGLE_TOKEN
)

fun logoutKeys() = arrayListOf(SERVICE_CODE, DEVICE_CODE, DEVICE_ID, USERNAME)

fun loginDeviceListKeys() = arrayListOf(
    SERVICE_CODE,
    USERNAME
)
