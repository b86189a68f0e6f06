package sg.com.selsadex.appbt.utils

/** More than one item (an article's media shown as a gallery rather than a single image). */
fun <T> List<T>.isMultiple(): Boolean = size > 1
