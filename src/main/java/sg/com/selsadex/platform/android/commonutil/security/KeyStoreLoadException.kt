/*
 * Wraps any failure to open or load the Android KeyStore, which both getters log before returning
 * null.
 */
package sg.com.selsadex.platform.android.commonutil.security

class KeyStoreLoadException(message: String, cause: Throwable) : Exception(message, cause)
