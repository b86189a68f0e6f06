package sg.com.selsadex.appbt.data.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import sg.com.selsadex.appbt.utils.UtmDeviceType
import sg.com.selsadex.appbt.utils.Utils

/** Tells the API which platform and device class each request comes from (android, phone or tablet). */
class PlatformInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val device = if (Utils.isTablet()) UtmDeviceType.TABLET else UtmDeviceType.PHONE
        return chain.proceed(
            chain.request().newBuilder()
                .header("platform", "android")
                .header("device", device.value)
                .build()
        )
    }
}
