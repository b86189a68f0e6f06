package sg.com.selsadex.loginmodule.data

import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData

/**
 * Turns the stored session's request data into text and back.
 */
interface SessionDataSerializer {
    fun toString(requestData: ApiRequestData): String
    fun toRequestData(data: String): ApiRequestData
}
