package sg.com.selsadex.appbt.domains

/**
 * A search term shorter than the minimum length (R.integer.search_minimum).
 */
class LengthException : Exception()
