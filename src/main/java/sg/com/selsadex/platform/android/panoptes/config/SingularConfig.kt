/*
 * Holds three required Singular credentials, none of them with defaults.
 */
package sg.com.selsadex.platform.android.panoptes.config

data class SingularConfig( var apiKey: String, var apiSecret: String, var deviceId: String)
