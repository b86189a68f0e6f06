package sg.com.selsadex.platform.android.narada.usecases

import sg.com.selsadex.platform.android.narada.NaradaTopics

/**
 * Result of attempting to load topics: a failure, or a loaded [NaradaTopics] snapshot.
 */
sealed class TopicsFetchOutcome {

    /**
     * @property topics The loaded topics.
     */
    data class Success(val topics: NaradaTopics) : TopicsFetchOutcome()

    /**
     * @property code Failure code.
     * @property message Failure message.
     */
    data class Failure(val code: String, val message: String) : TopicsFetchOutcome()
}
