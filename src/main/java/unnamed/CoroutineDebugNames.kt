/*
 * Computes, once when the object is first accessed, a stack trace element and two class names;
 * each name comes from reflection on a class, with a fixed string used if that lookup throws.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object CoroutineDebugNames {
    /**
     * Returns the given exception as is.
     */
    fun recoverStackTrace(exception: Throwable): Throwable {
        return exception
    }

    val stackTraceElement: StackTraceElement

    val baseContinuationClassName: String

    val stackTraceRecoveryClassName: String

    init {
        stackTraceElement = RecoveryException().createStackTraceElement()
        baseContinuationClassName = try {
            BaseContinuationImpl::class.java.canonicalName
        } catch (e: Throwable) {
            "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
        }
        stackTraceRecoveryClassName = try {
            CoroutineDebugNames::class.java.canonicalName
        } catch (e: Throwable) {
            "kotlinx.coroutines.internal.StackTraceRecoveryKt"
        }
    }
}
