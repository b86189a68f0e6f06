package com.welredor.queryengine.queries

import com.welredor.queryengine.interpreter.QueryDefinitions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The definition of a project.
 *
 * @param queries the queries for this project
 * @param queriesMetadata metadata for each query
 */
@Serializable
data class ProjectDefinition(
  val queries: QueryDefinitions,
  @SerialName("queries_metadata")
  val queriesMetadata: Map<String, String>,
)
