/*
 * Bridges the login module's LoginAPIService calls to two NetworkLoginInterface instances that
 * return RxJava Singles, and turns the HTTP code in each response body into a callback result or
 * an exception. Sign-in and purchase verification go through networkLoginInterface. Device checks,
 * logouts, session extension and token validation go through networkLoginInterfaceJwt. The suspend
 * methods and validateJwtToken block their calling thread with blockingGet. The callback methods
 * subscribe on the IO scheduler and deliver results on the Android main thread. Every callback
 * subscription except loginUser's is kept in one CompositeDisposable, so cancel() can drop them
 * together.
 */
package sg.com.selsadex.loginmodule.data.impl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import sg.com.selsadex.loginmodule.R
import sg.com.selsadex.loginmodule.callbacks.LoginListener
import sg.com.selsadex.loginmodule.data.iap.ProcessIapVerificationCallback
import sg.com.selsadex.loginmodule.data.login.LoginAPIService
import sg.com.selsadex.loginmodule.data.login.ProcessLoginCallback
import sg.com.selsadex.loginmodule.data.login.ProcessLogoutCallback
import sg.com.selsadex.loginmodule.data.login.TokenValidationCallback
import sg.com.selsadex.loginmodule.exceptions.CheckDevicesException
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.LoginType
import sg.com.selsadex.loginmodule.utils.addTo
import sg.com.selsadex.loginmodule.utils.ResourceHelper
import sg.com.selsadex.network.login.NetworkLoginInterface
import sg.com.selsadex.network.model.login.DeviceLogoutRequest
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutRequest
import sg.com.selsadex.network.model.login.OAuthCheckDeviceData
import sg.com.selsadex.network.model.login.OAuthExtendSessionRequest
import sg.com.selsadex.network.util.NetworkUtil

