/*
 * Extends CancellationException, so coroutine code treats throwing it as cancellation rather than
 * failure.
 */
package sg.com.selsadex.download.domains.exceptions

import java.util.concurrent.CancellationException

class SSLCancelException(message: String? = "") : CancellationException(message)
