package sg.com.selsadex.appbt.utils

/**
 * Compares two dotted version strings part by part as numbers ("1.10" > "1.9"); a missing or
 * non-numeric part counts as 0. Negative when [current] is older than [other], 0 when equal.
 */
fun compareVersion(current: String, other: String): Int {
    val a = current.split(".")
    val b = other.split(".")
    for (i in 0 until maxOf(a.size, b.size)) {
        val diff = (a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0).compareTo(b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0)
        if (diff != 0) return diff
    }
    return 0
}
