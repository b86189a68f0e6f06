/*
 * Turns a stored session JSON string into login request data and back. Reading parses the JSON as
 * BTApiRequestData and keeps only its loginCredentials, while writing serializes an ApiRequestData
 * directly.
 */
package sg.com.selsadex.loginmodule.data.impl

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import sg.com.selsadex.loginmodule.data.SessionDataSerializer
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.BTApiRequestData

@Instrumented
internal class BTObfuSessionDataSerializerImpl : SessionDataSerializer {

    private val gson = Gson()

    override fun toRequestData(data: String): ApiRequestData {
        return try {
            gson.fromJson<BTApiRequestData>(data, BTApiRequestData::class.java).let {
                ApiRequestData(loginCredentials = it.loginCredentials)
            }
        } catch (exception: Exception) {
            // Any parse failure yields a default ApiRequestData, including the null that Gson
            // returns for empty input.
            ApiRequestData()
        }
    }

    override fun toString(requestData: ApiRequestData): String = gson.toJson(requestData)
}
