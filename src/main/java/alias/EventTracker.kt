/*
 * Builds tracking-event payloads and sends them as POST requests for a flag client. createPayload
 * and buildSdkDebugPayload both go through buildPayload, which puts visitor data, SDK info and the
 * client's account and environment into an EventArchPayload. buildQueryParams and buildHeaders
 * produce the query map and the optional visitor headers. postEvents and postEventsQuietly wrap
 * these in a RequestOptions for the "/events/t" path and hand it to SdkHolder, after first calling
 * SdkHolder.init. Both post methods log failures instead of rethrowing them, and one shared
 * TrackingHelper instance is reached through the companion object.
 */
package alias

import com.vwo.models.user.FMEConfig
import com.vwo.packages.logger.enums.LogLevelEnum
import com.renvitor.RenvitorClient
import com.renvitor.models.Settings
import com.renvitor.models.request.Event
import com.renvitor.models.request.EventArchData
import com.renvitor.models.request.EventArchPayload
import com.renvitor.models.request.EventArchQueryParams.RequestQueryParams
import com.renvitor.models.request.Props
import com.renvitor.models.request.visitor.Visitor
import com.renvitor.models.user.RenvitorUserContext
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import unnamed.FlagLogger
import unnamed.FlagRequest
import unnamed.RequestOptions
import unnamed.SdkInfo
import unnamed.UuidGenerator

abstract class EventTracker {

    class TrackingHelper {

        /**
         * Log parameters for a failed POST: the HTTP method name plus the exception's toString
         * text, as used by postEventsQuietly.
         */
        class ErrorParams(e: Exception) : HashMap<String, String>() {
            init {
                put("method", HttpMethod.POST.method)
                put("err", e.toString())
            }
        }

        /**
         * Passes its arguments straight to buildPayload. With the defaults, the payload uses the
         * client's own account, and the visitor id is hashed with the account id.
         */
        fun createPayload(
            settings: Settings,
            context: RenvitorUserContext?,
            visitorId: String?,
            eventName: String,
            visitorUa: String?,
            visitorIp: String?,
            client: FlagRequest,
            isCustomAccount: Boolean = false,
            customAccountId: Int = 0,
            trackVisitor: Boolean = true
        ): EventArchPayload = buildPayload(
            context, visitorId, eventName, visitorUa, visitorIp, client, isCustomAccount, customAccountId, trackVisitor
        )

        /**
         * Builds the request from the given header and query maps, plus headers taken from the
         * visitor user agent and IP. The port falls back to 0 when the client has no account. Any
         * exception is logged at ERROR and swallowed, so callers get no failure signal.
         */
        fun postEvents(headerParams: Map<*, *>, query: Map<*, *>, visitorUA: String?, visitorIP: String?, client: FlagRequest) {
            try {
                SdkHolder.init()
                val headers: Map<String, String> = buildHeaders(visitorUA, visitorIP)
                val requestModel = RequestOptions(
                    client.hostname(HttpMethod.POST),
                    "POST", "/events/t", headerParams, query,
                    headers, client.scheme(), client.account?.port ?: 0, "application/json"
                )
                requestModel.extras = emptyMap()
                SdkHolder.send(requestModel, client)
                // Reached only when send returns without throwing. On failure the catch block
                // skips this, and the queued events stay in place.
                if (client.eventQueue().events.isNotEmpty()) {
                    client.eventQueue().events.clear()
                }
            } catch (error: Exception) {
                val logManager: FlagLogger? = client.logger
                logManager?.log(
                    LogLevelEnum.ERROR,
                    "NETWORK_CALL_FAILED",
                    ExceptionParams(error)
                )
            }
        }

