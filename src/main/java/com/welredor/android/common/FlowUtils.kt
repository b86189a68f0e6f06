/*
 * Adds debug logging of each emitted list, header first, then one line per element.
 */
package com.welredor.android.common

import com.welredor.android.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal fun Flow<List<*>>.log(logger: Logger, header: String): Flow<List<*>> = onEach {
    logger.d { "$header:" }
    it.forEach { logger.d { it.toString() }}
}
