/*
 * HTTP status codes and the default platform value used by GetSubscriptionRequest.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

const val HTTP_OK = 200
const val HTTP_ERROR_UNAUTHORIZED = 401
const val PUSH_PLATFORM_ANDROID = "androidflex"
