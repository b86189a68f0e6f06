package com.moengage.core.internal.data.userattributes

import android.content.Context
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.data.BACKEND_NAME_MAPPER
import com.moengage.core.internal.data.getDataType
import com.moengage.core.internal.data.isDataTrackingEnabled
import com.moengage.core.internal.data.isPortfolioLevelAttribute
import com.moengage.core.internal.data.reports.ReportSyncTriggerPoint
import com.moengage.core.internal.data.reports.ReportsManager
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.DataTypes
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.repository.CoreRepository
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import unnamed.LogLevel
import unnamed.print

internal class UserIdentityHandler(private val sdkInstance: SdkInstance) {

    private val tag = "Core_UserIdentityHandler"

    /**
     * Identifies a user by setting one or more user identifiers.
     * On multiple calls to this method only the tracked identifier will be updated.
     * Any identifier tracked earlier using this call will still be applicable.
     *
     * When a project id is configured, only the "uid" identifier is tracked.
     *
     * @param context Application context.
     * @param identity Map containing the user identifiers.
     * @param onSuccess Callback method called after successfully tracking the identity
     * @param onFailure Callback method called if tracking the identity fails
     */
    fun identifyUser(
        context: Context,
        identity: Map<String, String>,
        onSuccess: () -> Unit = {},
        onFailure: (MoERequestFailure) -> Unit = { _ -> },
    ) {
        sdkInstance.logger.print(LogLevel.DEBUG, null, { listOf(Pair("identifiers", Json.encodeToString(identity))) }) {
            "$tag identifyUser() : Identifying user with identifiers: "
        }
        // When tracking is disabled, nothing is stored and the caller gets an SdkState failure.
        if (isDataTrackingEnabled(context,sdkInstance).not()) {
            sdkInstance.logger.print { "$tag identifyUser(): Data tracking is disabled, Cannot set user identity" }
            onFailure(MoERequestFailure(MoERequestFailureReason.SdkState, "Data tracking is disabled"))
            return
        }

        // With no project id, every identifier passed in is tracked.
        if (sdkInstance.initConfig.projectConfig.projectId.isBlank()) {
            updateIdentity(
                context,
                identity,
                onSuccess = onSuccess,
                onFailure = onFailure
            )
            return
        }

        sdkInstance.logger.print { "$tag updateIdentifier(): filtering identifiers due to project configuration" }
        // With a project id, only "uid" is kept and any other keys are dropped without notice.
        val uid = identity["uid"]
        if (uid == null) {
            onFailure(
                MoERequestFailure(
                    MoERequestFailureReason.InvalidParameters,
                    "No 'uid' to track for the configured project"
                )
            )
            return
        }
        sdkInstance.logger.print { "$tag updateIdentifier(): tracking uid" }
        updateIdentity(
            context,
            mapOf("uid" to uid),
            onSuccess = onSuccess,
            onFailure = onFailure
        )
    }

    /**
     * Checks if the given user attribute is also to be sent as an identity.
     *
     * @param attribute The user attribute to check.
     * @return `true` if the attribute value is a string and its backend name is one of the identities in the
     * remote data tracking configuration, otherwise `false`.
     */
    fun isUserAttributeAnIdentity(attribute: Attribute): Boolean {
        // Only string values can be identities, whatever the attribute name.
        if (getDataType(attribute.value) != DataTypes.STRING) {
            return false
        }

        // Names with no mapping are compared with the remote identities as they are.
        val backendName = BACKEND_NAME_MAPPER[attribute.name] ?: attribute.name

        return sdkInstance.remoteConfig.dataTrackingConfig.identities.contains(backendName)
    }

    /**
     * Handles the alias tracked for the user.
     *
     * It stores the identifiers with the alias as the new uid, stores the identifiers with the current uid
     * as the previous identifiers, and stores the alias as the uid set in the user attributes.
     *
     * @param context The Android application context.
     * @param currentUid The current UID of the user.
     * @param alias The alias to be set as the new UID.
     */
    fun onAliasTracked(context: Context, currentUid: String, alias: String) {
        try {
            sdkInstance.logger.print { "$tag onAliasTracked() : Current UID: $currentUid, Alias: $alias" }
            val storageProvider = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            // Existing data is batched before the alias changes the stored identity.
            ReportsManager.batchData(context, sdkInstance)
            // With nothing stored, both maps hold only "uid".
            val storedIdentity = storageProvider.userIdentity ?: emptyMap()

            // The alias replaces uid, and all other stored identifiers carry over to both the new
            // and the previous map. For example, stored {uid=a, email=e} with currentUid "a" and
            // alias "b" gives new {uid=b, email=e} and previous {uid=a, email=e}.
            val updatedIdentityMutable = mutableMapOf<String, String>().apply {
                putAll(storedIdentity)
                put("uid", alias)
            }
            val updatedIdentity = updatedIdentityMutable.toMap()
            sdkInstance.logger.print { "$tag onAliasTracked() : Updated Identifiers: $updatedIdentity" }
            storageProvider.storeUserIdentity(updatedIdentity)

            val previousIdentityMutable = mutableMapOf<String, String>().apply {
                putAll(storedIdentity)
                // The previous uid comes from the currentUid argument, not from the stored
                // identity.
                put("uid", currentUid)
            }
            val previousIdentity = previousIdentityMutable.toMap()
            sdkInstance.logger.print { "$tag onAliasTracked() : Previous Identifiers: $previousIdentity" }
            storageProvider.storePreviousUserIdentity(previousIdentity)
            storageProvider.storeUserAttributeUniqueId(alias)
            ReportsManager.createBatchAndAsyncServerSync(
                context, sdkInstance, ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, isRealTimeSync = true
            )
        } catch (throwable: Throwable) {
            // Failures here are only logged, because this method has no callback to report them.
            sdkInstance.logger.print(LogLevel.ERROR, throwable) {
                "$tag onAliasTracked() : "
            }
        }
    }

