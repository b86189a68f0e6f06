/*
 * Converts ApiRequestData to and from a JSON string with one shared Gson instance; a string that
 * Gson fails to parse yields a default ApiRequestData instead of throwing.
 */
package sg.com.selsadex.loginmodule.data.impl

import com.google.gson.Gson
import sg.com.selsadex.loginmodule.data.SessionDataSerializer
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData

class SessionDataSerializerImpl () : SessionDataSerializer {

    val gson = Gson()

    override  fun toString(requestData: ApiRequestData): String {
        return gson.toJson(requestData)
    }

    override  fun toRequestData(data: String): ApiRequestData {
        return try {
            gson.fromJson(data, ApiRequestData::class.java)
        } catch (ex: Exception){
            ApiRequestData()
        }

    }
}
