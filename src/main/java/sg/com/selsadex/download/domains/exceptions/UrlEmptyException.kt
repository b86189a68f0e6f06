/*
 * RequestTask throws this when a request's download URL is blank.
 */
package sg.com.selsadex.download.domains.exceptions

class UrlEmptyException(message: String? = "") : Exception(message)
