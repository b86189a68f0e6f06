/*
 * Holds one classified item found on a PDF page: its kind, position and size, page and file, and
 * any phone numbers, emails and URLs taken from it.
 */
package sg.com.selsadex.pdfdirector.models

data class ClassifiedData (
    var adNum: String = "",
    var objectType: Type = Type.NONE,
    var coordX: Float = 0f,
    var coordY: Float = 0f,
    var width: Float = 0f,
    var height: Float = 0f,
    var pageNum: String = "",
    var pdfFileName: String = "",
    var placement: String = "",
    var searchText: String = "",
    var listPhoneNumber: List<String> = emptyList(),
    var listEmail: List<String> = emptyList(),
    var listUrl: List<String> = emptyList(),
    var publication: String? = ""
) {
    enum class Type {
        NONE,
        ARTICLE,
        AD,
        PHOTO,
        GRAPHIC;

        companion object {
            /**
             * Matching is exact and case-sensitive, so "article" or "AD" gives NONE, the same
             * value returned for unknown labels.
             */
            fun toType(value: String): Type =
                when (value) {
                    "Article" -> ARTICLE
                    "Ad" -> AD
                    "Photo" -> PHOTO
                    "Graphic" -> GRAPHIC
                    else -> NONE
                }
        }
    }
}
