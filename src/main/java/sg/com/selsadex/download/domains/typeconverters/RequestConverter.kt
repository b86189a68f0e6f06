/*
 * Room type converter that stores a Request as a Gson JSON string and rebuilds it on read, so a
 * whole Request fits in one column.
 */
package sg.com.selsadex.download.domains.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented
import sg.com.selsadex.download.models.Request

@Instrumented
internal class RequestConverter {

    @TypeConverter
    fun toRequest(value: String): Request {
        val type = object : TypeToken<Request>() {}.type
        return Gson().fromJson<Request>(value, type)
    }

    @TypeConverter
    fun fromRequest(request: Request): String = Gson().toJson(request)

}
