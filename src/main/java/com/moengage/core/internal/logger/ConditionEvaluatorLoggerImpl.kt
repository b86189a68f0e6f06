/*
 * Adapts the condition evaluator's logger interface to the SDK instance's logger, mapping each
 * LogLevel to the PlatformLogLevel of the same name.
 */
package com.moengage.core.internal.logger

import com.moengage.condition.evaluator.LogLevel
import com.moengage.core.internal.model.SdkInstance
import unnamed.ConditionEvaluatorLogger
import unnamed.PlatformLogLevel

internal class ConditionEvaluatorLoggerImpl(private val sdkInstance: SdkInstance) : ConditionEvaluatorLogger {
    override fun log(logLevel: LogLevel, throwable: Throwable?, message: () -> String) {
        // The throwable and message lambda pass through unchanged; the lambda is forwarded rather
        // than invoked here, so its string is built only if the platform logger calls it.
        when (logLevel) {
            LogLevel.ERROR -> sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable, message = message)
            LogLevel.WARN -> sdkInstance.logger.print(PlatformLogLevel.WARN, throwable, message = message)
            LogLevel.INFO -> sdkInstance.logger.print(PlatformLogLevel.INFO, throwable, message = message)
            LogLevel.DEBUG -> sdkInstance.logger.print(PlatformLogLevel.DEBUG, throwable, message = message)
            LogLevel.VERBOSE -> sdkInstance.logger.print(PlatformLogLevel.VERBOSE, throwable, message = message)
        }
    }
}
