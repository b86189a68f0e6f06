/*
 * Describes an interactive region on a PDF page by position, size and type, with its content, file
 * names and popups; gifFile joins gifFileName to folderPath.
 */
package sg.com.selsadex.pdfdirector.models

import java.io.File

data class InteractiveData(
    var objectType: Type = Type.NONE,
    var x: Float = 0F,
    var y: Float = 0F,
    var width: Float = 0F,
    var height: Float = 0F,
    var content: String = "",
    var folderPath: String = "",
    var pdfFileName: String = "",
    var gifFileName: String = "",
    var listPopUp: List<PopUpData> = emptyList(),
) {

    enum class Type {
        NONE,
        LINK, ;

        companion object {
            /**
             * Only the exact lowercase "link" maps to LINK; anything else, including "LINK" or an
             * empty string, gives NONE.
             */
            fun toType(value: String): Type {
                return if (value == "link") {
                    LINK
                } else {
                    NONE
                }
            }
        }
    }

    fun gifFile(): File {
        return File(this.folderPath, gifFileName)
    }

}
