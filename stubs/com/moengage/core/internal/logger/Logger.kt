// Stand-in for com.moengage.core.internal.logger.Logger (vendor SDK, not served): per-instance logger
// over the platform log dispatcher.
package com.moengage.core.internal.logger

import unnamed.LogDispatcher
import unnamed.PlatformLogLevel

class Logger(instanceId: String) : LogDispatcher("MoEngage_$instanceId") {
    fun print(level: PlatformLogLevel = PlatformLogLevel.DEBUG, throwable: Throwable? = null, message: () -> String) =
        print(level, throwable, { null }, message)

    fun log(level: PlatformLogLevel = PlatformLogLevel.DEBUG, throwable: Throwable? = null, message: () -> String) =
        print(level, throwable, { null }, message)

    fun log(level: Int, throwable: Throwable? = null, message: () -> String) =
        print(PlatformLogLevel.levelFromIndex(level), throwable, { null }, message)
}
