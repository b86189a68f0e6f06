/*
 * OkHttp interceptor that fails each request with IOException while a lazily computed jitter end
 * lies ahead of the current time.
 */
package com.welredor.android.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class DelayRequestInterceptor(
    private val jitterTimeEnd: Lazy<Long>,
    private val currentTimeFunc: () -> Long,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Requests fail until the jitter period has ended
        val jitterTime = jitterTimeEnd.value
        // With end 1000, time 999 throws; time 1000 proceeds, since equality passes.
        if (jitterTime > currentTimeFunc()) {
            throw IOException()
        }

        return chain.proceed(chain.request())
    }
}
