/*
 * Contract for running parsed queries against a user's state. init seeds the state from a session
 * and cached events, and process folds in new events. The update methods apply external state or
 * environment changes, and each returns a Result holding the new UserState and error messages.
 * create parses the project's queries with an Interpreter and passes them, with the event segments
 * and metadata, to QueryManagerImpl.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.Event
import com.welredor.queryengine.PropertyType
import com.welredor.queryengine.interpreter.Interpreter

/**
 * Takes a Project and returns an execution instance in the returned interpreter which allows you to call back into the execution instance
 */
internal interface QueryManager<P> {
    fun init(
        userState: UserState,
        sessionId: String,
        eventsCache: List<Event<P>>,
    ): Result

    fun process(
        userState: UserState,
        events: List<Event<P>>,
    ): Result

    fun updateExternalState(
        userState: UserState,
        stateMap: String,
    ): Pair<Result, String>

    fun updateEnvironment(
        userState: UserState,
        environment: PartialEnvironment,
    ): Result

    fun calculateDelta(
        stateMap: QueryStates,
        lastSent: QueryStates,
    ): String

    fun getQueryIds(): Set<String>

    /**
     * Result carries the updated user state together with any error messages from the call.
     */
    data class Result(
        val userState: UserState,
        val errors: List<String>,
    )

    companion object {
        @JvmStatic
        fun <P> create(project: ProjectDefinition, propertyType: PropertyType<P>): QueryManager<P> {
            // Queries are parsed once here, and the parsed form goes to QueryManagerImpl along
            // with the raw segments from project.queries.
            val queries = Interpreter(propertyType).parse(project.queries)

            return QueryManagerImpl(
                queries,
                project.queries.eventSegments,
                propertyType,
                project.queriesMetadata,
            )
        }
    }
}