class LoginAPIAdapter(
    private val networkLoginInterface: NetworkLoginInterface,
    private val networkLoginInterfaceJwt: NetworkLoginInterface,
    private val biometricWorker: BiometricWorker
) : LoginAPIService, KoinComponent {

    /**
     * Koin's inject resolves lazily on first access, and that access happens during construction
     * because the two message fields below read it, so Koin must be started before an adapter is
     * created.
     */
    private val resourceHelper: ResourceHelper by inject()
    /**
     * Holds the subscriptions from connectedDevices, both logoutUser overloads, logoutDevice and
     * verifyPurchase, so cancel() can dispose them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Used as the message for every connected-devices failure in place of the server or network
     * text; it is a public var, so it can be replaced after construction.
     */
    var friendlyConnectedDevicesError: String =
        resourceHelper.getString(R.string.error_connected_devices)
    private var jwtProvider: LoginAPIService.JwtProvider? = null
    /**
     * Message of every LogoutException raised by both logoutUser overloads, whatever the server
     * code or error.
     */
    var friendlyLogoutError: String = resourceHelper.getString(R.string.error_logout)

    /**
     * Blocks the calling thread until the request finishes. A non-200 code throws a
     * CheckDevicesException with the friendly message and an "HTTP code. message" cause; the catch
     * below rebuilds that exception from its own message and cause, so the caller sees the same
     * content.
     */
    @Throws(CheckDevicesException::class)
    override suspend fun getOAuthConnectedDevices(): List<OAuthCheckDeviceData> {
        try {
            val response =
                networkLoginInterfaceJwt.getOAuthCheckDevices().subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).blockingGet()

            if (response.code != 200) {
                throw CheckDevicesException(
                    friendlyConnectedDevicesError,
                    Throwable("HTTP ${response.code}. ${response.message}")
                )
            } else {
                // A null data list comes back empty, so a 200 with no devices and a 200 with no
                // data look the same to the caller.
                return response.data.orEmpty()
            }

        } catch (e: Exception) {
            // Every failure, including network errors rethrown by blockingGet, leaves as
            // CheckDevicesException, and only the message and cause of the caught exception are
            // kept, not the exception itself.
            throw CheckDevicesException(e.message ?: "Unknown error", e.cause)
        }
    }

    /**
     * Returns the LoginResponse as received without checking its code, so the caller must inspect
     * it; errors from blockingGet surface as exceptions.
     */
    override suspend fun extendSession(oAuthExtendSessionRequest: OAuthExtendSessionRequest): LoginResponse {
        return networkLoginInterfaceJwt.postOAuthExtendSession(oAuthExtendSessionRequest)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingGet()
    }

    override fun loginUser(
        apiRequestData: ApiRequestData,
        processLoginCallback: ProcessLoginCallback
    ) {
        val observer = object : SingleObserver<LoginResponse> {
            // Read when the observer object is built, which is before subscribe triggers
            // onSubscribe, so it captures the handler that was in place before this login replaced
            // it.
            private val previousErrorHandler = RxJavaPlugins.getErrorHandler()

            // Called first in both terminal paths, so the global handler is back in place before
            // any callback code runs.
            private fun restoreErrorHandler() {
                RxJavaPlugins.setErrorHandler(previousErrorHandler)
            }

            override fun onSuccess(t: LoginResponse) {
                restoreErrorHandler()
                // The outcome is chosen from the code in the body. Example: loginType "GOOGLE"
                // with code 401 gives ExpiryException; the same 401 for another type gives
                // UnauthorizedException only if NetworkUtil.isUnauthorized accepts the response,
                // else a Throwable with cause "HTTP 401".
                when (t.code) {
                    200 -> {
                        processLoginCallback.onResponse(t)
                    }
                    401 -> {
                        val errorMessage =
                            if (apiRequestData.loginType == LoginType.GOOGLE.name) {
                                ExpiryException(t.message)
                            } else {
                                if (NetworkUtil.isUnauthorized(t)) {
                                    UnauthorizedException(t.message)
                                } else {
                                    Throwable(t.message, Throwable("HTTP ${t.code}"))
                                }
                            }
                        processLoginCallback.onFailure(errorMessage)
                    }
                    // A 403 splits by login type the same way: Google sign-in gets
                    // GoogleUserNotFoundException, and every other type gets UnidentifiedError.
                    403 -> {
                        val errorMessage =
                            if (apiRequestData.loginType == LoginType.GOOGLE.name) {
                                GoogleUserNotFoundException(t.message)
                            } else {
                                UnidentifiedError(t.message)
                            }
                        processLoginCallback.onFailure(errorMessage)
                    }
                    else -> {
                        // Any other code, including 2xx codes other than 200, fails with the
                        // server message and an "HTTP <code>" cause.
                        processLoginCallback.onFailure(Throwable(t.message, Throwable("HTTP ${t.code}")))
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                // RxJavaPlugins holds one process-wide error handler, so each login replaces it
                // for every Rx chain in the app until the login completes, when the previous
                // handler is put back. The latest subscription's handler wins.
                // An error that can no longer reach this observer still ends the login.
                RxJavaPlugins.setErrorHandler { error ->
                    if (!d.isDisposed) processLoginCallback.onFailure(error)
                }
            }

            override fun onError(e: Throwable) {
                restoreErrorHandler()
                processLoginCallback.onFailure(e)
            }
        }

        // loginType is a String compared with enum names, so any value that is not exactly the
        // GOOGLE or FACEBOOK name falls through to postUserSignin.
        apiRequestData.generateLoginRequest().let { loginRequestData ->

            val observable = when (apiRequestData.loginType) {
                LoginType.GOOGLE.name -> {
                    networkLoginInterface.postUserGoogleSignin(loginRequestData)
                }
                LoginType.FACEBOOK.name -> {
                    networkLoginInterface.postUserFacebookSignin(loginRequestData)
                }
                else -> {
                    networkLoginInterface.postUserSignin(loginRequestData)
                }
            }
            // subscribeOn puts the request on the IO scheduler and observeOn hands the result to
            // the main thread, whatever order they are written in. This subscription is not added
            // to disposables, so cancel() does not stop a login in progress.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(observer)
        }
    }

    /**
     * A non-200 code and a stream error both call checkDeviceFailure with
     * friendlyConnectedDevicesError as the message; the HTTP code and server text, or the original
     * error, survive only as the cause.
     */
    override fun connectedDevices(apiRequestData: ApiRequestData, loginListener: LoginListener) {
        networkLoginInterfaceJwt.getCheckDevices().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(
                Schedulers.io()
            ).subscribe({ response ->
                if (response.code == 200) {
                    loginListener.checkDeviceSuccess(response.data.orEmpty())
                } else {
                    loginListener.checkDeviceFailure(
                        Throwable(friendlyConnectedDevicesError, Throwable("HTTP ${response.code}. ${response.message}"))
                    )
                }
            }, { error ->
                loginListener.checkDeviceFailure(Throwable(friendlyConnectedDevicesError, error))
            })
            .addTo(disposables)
    }

    override fun logoutUser(
        logoutRequestData: ApiRequestData,
        logoutCallback: ProcessLogoutCallback
    ) {
        // A missing or null "deviceid" credential is sent as an empty string.
        val disposable: Disposable =
            networkLoginInterfaceJwt.postUserSignout(
                LogoutRequest(
                    logoutRequestData.loginCredentials["deviceid"] as String? ?: ""
                )
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response.code == 200) {
                        logoutCallback.onResponse(response)
                    } else {
                        // Non-200 codes and stream errors produce the same LogoutException, with
                        // invalidDevice left false and no cause, so the caller cannot tell them
                        // apart.
                        logoutCallback.onFailure(LogoutException(message = friendlyLogoutError))
                    }
                }, {
                    logoutCallback.onFailure(LogoutException(message = friendlyLogoutError))
                })

        disposable.addTo(disposables)
    }

    /**
     * Same result handling as the overload above, but posts the given LogoutRequest unchanged to
     * postOAuthLogout.
     */
    override fun logoutUser(
        logoutRequestData: LogoutRequest,
        logoutCallback: ProcessLogoutCallback
    ) {
        val disposable: Disposable =
            networkLoginInterfaceJwt.postOAuthLogout(logoutRequestData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response.code == 200) {
                        logoutCallback.onResponse(response)
                    } else {
                        logoutCallback.onFailure(LogoutException(message = friendlyLogoutError))
                    }
                }, {
                    logoutCallback.onFailure(LogoutException(message = friendlyLogoutError))
                })
        disposable.addTo(disposables)
    }


    /**
     * name appears only in the error messages, and the request carries just the id. A non-200 code
     * and a stream error give the same message; the stream error is also attached as the cause.
     */
    override fun logoutDevice(id: String, name: String, loginListener: LoginListener) {
        val disposable: Disposable =
            networkLoginInterfaceJwt.postDeviceSignout(DeviceLogoutRequest(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response.code == 200) {
                        loginListener.onDeviceLogoutSuccess(response)
                    } else {
                        loginListener.onDeviceLogoutError(Throwable("Unable to logout device: $name, please try again later."))
                    }
                }, { error ->
                    loginListener.onDeviceLogoutError(Throwable("Unable to logout device: $name, please try again later.", error))
                })
        disposable.addTo(disposables)
    }

    override fun verifyPurchase(
        apiRequestData: ApiRequestData,
        processIapVerificationCallback: ProcessIapVerificationCallback
    ) {
        val verifyPurchaseRequest = apiRequestData.generateVerifyRequest()
        val disposable: Disposable =
            networkLoginInterface.postVerifyPurchase(verifyPurchaseRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Both 200 and 201 count as a verified purchase. Any other code fails with the
                    // server message and an "HTTP <code>" cause, while stream errors are passed on
                    // unchanged.
                    if (it.code == 200 || it.code == 201) {
                        processIapVerificationCallback.verifyPurchaseSuccess(it)
                    } else {
                        processIapVerificationCallback.verifyPurchaseError(Throwable(it.message, Throwable("HTTP ${it.code}")))
                    }
                }, {
                    processIapVerificationCallback.verifyPurchaseError(it)
                })
        disposable.addTo(disposables)
    }

    /**
     * clear() disposes every tracked subscription but leaves the composite usable, so later calls
     * can still add to it; callbacks of disposed requests do not fire.
     */
    override fun cancel() {
        disposables.clear()
    }

    /**
     * Blocks the caller until the response arrives, and the callback is invoked on that same
     * calling thread.
     */
    override fun validateJwtToken(tokenValidationCallback: TokenValidationCallback) {
        try {
            val response =
                networkLoginInterfaceJwt.getUserJwtTokenValidity().subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).blockingGet()
            // Example: code 401 with validJwt false gets an UnauthorizedException cause. A 401
            // with validJwt true, like any other non-200 code, gets a plain Throwable cause
            // reading "HTTP <code>. <message>".
            if (response.code == 200) {
                tokenValidationCallback.onResponse(response.validJwt)
            } else if (response.code == 401 && !response.validJwt) {
                tokenValidationCallback.onFailure(
                    Throwable(
                        response.message,
                        UnauthorizedException("HTTP ${response.code}. ${response.message}")
                    )
                )
            } else {
                tokenValidationCallback.onFailure(
                    Throwable(
                        response.message,
                        Throwable("HTTP ${response.code}. ${response.message}")
                    )
                )
            }

        } catch (e: Exception) {
            // Exceptions from blockingGet, such as network failures, are handed to onFailure
            // instead of being thrown.
            tokenValidationCallback.onFailure(e)
        }
    }

    override fun setJwtTokenProvider(provider: LoginAPIService.JwtProvider) {
        this.jwtProvider = provider
    }
}
