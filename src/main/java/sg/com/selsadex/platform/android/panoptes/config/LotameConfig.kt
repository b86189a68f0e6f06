/*
 * Lotame settings, holding only the numeric client id.
 */
package sg.com.selsadex.platform.android.panoptes.config

data class LotameConfig(val clientId: Int)
