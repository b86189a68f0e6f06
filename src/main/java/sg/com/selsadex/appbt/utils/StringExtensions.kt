package sg.com.selsadex.appbt.utils

import java.util.Locale

/**
 * Each space-separated word with its first letter in upper case ("push notification" ->
 * "Push Notification"); the other letters are kept.
 */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.getDefault()) } }
