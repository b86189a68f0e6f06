/*
 * Declares internal string keys for batch and device-attribute payloads, plus a check that is true
 * when a BatchIdentifiers has any of its five identifier fields set.
 */
package com.moengage.core.internal.model.data

internal const val ATTR_DEVICE_ATTRIBUTE = "device"
internal const val ATTR_CUSTOM_DEVICE_ATTRIBUTE = "custom_attributes"
internal const val BATCH_ATTR_VIEWS_INFO = "viewsInfo"
internal const val BATCH_ATTR_VIEWS_COUNT = "viewsCount"
internal const val BATCH_ATTR_SOURCE = "source"
internal const val BATCH_ATTR_INTEGRATION_TYPE = "integrations"
internal const val BATCH_ATTR_FEATURES_USAGE = "featuresUsage"
internal const val BATCH_ATTR_SEGMENT_ID = "segment_id"
internal const val BATCH_ATTR_M_PARTICLE_ID = "m_particle_id"
internal const val BATCH_ATTR_SESSION = "session"

/**
 * Key for the integrated modules meta.
 */
internal const val INTEGRATED_MODULES_META_KEY = "integratedModules"

@Suppress("DEPRECATION")
public fun BatchIdentifiers.hasAnyIdentifier(): Boolean {
    // Short-circuits on the first non-null field and returns false only when all five are null, so
    // an object with only mParticleAnonymousId set returns true.
    return moeUserId != null ||
        userIdentities != null ||
        previousIdentities != null ||
        segmentAnonymousId != null ||
        mParticleAnonymousId != null
}
