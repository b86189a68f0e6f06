// Stand-in for the audience-segmentation SDK's error reporter contract (outside code, not served).
package com.welredor.android.errorreporting

interface ErrorReporter {
    fun report(message: String, throwable: Throwable?)
}
