/*
 * Turns a Retrofit response into its typed value. Code 200 yields the body. Any other code has its
 * error body parsed by Gson into the same class and returned.
 */
package sg.com.selsadex.network.search

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import retrofit2.Response
import sg.com.selsadex.network.model.internal.CardsResponse

@Instrumented
class SearchResultsMapper {
    fun <T: Any> map(response: Response<T>, clazz: Class<T>): T {
        return if(response.code()==200) {
            response.body() ?: throw Throwable("Response body is empty")
        } else {
            try {
                val errorBody = response.errorBody()?.string()?.let { GsonInstrumentation.fromJson(Gson(), it, clazz) }
                if(response.code()==400 && errorBody is CardsResponse) {
                    // Throwable is not an Exception, so this escapes the catch below and keeps the
                    // server message unchanged.
                    throw Throwable(errorBody.message)
                }
                errorBody as T
            } catch (e: Exception) {
                // Any parse or cast failure closes the error body and rethrows only its message.
                response.errorBody()?.close()
                throw Throwable(e.message)
            }
        }
    }

}
