/*
 * Marks a trackable event; enum implementations supply name from their constant name.
 */
package sg.com.selsadex.platform.android.panoptes.core

interface Event {

    val name: String
}
