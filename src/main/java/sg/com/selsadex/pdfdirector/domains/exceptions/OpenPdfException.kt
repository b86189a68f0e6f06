/*
 * Exception carrying a message, which defaults to an empty string.
 */
package sg.com.selsadex.pdfdirector.domains.exceptions

class OpenPdfException(message: String? = "") : Exception(message)