        /**
         * Picks the client's account id unless a custom account is given. With trackVisitor the
         * visitor token is a hash of visitorId and that account id. Otherwise visitorId is used as
         * is, and a null id becomes the text "null" through toString.
         */
        private fun buildPayload(
            context: RenvitorUserContext?,
            visitorId: String?,
            eventName: String,
            visitorUa: String?,
            visitorIp: String?,
            client: FlagRequest,
            isCustomAccount: Boolean,
            customAccountId: Int,
            trackVisitor: Boolean
        ): EventArchPayload {
            val accountId = if (!isCustomAccount) client.accountId() else customAccountId
            val visitorToken: String = if (trackVisitor) {
                UuidGenerator.generateUuidHex(visitorId, accountId.toString())
            } else visitorId.toString()

            val data = EventArchData().apply {
                // Joins the token and the current epoch milliseconds, so token "abc" at time 1000
                // gives "abc-1000". Two events for one visitor in the same millisecond get the
                // same id.
                msgId = "$visitorToken-${Calendar.getInstance().timeInMillis}"
                visId = visitorToken
                sessionId = context?.sessionId
                // The user agent and IP are copied only when non-empty; otherwise those fields
                // keep their defaults.
                if (!visitorUa.isNullOrEmpty()) this.visitor_ua = visitorUa
                if (!visitorIp.isNullOrEmpty()) this.visitor_ip = visitorIp
            }

            val event = Event().apply {
                props = Props().apply {
                    sdkName = SdkInfo.sdkName
                    sdkVersion = SdkInfo.sdkVersion
                    // Custom accounts get no envKey here and, below, no Visitor. Their payload
                    // therefore carries no environment value.
                    if (!isCustomAccount) envKey = client.environmentKey()
                }
                name = eventName
                time = System.currentTimeMillis()
            }
            data.event = event

            var visitor: Visitor? = null
            if (!isCustomAccount) {
                visitor = Visitor().apply {
                    setProps(hashMapOf("vwo_fs_environment" to client.environmentKey()) as HashMap<String, Any>?)
                }
            }
            data.visitor = visitor

            return EventArchPayload().apply { d = data }
        }

        /**
         * Adds a header only for a non-empty value, so null or empty inputs give an empty map.
         */
        private fun buildHeaders(visitorUA: String?, visitorIP: String?): Map<String, String> {
            val headers = HashMap<String, String>()
            if (!visitorUA.isNullOrEmpty()) {
                headers["X-Device-User-Agent"] = visitorUA
            }
            if (!visitorIP.isNullOrEmpty()) {
                headers["VWO-X-Forwarded-For"] = visitorIP
            }
            return headers
        }

