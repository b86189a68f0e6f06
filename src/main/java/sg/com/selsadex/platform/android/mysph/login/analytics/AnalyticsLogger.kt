/*
 * Declares the analytics events the login module can report: views and button clicks on the
 * quota-exceeded flow, each tied to the current LoginData, and biometric choices reported as
 * booleans. Callers depend only on this interface, so the way events are sent is left to each
 * implementation.
 */
package sg.com.selsadex.platform.android.mysph.login.analytics

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

interface AnalyticsLogger {

    fun sendQuotaExceededScreenViewEvent(loginData: LoginData)

    fun sendQuotaExceededOnLogoutEvent(loginData: LoginData)

    /**
     * The chosen session index is passed as a String, the same form the confirmation event uses.
     */
    fun sendQuotaExceededOnContinueClickEvent(loginData: LoginData, selectedSessionIndex: String)

    fun sendQuotaExceededOnCancelClickEvent(loginData: LoginData)

    /**
     * didConfirm records which answer the user gave, while selectedSessionIndex still identifies
     * the session the user picked.
     */
    fun sendQuotaExceededOnConfirmationClickEvent(
        loginData: LoginData,
        didConfirm: Boolean,
        selectedSessionIndex: String
    )

    fun sendQuotaExceededOnCustomerServiceClickEvent(loginData: LoginData)

    fun sendBiometricAuthenticationClickEvent(authenticated: Boolean)

    fun sendBiometricSettingsEnabledClickEvent(enabled: Boolean)

    fun sendBiometricEnabledClickEvent(enabled: Boolean)
}
