/*
 * Wraps any key generation failure, which getOrCreateKey logs before returning null.
 */
package sg.com.selsadex.platform.android.commonutil.security

class KeyGenerationException(message: String, cause: Throwable) : Exception(message, cause)
