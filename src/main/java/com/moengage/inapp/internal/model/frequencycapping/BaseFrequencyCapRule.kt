package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.Serializable

/**
 * Abstract, so kotlinx.serialization treats it polymorphically; concrete subclasses must be
 * registered to decode.
 */
@Serializable
internal abstract class BaseFrequencyCapRule {

    /**
     * The maximum number of times the campaign should be shown to the user.
     */
    abstract val max: Int

    /**
     * The period for which the frequency capping is applied.
     */
    abstract val period: Int

    /**
     * The unit of time for the period.
     */
    abstract val unit: TimeUnit
}
