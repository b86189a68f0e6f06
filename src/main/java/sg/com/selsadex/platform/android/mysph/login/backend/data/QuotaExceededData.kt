/*
 * Groups login data with the connected sessions, optional mailing data and optional order ids in
 * one immutable value.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

data class QuotaExceededData(
    val connectedSessions: List<ConnectedSession> = emptyList(),
    val loginData: LoginData,
    val mailingData: MailingData? = MailingData(),
    val orderIds: List<String>? = null
){
    companion object {
        /**
         * Takes loginData first but passes it in second place, matching the constructor's
         * parameter order.
         */
        fun make(loginData: LoginData,
                 connectedSessions: List<ConnectedSession>,
                 mailingData: MailingData?,
                 orderIds: List<String>?) = QuotaExceededData(connectedSessions, loginData, mailingData, orderIds)
    }
}
