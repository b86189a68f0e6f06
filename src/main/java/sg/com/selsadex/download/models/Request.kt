/*
 * Describes one download: source URL, target folder and optional file name, plus headers and a
 * file action that defaults to INCREMENT.
 */
package sg.com.selsadex.download.models

import com.google.gson.annotations.SerializedName
import sg.com.selsadex.download.domains.enums.FILE_ACTION
import sg.com.selsadex.download.utils.ZeusUtil

data class Request constructor(
    @SerializedName("downloadUrl") val downloadUrl: String,
    @SerializedName("folderPath") val folderPath: String,
    @SerializedName("fileName") var fileName: String = ""
) {
    /**
     * Computed from downloadUrl only, and being declared in the body it takes no part in equals,
     * hashCode or copy.
     */
    @SerializedName("id") val id: String = ZeusUtil.generateDownloadId(downloadUrl)
    @SerializedName("headers") var headers: Map<String, String> = mapOf()
    @SerializedName("fileAction") var fileAction: FILE_ACTION = FILE_ACTION.INCREMENT
}
