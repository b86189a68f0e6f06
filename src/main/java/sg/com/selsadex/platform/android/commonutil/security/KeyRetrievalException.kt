/*
 * Wraps key lookup or cast failures so the getters can log them before returning null.
 */
package sg.com.selsadex.platform.android.commonutil.security

class KeyRetrievalException(message: String, cause: Throwable) : Exception(message, cause)
