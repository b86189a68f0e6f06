/*
 * Holds an integer width and height as a value type.
 */
package sg.com.selsadex.network.model

data class Size(val width: Int, val height: Int)
