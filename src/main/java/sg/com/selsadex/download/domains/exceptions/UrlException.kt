/*
 * RequestTask throws this when a non-blank URL fails URLUtil.isValidUrl.
 */
package sg.com.selsadex.download.domains.exceptions

class UrlException(message: String? = "") : Exception(message)
