/*
 * Converts traffic-source and user-session models to and from the entity types used for storage,
 * copying fields one for one. The only change of shape is the session's source: the entity holds a
 * list, while the model holds at most one TrafficSource.
 */
package com.moengage.core.internal.repository.utils

import com.moengage.core.internal.model.analytics.TrafficSource
import com.moengage.core.internal.model.analytics.UserSession
import com.moengage.core.internal.model.database.entity.analytics.TrafficSourceEntity
import com.moengage.core.internal.model.database.entity.analytics.UserSessionEntity

internal fun TrafficSourceEntity.toTrafficSource(): TrafficSource {
    return TrafficSource(
        source = source,
        medium = medium,
        campaignName = campaignName,
        campaignId = campaignId,
        sourceUrl = sourceUrl,
        content = content,
        term = term,
        extras = extras
    )
}

internal fun TrafficSource.toTrafficSourceEntity(): TrafficSourceEntity {
    return TrafficSourceEntity(
        source = source,
        medium = medium,
        campaignName = campaignName,
        campaignId = campaignId,
        sourceUrl = sourceUrl,
        content = content,
        term = term,
        extras = extras
    )
}

/**
 * Only the first stored source survives, and an empty list gives a null source. For example, an
 * entity with sources [A, B] maps to a session with source A, and mapping back yields [A].
 */
internal fun UserSessionEntity.toUserSession(): UserSession {
    return UserSession(
        sessionId = sessionId,
        startTime = startTime,
        source = source.firstOrNull()?.toTrafficSource(),
        lastInteractionTime = lastInteractionTime,
    )
}

/**
 * A null source becomes an empty list rather than a list holding null, which listOfNotNull
 * guarantees.
 */
internal fun UserSession.toUserSessionEntity(): UserSessionEntity {
    return UserSessionEntity(
        sessionId = sessionId,
        startTime = startTime,
        source = listOfNotNull(source?.toTrafficSourceEntity()),
        lastInteractionTime = lastInteractionTime,
    )
}