        internal fun buildQueryParams(
            visitorId: String,
            visitorUA: String?,
            visitorIP: String?,
            client: FlagRequest,
            isCustomAccount: Boolean,
            customAccountId: Int
        ): Map<String, String> {
            // The client's own account id always goes into the constructor. For custom accounts,
            // setA below then supplies the custom id.
            val accountId = client.accountId()
            val accountIdString = accountId.toString()
            val queryParams = RequestQueryParams(
                visitorId,
                accountIdString,
                client.environmentKey(),
                visitorUA,
                visitorIP,
                client.scheme() + "://" + client.hostname(HttpMethod.POST) + "/events/t"
            )
            if (isCustomAccount) {
                queryParams.setA(customAccountId.toString())
            } else {
                // client.account may be null, in which case a null envKey is passed on.
                queryParams.setEnv(client.account?.envKey)
            }
            queryParams.queryParams[""] = SdkInfo.sdkName
            queryParams.queryParams[""] = SdkInfo.sdkVersion
            queryParams.queryParams[""] = "Android"
            return queryParams.queryParams
        }
        /**
         * Uses settings["uuid"] when that key exists. Otherwise it hashes the token accountId_env
         * with the account id, so account 12 with env "k" hashes "12_k", and a missing account
         * gives "null_null". buildPayload gets trackVisitor false so the uuid is kept unhashed.
         */
        fun buildSdkDebugPayload(
            settings: Map<String, Any>,
            client: FlagRequest
        ): Map<String, Any?> {
            val accountId = client.account?.accountId
            val environment = client.account?.envKey
            val accountToken = accountId.toString() + "_" + environment?.toString()
            val trackVisitor = !settings.containsKey("uuid")
            val uuidToUse = if (trackVisitor) {
                UuidGenerator.generateUuidHex(accountToken, accountId.toString())
            } else settings["uuid"].toString()

            val payload = buildPayload(
                context = null,
                visitorId = uuidToUse,
                eventName = "vwo_sdkDebug",
                visitorUa = null,
                visitorIp = null,
                client = client,
                isCustomAccount = false,
                customAccountId = 0,
                trackVisitor = false
            )

            payload.d?.visId = uuidToUse
            // Replaces the Props filled in by buildPayload, which drops its sdkName and
            // sdkVersion. Only the env key and the extra properties set below remain.
            payload.d?.event?.props = Props()
            payload.d?.sessionId = (settings[""] as? Long) ?: FMEConfig.generateSessionId()

            payload.d?.event?.props?.apply {
                envKey = environment ?: ""
                additionalProperties = hashMapOf("vwo_fs_environment" to (environment ?: "")) as HashMap<String, Any>?
            }

            // Copies settings in insertion order and then adds identifiers on top. Later puts
            // overwrite earlier ones that share a key.
            val sdkDebugMeta = LinkedHashMap<String, Any>(settings).apply {
                payload.d?.visId?.let { put("uuid", it) }
                if (!containsKey("")) {
                    payload.d?.sessionId?.let { put("", it) }
                }
                put("", accountId ?: "")
                put("product", "")
                put("", SdkInfo.sdkName)
                put("", SdkInfo.sdkVersion)
                put("", "Android")
                // eventId is a name-based UUID of a fresh random UUID, inside a namespace derived
                // from the environment name, so each call yields a different id.
                val eventNamespaceUUID = UuidGenerator.nameUuid(environment ?: "", UuidGenerator.NAMESPACE_DNS)
                put("eventId", UuidGenerator.nameUuid(UUID.randomUUID().toString(), eventNamespaceUUID).toString())
            }
            payload.d?.event?.props?.vwoMeta = sdkDebugMeta as MutableMap<String?, Any?>

            // Turns the payload object into a generic map through the client's Jackson mapper,
            // then normalises its keys.
            val payloadMap = RenvitorClient.objectMapper.convertValue(payload, Map::class.java)
            return stringifyKeys(payloadMap)
        }

        /**
         * Recurses only into nested maps; lists are copied as they are. Null values and non-String
         * keys are dropped, so {"a": null, "b": 1} becomes {"b": 1}.
         */
        private fun stringifyKeys(map: Map<*, *>): Map<String, Any?> {
            val result = LinkedHashMap<String, Any?>()
            for ((key, value) in map) {
                val normalizedValue = if (value is Map<*, *>) stringifyKeys(value) else value
                if (normalizedValue != null && key is String) {
                    result[key] = normalizedValue
                }
            }
            return result
        }
        /**
         * Same request as postEvents, but with no visitor headers and with the given user agent
         * set on the request. It leaves the event queue untouched and logs failures only at DEBUG.
         */
        internal fun postEventsQuietly(headerParams: Map<*, *>, query: Map<*, *>, client: FlagRequest,visitorUserAgent: String) {
            try {
                SdkHolder.init()
                val headers: Map<String, String> = buildHeaders(null, null)
                val requestModel = RequestOptions(
                    client.hostname(HttpMethod.POST),
                    "POST", "/events/t", headerParams, query,
                    headers, client.scheme(), client.account?.port ?: 0, "application/json"
                )
                requestModel.userAgent = visitorUserAgent
                SdkHolder.send(requestModel, client)
            } catch (error: Exception) {
                val logManager: FlagLogger? = client.logger
                logManager?.log(
                    LogLevelEnum.DEBUG,
                    "NETWORK_CALL_FAILED",
                    ErrorParams(error)
                )
            }
        }

    }

    companion object {
        /**
         * One helper instance, shared by all callers in the module.
         */
        internal val helper = TrackingHelper()
    }
}
