package com.moengage.core.internal.repository.local.user

import com.moengage.core.internal.model.database.entity.AttributeEntity
import com.moengage.core.model.IntegrationPartner
import com.moengage.core.model.data.UserAttributeLevel

/**
 * Local storage contract for user attributes, identity maps, registration state and partner ids.
 */
internal interface UserLocalRepository {
    /**
     * Returns a unique id which can be assigned as a unique id to a user attribute.
     */
    val userAttributeUniqueId: String

    /**
     * Store the newly created unique id for a new or existing user-attribute
     */
    fun storeUserAttributeUniqueId(uniqueId: String)

    /**
     * Add or update user attribute.
     */
    fun addOrUpdateAttribute(attribute: AttributeEntity)

    /**
     * Variant of storeUserAttributeUniqueId that takes the whole attribute entity instead of the
     * bare id.
     */
    fun storeUserAttributeUniqueId(attribute: AttributeEntity)

    /**
     * Find user-attribute details for the required name and type
     */
    fun getAttributeByName(attributeName: String, attributeLevel: UserAttributeLevel): AttributeEntity?

    /**
     * Get the current user-id.
     */
    fun getCurrentUserId(): String?

    /**
     * The unique id associated with the current user.
     */
    fun getUserUniqueId(): String

    /**
     * A flag that returns if the user is registered before.
     */
    fun isUserRegistered(): Boolean

    /**
     * Store the user registration state.
     */
    fun storeUserRegistrationState(state: Boolean)

    /**
     * getUserIdentity reads this map back and removeUserIdentity deletes it.
     */
    fun storeUserIdentity(identity: Map<String, String>)

    fun getUserIdentity(): Map<String, String>

    fun removeUserIdentity()

    /**
     * Stored apart from the current identity, with its own getter and remover, so each can be
     * changed without touching the other.
     */
    fun storePreviousUserIdentity(identity: Map<String, String>)

    fun getPreviousUserIdentity(): Map<String, String>

    fun removePreviousUserIdentity()

    fun removeUserConfigurationOnLogout()

    /**
     * Fetch the store unique id for a partner
     */
    fun getPartnerIntegrationUniqueId(partner: IntegrationPartner): String

    /**
     * Store the unique id provided by the partner
     */
    fun storePartnerIntegrationUniqueId(partner: IntegrationPartner, id: String)
}
