package com.welredor.queryengine.queries

/**
 * A partial environment; every part is optional.
 */
data class PartialEnvironment(
  val sessionId: String? = null,
  val viewId: String? = null,
  val segments: Map<String, Map<String, Boolean>>? = null,
  val lookalikeModels: Map<String, Map<String, Map<String, Double>>>? = null,
)
