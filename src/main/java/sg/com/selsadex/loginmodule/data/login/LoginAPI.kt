/*
 * Retrofit interface for the login backend. All four calls are JSON POSTs to an endpoint URL
 * passed in at call time, with query parameters, headers and a flat string-to-string body that the
 * caller builds. Each call returns the response converted to a String inside an RxJava Single, and
 * nothing is sent until that Single is subscribed to.
 */
package sg.com.selsadex.loginmodule.data.login

import io.reactivex.Single
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface LoginAPI {
    @Headers("Content-Type: application/json")
    @POST
    fun postUserSignin(
        @Url loginEndpoint: String,
        @QueryMap queryMap: HashMap<String, String>,
        @HeaderMap headerMap: HashMap<String, String>,
        @Body loginRequest: HashMap<String, String>
    ): Single<String>

    @Headers("Content-Type: application/json")
    @POST
    fun postUserSignout(
        @Url logoutEndpoint: String,
        @QueryMap queryMap: HashMap<String, String>,
        @HeaderMap headerMap: HashMap<String, String>,
        @Body logoutRequest: HashMap<String, String>
    ): Single<String>

    @Headers("Content-Type: application/json")
    @POST
    fun postCheckDevices(
        @Url checkDevicesEndPoint: String,
        @QueryMap queryMap: HashMap<String, String>,
        @HeaderMap headerMap: HashMap<String, String>,
        @Body logoutRequest: HashMap<String, String>
    ): Single<String>


    @Headers("Content-Type: application/json")
    @POST
    fun postDeviceSignout(
        @Url deviceLogoutEndpoint: String,
        @QueryMap queryMap: HashMap<String, String>,
        @HeaderMap headerMap: HashMap<String, String>,
        @Body bodyMap: HashMap<String, String>
    ): Single<String>
}
