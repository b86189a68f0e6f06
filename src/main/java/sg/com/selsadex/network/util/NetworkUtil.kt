package sg.com.selsadex.network.util

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import sg.com.selsadex.network.model.Certificate
import sg.com.selsadex.network.model.adapters.ArticleDetailResponseAdapter
import sg.com.selsadex.network.model.adapters.CardsResponseAdapter
import sg.com.selsadex.network.model.adapters.LoginResponseAdapter
import sg.com.selsadex.network.model.adapters.SectionResponseAdapter
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutResponse
import sg.com.selsadex.network.model.login.internal.LoginResponse as InternalLoginResponse

/**
 * This class provides utility functions related to network operations.
 */

@Instrumented
object NetworkUtil {

    enum class LoginErrorType {
        AUTHENTICATION_FAILED,
        QUOTA_EXCEEDED,
        TOO_MANY_LOGIN_ATTEMPTS,
        JWT_MISMATCH,
        TOKEN_EXPIRED,
        REFRESH_TOKEN_EXPIRED,
        INVALID_SESSION,
        UNHANDLED
    }

    enum class LoginResultCode(val value: String) {
        REFRESH_TOKEN_EXPIRED("1007"),
        RELOGIN_REQUIRED("1008")
    }

    /**
     * Classifies login errors from a given LoginResponse.
     *
     * @param loginResponse The LoginResponse object to classify.
     * @return A LoginErrorType object representing the classified login error.
     */
    private fun classifyLoginError(loginResponse: LoginResponse): LoginErrorType {
        if (loginResponse.code != 401) {
            return LoginErrorType.UNHANDLED
        }

        if (loginResponse.resultCode.isNullOrEmpty()) {
            val message = loginResponse.message
            return when {
                message.contains("Invalid username and/or password") -> LoginErrorType.AUTHENTICATION_FAILED
                message.contains("你输入的用户名或密码有误") -> LoginErrorType.AUTHENTICATION_FAILED
                message.contains("You have exceeded the number of login attempts") -> LoginErrorType.TOO_MANY_LOGIN_ATTEMPTS
                message.contains("你已经达到登陆失败次数的限制") -> LoginErrorType.TOO_MANY_LOGIN_ATTEMPTS
                message.contains("exceeded the login quota") -> LoginErrorType.QUOTA_EXCEEDED
                message.contains("你已在另外的") -> LoginErrorType.QUOTA_EXCEEDED
                message.contains("jwt: signature mismatch") -> LoginErrorType.JWT_MISMATCH
                message.lowercase().contains("token expired") -> LoginErrorType.TOKEN_EXPIRED
                message.lowercase().contains("refresh token has expired") -> LoginErrorType.REFRESH_TOKEN_EXPIRED
                message.lowercase().contains("invalid session") -> LoginErrorType.INVALID_SESSION
                else -> LoginErrorType.UNHANDLED
            }
        }

        return when (loginResponse.resultCode) {
            "AuthenticationFailed" -> LoginErrorType.AUTHENTICATION_FAILED
            "QuotaExceeded" -> LoginErrorType.QUOTA_EXCEEDED
            "TooManyLoginAttempts" -> LoginErrorType.TOO_MANY_LOGIN_ATTEMPTS
            LoginResultCode.REFRESH_TOKEN_EXPIRED.value -> LoginErrorType.REFRESH_TOKEN_EXPIRED
            LoginResultCode.RELOGIN_REQUIRED.value -> LoginErrorType.REFRESH_TOKEN_EXPIRED
            else -> LoginErrorType.UNHANDLED
        }
    }

    /**
     * Parses a raw HTTP response into a LoginResponse object.
     *
     * @param rawResponse The raw HTTP response to parse.
     * @return The parsed LoginResponse object.
     */
    fun parseLoginResponse(rawResponse: Response): LoginResponse {
        val gson = Gson()
        val json = rawResponse.peekBody(10000).string()
        val internalLoginResponse =
            GsonInstrumentation.fromJson(gson, json, InternalLoginResponse::class.java)

        val updatedLoginResponse = LoginResponseAdapter()
        return updatedLoginResponse.fromJson(internalLoginResponse)
    }

