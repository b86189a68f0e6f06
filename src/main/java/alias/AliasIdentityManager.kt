package alias

import com.vwo.packages.logger.enums.LogLevelEnum
import com.renvitor.models.user.RenvitorUserContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.FlagRequest
import unnamed.LocalStore
import unnamed.NetworkClient
import unnamed.SdkConfig

internal class AliasIdentityManager(private val sdk: FlagRequest) {

    /**
     * Mappings are persisted under this key as a JSON array of aliasId/userId objects.
     */
    private val STORE_KEY = "vwo_identity_store_final"
    private val userIdKey: String = "userId"
    private val aliasIdKey: String = "aliasId"
    private val lazyNetworkClient = lazy { NetworkClient() }
    /**
     * Only responses containing this prefix are parsed, so an empty array or error text leaves the
     * store untouched.
     */
    private val arrayPrefix = "[{"

    // --- Public entry point ---
    // Returns the userId mapped to the user's id, or null if there is none.
    suspend fun getAliasLinkedUserId(context: RenvitorUserContext?): String? {
        // A null context or id returns null before any store or network access.
        val actualUserId: String = context?.getIdBasedOnSpecificCondition() ?: return null

        // maybe there's already an associated user id
        getMappedId(actualUserId)?.let { return it }

        // call the fetch once.
        var associated = false
        val aliasIdRaw = context?.getIdBasedOnSpecificCondition()
        if (aliasIdRaw != null) {
            val known = getMappedId(aliasIdRaw)
            if (known == null) {
                // attempt to fetch only for aliasId
                val ids = "[\"$aliasIdRaw\"]"
                // Sends a one-element JSON array of ids, e.g. ["abc"].
                associated = maybeGetAllMappedIdAliasFromServer(ids)
            }
        }

        // Step 3: auto-return mapped userId if found
        if (associated){
            // Re-read from the store because the fetch has just merged new mappings into it.
            getMappedId(actualUserId)?.let{
                return it
            }
        }

        // Step 4: nothing found -> no mapped userId
        return null
    }

    suspend fun maybeGetAllMappedIdAliasFromServer(json: String): Boolean {
        // Bridges the callback-based IO launch into this suspend function. Both the success and
        // failure paths resume the continuation.
        val fetch = suspendCoroutine<Pair<Boolean, String>> { cont ->
            launchIoThreadAsync({
                // call network service
                val req = FetchAliasesBody(sdk, json)
                cont.resume(req.execute())
            }, { err ->
                sdk.logger?.log(
                    LogLevelEnum.ERROR,
                    "ALIAS_NETWORK_SDK_ERROR",
                    mapOf("err" to err.message.toString())
                )
                // A failure is reported as false, so callers treat it like a response with no
                // mappings.
                cont.resume(Pair(false,"Exception: "+ err.message))
            })
        }

        if(fetch.first && fetch.second.contains(arrayPrefix)){
            // Server entries are written over the stored ones, so on a duplicate aliasId the
            // server's userId wins.
            val existingMapping  = readMappings().toMutableMap()

            val responseArray = JSONArray(fetch.second)

            if (responseArray.length() > 0) {
                for (i in 0 until responseArray.length()) {
                    val jsonObject = responseArray.getJSONObject(i)
                    // getString throws when a field is missing, and that exception propagates to
                    // the caller.
                    val aliasIdKey = jsonObject.getString(this.aliasIdKey)
                    val userIdKey = jsonObject.getString(this.userIdKey)
                    existingMapping[aliasIdKey] = userIdKey
                }
            }

            // If the context has been collected, the merge is not saved, yet true is still
            // returned.
            val appContext = SdkConfig.appContextRef.get()
            val store = appContext?.let { LocalStore(it) }
            store?.let {
                val jsonArray = JSONArray()
                for ((aliasId, userId) in existingMapping) {
                    val obj = JSONObject().apply {
                        put(aliasIdKey, aliasId)
                        put(userIdKey, userId)
                    }
                    jsonArray.put(obj)
                }
                store.putString(STORE_KEY, jsonArray.toString())
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Every lookup re-reads and parses the whole stored array.
     */
    fun getMappedId(aliasId: String): String? {
        val map = readMappings()
        return map[aliasId]
    }

    fun readMappings(): Map<String, String> {
        val appContext = SdkConfig.appContextRef.get()
        val store = appContext?.let { LocalStore(it) }
        // A missing store, a missing value or a blank value all read as an empty map.
        val json = store?.getString(STORE_KEY)?.let { if (it.isNotBlank()) JSONArray(it) else JSONArray() } ?: JSONArray()
        val map = mutableMapOf<String, String>()
        if (json.length() > 0) {
            for (i in 0 until json.length()) {
                val jsonObject = json.getJSONObject(i)
                map[jsonObject.getString(aliasIdKey)] = jsonObject.getString(userIdKey)
            }
        }
        return map
    }

    /**
     * Launches an asynchronous function on the IO thread and handles exceptions.
     *
     * @param callback Suspend function to run on the IO dispatcher
     * @param errCallBack Callback function to handle any exceptions during processing
     *
     * Handles error reporting logic by:
     * - Calling the provided callback
     * - Catching and reporting any exceptions via errCallBack
     * - Using CoroutineExceptionHandler to manage coroutine errors
     */
    private fun launchIoThreadAsync(callback: suspend () -> Unit, errCallBack: (Throwable) -> Unit) {
        // Create coroutine exception handler to manage errors
        val coroutineExceptionHandler = ExceptionHandler(errCallBack)

        // Create new coroutine scope on IO dispatcher
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            try {
                // Execute callback
                callback.invoke()
            } catch (e: Exception) {
                // Handle any exceptions via error callback
                errCallBack.invoke(e)
            }
        }
    }

    /**
     * Receives Throwables that the Exception catch in launchIoThreadAsync does not, such as
     * Errors.
     */
    private class ExceptionHandler(private val callback: (Throwable) -> Unit) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            callback.invoke(exception)
        }
    }
}
