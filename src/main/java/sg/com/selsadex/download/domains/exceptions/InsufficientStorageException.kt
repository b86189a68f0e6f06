/*
 * Plain Exception subclass carrying an optional message and no other state.
 */
package sg.com.selsadex.download.domains.exceptions

class InsufficientStorageException(message: String? = "") : Exception(message)