    /**
     * Builds a CertificatePinner object using the provided list of certificate pins.
     *
     * @param pins The list of certificate pins to use when building the CertificatePinner.
     * @return A CertificatePinner object configured with the provided pins.
     */
    fun buildCertificatePinner(pins: List<Certificate>): CertificatePinner {
        val builder = CertificatePinner.Builder()
        pins.map { certificate ->
            builder.add(certificate.hostName, *certificate.pins.toTypedArray())
        }
        return builder.build()
    }

    /**
     * Returns an OkHttpClient instance with the provided configuration.
     *
     * @param interceptors The list of interceptors to apply to the client.
     * @param networkInterceptors The list of network interceptors to apply to the client.
     * @param certificatePinner The certificate pinner to apply to the client.
     * @param cache The cache to use for the client.
     * @return A new OkHttpClient instance with the provided configuration.
     */
    fun getOkHttpClient(
        interceptors: List<Interceptor> = listOf(),
        networkInterceptors: List<Interceptor> = listOf(),
        certificatePinner: CertificatePinner? = null,
        cache: Cache? = null
    ): OkHttpClient {
        val builder = OkHttpClient().newBuilder()

        cache?.let { builder.cache(it) }
        interceptors.map { builder.addInterceptor(it) }
        networkInterceptors.map { builder.addNetworkInterceptor(it) }
        certificatePinner?.let { builder.certificatePinner(it) }

        return builder.build()
    }

    /**
     * Returns a Retrofit instance with the provided configuration.
     *
     * @param baseUrl The base URL for the Retrofit instance.
     * @param okHttpClient The OkHttpClient instance to use for the Retrofit instance.
     * @return A new Retrofit instance with the provided configuration.
     */
    fun getRetrofit(
        baseUrl: String,
        okHttpClient: OkHttpClient,
    ): Retrofit {
        val moshi = Moshi.Builder()
            .add(ArticleDetailResponseAdapter())
            .add(CardsResponseAdapter())
            .add(SectionResponseAdapter())
            .add(LoginResponseAdapter())
            // Models whose generated adapter is not in the tree are read by reflection.
            .add(KotlinJsonAdapterFactory())
            .build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun isInvalidSession(loginResponse: LoginResponse): Boolean {
        return classifyLoginError(loginResponse) == LoginErrorType.INVALID_SESSION
    }

    fun isQuotaExceeded(loginResponse: LoginResponse): Boolean {
        return classifyLoginError(loginResponse) == LoginErrorType.QUOTA_EXCEEDED
    }

    fun isTokenExpired(loginResponse: LoginResponse): Boolean {
        return classifyLoginError(loginResponse) == LoginErrorType.TOKEN_EXPIRED
    }

    /**
     * Returns true when LoginResponse results in one of these errors:
     * AUTHENTICATION_FAILED, TOO_MANY_LOGIN_ATTEMPTS, JWT_MISMATCH
     */
    fun isUnauthorized(loginResponse: LoginResponse): Boolean {
        return when (classifyLoginError(loginResponse)) {
            LoginErrorType.AUTHENTICATION_FAILED -> true
            LoginErrorType.TOO_MANY_LOGIN_ATTEMPTS -> true
            LoginErrorType.JWT_MISMATCH -> true
            else -> false
        }
    }

    fun isInvalidSession(response: Response): Boolean {
        return try {
            isInvalidSession(parseLoginResponse(response))
        } catch (e: Exception) {
            false
        }
    }

    fun isQuotaExceeded(response: Response): Boolean {
        return try {
            isQuotaExceeded(parseLoginResponse(response))
        } catch (e: Exception) {
            false
        }
    }

    fun isTokenExpired(response: Response): Boolean {
        return try {
            isTokenExpired(parseLoginResponse(response))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns true when the parsed LoginResponse results in one of these errors:
     * AUTHENTICATION_FAILED, TOO_MANY_LOGIN_ATTEMPTS, JWT_MISMATCH
     */
    fun isUnauthorized(response: Response): Boolean {
        return try {
            isUnauthorized(parseLoginResponse(response))
        } catch (e: Exception) {
            false
        }
    }

    fun isInvalidSession(logoutResponse: LogoutResponse): Boolean {
        return classifyLoginError(
            LoginResponse(logoutResponse.code ?: -1, null, logoutResponse.message)
        ) == LoginErrorType.INVALID_SESSION
    }

    fun refreshTokenHasExpired(loginResponse: LoginResponse): Boolean {
        return classifyLoginError(loginResponse) == LoginErrorType.REFRESH_TOKEN_EXPIRED
    }
}
