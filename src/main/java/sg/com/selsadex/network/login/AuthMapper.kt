/*
 * Converts a Retrofit Response into the requested model, returning the success body or decoding
 * the error body with Gson into the same type.
 */
package sg.com.selsadex.network.login

import com.google.gson.Gson
import retrofit2.Response

class AuthMapper {

    fun <T> map(response: Response<T>, clazz: Class<T>): T {
        val responseCode = response.code()
        // Only exactly 200 succeeds; a 201 or 204 goes to error-body decoding.
        if (responseCode == 200) {
            return response.body()
                ?: throw Throwable("Response body is empty")
        } else {
            try {
                val jsonObject = Gson().
                    fromJson(response.errorBody()?.string(),clazz)
                    ?: throw Throwable("Error body is empty")
                return jsonObject
            } catch (e : Exception) {

                response.errorBody()?.close()

                throw Throwable(e.message)
            }
        }
    }
}
