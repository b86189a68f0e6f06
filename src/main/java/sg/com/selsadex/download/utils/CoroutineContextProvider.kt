/*
 * Supplies the IO and main coroutine contexts lazily, and its open members let subclasses
 * substitute other contexts.
 */
package sg.com.selsadex.download.utils

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

open class CoroutineContextProvider {
    open val io: CoroutineContext by lazy { Dispatchers.IO }
    open val main: CoroutineContext by lazy { Dispatchers.Main }
}