    /**
     * Handles updates to the remote configuration.
     *
     * It returns early if the tracking configuration has no identifiers or does not contain the "uid" key.
     * Otherwise it retrieves the stored user attribute "uid" from local storage and adds it to the
     * stored user identifiers, unless they already contain a "uid".
     *
     * @param context The Android application context.
     */
    fun onRemoteConfigUpdate(context: Context) {
        try {
            sdkInstance.logger.print { "$tag onRemoteConfigUpdate() : " }
            val trackingIdentifiers: Set<String> = sdkInstance.remoteConfig.dataTrackingConfig.identities
            // If identifiers to track is empty return early
            if (trackingIdentifiers.isEmpty()) {
                sdkInstance.logger.print { "$tag onRemoteConfigUpdate() : No identifiers to update." }
                return
            }

            // If uid is not in identifiers to track then nothing is needed to do
            if (!trackingIdentifiers.contains("uid")) {
                sdkInstance.logger.print { "$tag onRemoteConfigUpdate() : uid is not an identifier, nothing to copy." }
                return
            }

            // copy value of uid into stored user identifiers with "uid" key.
            val storageProvider: CoreRepository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val storedUid = storageProvider.userAttributeUniqueId

            // Only a non-empty uid user attribute is copied into the identifiers.
            if (storedUid.isNullOrEmpty()) {
                sdkInstance.logger.print { "$tag onRemoteConfigUpdate() : USER_ATTRIBUTE_UNIQUE_ID is null or blank, nothing to copy" }
                return
            }

            // Get current user identifiers
            val storedIdentifiers = storageProvider.userIdentity ?: emptyMap()

            // If uid is already present, we don't need to do anything
            if (storedIdentifiers.containsKey("uid")) {
                sdkInstance.logger.print { "$tag onRemoteConfigUpdate() : uid already present in stored identifiers, nothing to copy." }
                return
            }

            // Create a mutable map, copy existing identifiers, and add "uid" key
            val updatedIdentifiers = mutableMapOf<String, String>().apply {
                putAll(storedIdentifiers)
                put("uid", storedUid)
            }

            // Save the updated identifiers
            storageProvider.storeUserIdentity(updatedIdentifiers.toMap())
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, throwable) { "$tag onRemoteConfigUpdate() : " }
        }
    }

    /**
     * Handles user attribute tracking and updates the user identity.
     *
     * It maps the attribute name to a backend name, skips portfolio-level attributes other than "uid",
     * and then updates the user identity with the attribute value.
     *
     * @param context The Android application context.
     * @param attribute The user attribute object containing its name and value.
     * @param trackAttribute A lambda function to be executed for tracking the attribute.
     */
    fun onUserAttributeTracked(context: Context, attribute: Attribute, trackAttribute: () -> Unit = {}) {
        sdkInstance.logger.print { "$tag onUserAttributeTracked(): $attribute" }
        val identifier = BACKEND_NAME_MAPPER[attribute.name] ?: attribute.name
        // A portfolio-level attribute is accepted as an identifier only when its backend name is
        // "uid". On this return, trackAttribute is not called.
        if(attribute.isPortfolioLevelAttribute() && identifier != "uid") {
            sdkInstance.logger.print(LogLevel.WARN) { "$tag onUserAttributeTracked(): ${attribute.name} can't be tracked as identifier at portfolio level" }
            return
        }
       // The value is stored in its toString() form, so non-string values become text identifiers.
       updateIdentity(context = context, incomingIdentity = mapOf(identifier to attribute.value.toString()), trackAttribute = trackAttribute)
    }

    /**
     * Updates the user's identity by merging new identifiers with existing ones.
     *
     * This function takes a new set of identifiers, filters out any blank keys or values,
     * compares them with the stored identifiers, and then persists any changes.
     *
     * @param context The Android application context.
     * @param incomingIdentity A map of identifiers to be set or updated.
     * @param trackAttribute A lambda function called to track the attribute once the identifiers are processed.
     * @param onSuccess Callback called after the identifiers are processed successfully.
     * @param onFailure Callback called if there are no valid identifiers or processing fails.
     */
    internal fun updateIdentity(
        context: Context,
        incomingIdentity: Map<String, String>,
        trackAttribute: () -> Unit = {},
        onSuccess: () -> Unit = {},
        onFailure: (MoERequestFailure) -> Unit = {  }
    ) {
        try {
            sdkInstance.logger.print { "$tag updateIdentifier() : incoming identifiers: $incomingIdentity" }
            val storageProvider: CoreRepository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val storedIdentity: Map<String, String>? = storageProvider.userIdentity
            sdkInstance.logger.print(LogLevel.DEBUG, null, { listOf(Pair("storedIdentifiers", Json.encodeToString(storedIdentity))) }) {
                "$tag updateIdentifier() : stored identifiers:$storedIdentity"
            }

            val filteredIncomingIdentityMutable = mutableMapOf<String, String>()
            incomingIdentity.forEach {
                if (it.key.isNotBlank()) {
                    filteredIncomingIdentityMutable[it.key] = it.value
                }
            }

            // Blank keys are dropped first, then blank values. For example, {"uid"="", " "="x"}
            // leaves nothing, which is reported as InvalidParameters.
            val updatedIdentity = filteredIncomingIdentityMutable.filterValues { it.isNotBlank() }.toMap()
            if (updatedIdentity.isEmpty()) {
                sdkInstance.logger.print { "$tag updateIdentifier() : No identifiers to update." }
                // The attribute is still tracked when no identifier is valid, so a blank value
                // does not block attribute tracking.
                trackAttribute()
                onFailure.invoke(MoERequestFailure(MoERequestFailureReason.InvalidParameters, "No valid identifiers to set"))
                return
            }

            // First identity for this instance: there is nothing to store as previous, and
            // listeners get a "set" notification rather than an "updated" one.
            if (storedIdentity == null) {
                sdkInstance.logger.print { "$tag updateIdentifier() : No identifiers set earlier." }
                ReportsManager.batchData(context, sdkInstance)
                storageProvider.storeUserIdentity(updatedIdentity)
                updatedIdentity["uid"]?.let { storageProvider.storeUserAttributeUniqueId(it) }
                trackAttribute()
                Notifier.onUserIdentitySet(sdkInstance, updatedIdentity)
                // onSuccess runs before the sync is started, so the callback does not wait for the
                // network.
                onSuccess()
                ReportsManager.createBatchAndAsyncServerSync(
                    context, sdkInstance, ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, isRealTimeSync = true
                )
                return
            }

            // Only incoming keys are compared, so stored identifiers left out of this call are
            // kept and never count as a change. For example, stored {uid=a, email=x} with incoming
            // {uid=a} is unchanged, so nothing is batched or written.
            val isIdentifierChanged = updatedIdentity.any { storedIdentity[it.key] != it.value }
            if (isIdentifierChanged.not()) {
                trackAttribute()
                sdkInstance.logger.print { "$tag updateIdentity() : All the set identities are already present, nothing to process" }
                onSuccess()
                return
            }
            if (storedIdentity == updatedIdentity) {
                onSuccess()
                return
            }
            sdkInstance.logger.print { "$tag updateIdentity() : Identity will batch existing data and update identity." }
            // Batching runs before any identity write, so data pending up to this point is batched
            // while the old identifiers are still stored.
            ReportsManager.batchData(context, sdkInstance)
            // The previous identity is the full stored map before merging, not only the keys that
            // changed.
            storageProvider.storePreviousUserIdentity(storedIdentity)

            val mergedIdentityMutable = mutableMapOf<String, String>()
            mergedIdentityMutable.putAll(storedIdentity)
            // Incoming values override stored ones for the same key. For example, stored {uid=a,
            // email=x} merged with {uid=b} gives {uid=b, email=x}.
            mergedIdentityMutable.putAll(updatedIdentity)
            val mergedIdentity = mergedIdentityMutable.toMap()
            sdkInstance.logger.print(LogLevel.DEBUG, null, { listOf(Pair("updatedIdentifiers", Json.encodeToString(mergedIdentity))) }) {
                "$tag updateIdentifier() : update identifiers:$mergedIdentity"
            }
            sdkInstance.logger.print { "$tag updateIdentifier() : Merged identifiers: $mergedIdentity" }
            storageProvider.storeUserIdentity(mergedIdentity)
            // The uid user attribute is rewritten only when "uid" is among the incoming
            // identifiers, which keeps it in step with the stored identity.
            updatedIdentity["uid"]?.let { storageProvider.storeUserAttributeUniqueId(it) }
            trackAttribute()
            Notifier.onUserIdentityUpdated(sdkInstance, mergedIdentity, storedIdentity)
            onSuccess()
            ReportsManager.createBatchAndAsyncServerSync(
                context, sdkInstance, ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, isRealTimeSync = true
            )
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, throwable) { "$tag updateIdentifier() : " }
            // The exception message is passed to onFailure, falling back to "Unknown error" when
            // it is null.
            onFailure.invoke(MoERequestFailure(MoERequestFailureReason.UnknownError, throwable.message ?: "Unknown error", throwable))
        }
    }
}
