/*
 * Turns SDK objects into maps of plain values by reflection, reading their public no-argument
 * getters. payloadToMap runs each getter value through codecSafe and stores it under the getter
 * name with its prefix stripped. Names listed in NAMED_FIELDS are also copied under a common key,
 * and all other names go to customData. campaignToMap reads two fixed getters as strings.
 * clickActionToMap builds an action type, value and data from whatever getters the action exposes.
 * The object holds no mutable state, so each call stands alone.
 */
package com.selsadex.flutter.flutter_narada

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

@Instrumented
internal object NaradaPayloadMapper {
  private const val TAG = "flutter_narada"

  /**
   * Maps stripped getter names to common keys, and several names share one key, such as message
   * and body both giving body. Class.methods has no fixed order, so when two such getters both
   * return values, the one read last wins.
   */
  private val NAMED_FIELDS: Map<String, String> = mapOf(
    "title" to "title",
    "message" to "body",
    "body" to "body",
    "url" to "deepLink",
    "deeplink" to "deepLink",
    "deepLink" to "deepLink",
    "largeIconUrl" to "imageUrl",
    "bigPictureIconUrl" to "imageUrl",
    "urlImageString" to "imageUrl",
    "imageUrl" to "imageUrl",
    "issueIdAndroid" to "issueId",
    "issueId" to "issueId",
    "pub" to "pub",
    "action" to "action",
    "launchInBrowser" to "launchInBrowser",
    "messageId" to "messageId",
    "downloadUrl" to "downloadUrl",
    "articleId" to "articleId",
    "utmSource" to "utmSource",
    "screenName" to "screenName",
  )

  fun payloadToMap(payload: Any?, origin: String = "push"): Map<String, Any?> {
    if (payload == null) {
      return mapOf("origin" to origin, "providerSource" to "unknown")
    }

    val normalized = mutableMapOf<String, Any?>()
    val raw = mutableMapOf<String, Any?>()

    // A getter named getTitle becomes title and isLaunchInBrowser becomes launchInBrowser.
    payload.javaClass.methods
      .asSequence()
      .filter { it.parameterCount == 0 }
      .filter { it.name.startsWith("get") || it.name.startsWith("is") }
      .filter { it.name != "getClass" }
      .forEach { method ->
        val bareName = method.name.removePrefix("get").removePrefix("is")
          .replaceFirstChar { it.lowercaseChar() }
        // A getter that throws is skipped just like one that returns null, so neither leaves a key
        // in raw or normalized.
        val rawValue = runCatching {
          method.isAccessible = true
          method.invoke(payload)
        }.getOrNull() ?: return@forEach
        val value = codecSafe(rawValue) ?: return@forEach
        raw[bareName] = value
        val mapped = NAMED_FIELDS[bareName]
        // Only largeIconUrl gives way to an imageUrl that is already set. Every other source name
        // overwrites its key.
        if (mapped != null && !(mapped == "imageUrl" && normalized.containsKey("imageUrl") && bareName == "largeIconUrl")) {
          normalized[mapped] = value
        }
      }

    // Holds the raw entries whose stripped name is not a key of NAMED_FIELDS.
    val customData = mutableMapOf<String, Any?>()
    for ((key, value) in raw) {
      if (key !in NAMED_FIELDS.keys) customData[key] = value
    }

    // No value in NAMED_FIELDS is origin or providerSource, so the normalized entries cannot
    // replace those two.
    return buildMap {
      put("origin", origin)
      put("providerSource", "unknown")
      putAll(normalized)
      put("customData", customData)
      put("rawPayload", raw)
    }
  }

  fun campaignToMap(campaign: Any?): Map<String, Any> {
    // A null campaign still yields both keys, each set to an empty string.
    if (campaign == null) return mapOf("campaignId" to "", "campaignName" to "")
    return mapOf(
      "campaignId" to readCampaignField(campaign, "getCampaignId"),
      "campaignName" to readCampaignField(campaign, "getCampaignName"),
    )
  }

  fun clickActionToMap(action: Any?): Map<String, Any?> {
    if (action == null) return emptyMap()
    // A class named OpenUrl gives the type openUrl.
    val sealedName = action.javaClass.simpleName
      .replaceFirstChar { it.lowercaseChar() }

    val fields = action.javaClass.methods
      .asSequence()
      .filter { it.parameterCount == 0 }
      .filter { it.name.startsWith("get") }
      .filter { it.name != "getClass" }
      .mapNotNull { method ->
        val name = method.name.removePrefix("get")
          .replaceFirstChar { it.lowercaseChar() }
        val value = runCatching {
          method.isAccessible = true
          method.invoke(action)
        }.getOrNull()
        if (value == null) null else name to value
      }
      .toMap()

    // Picks url first, then route, then action. Keys are stripped getter names, so getUrl supplies
    // url.
    val primary = (fields["url"] ?: fields["route"] ?: fields["action"])?.toString()
    // If data is not a Map, the result is an empty map. Keys become strings, and entries whose
    // value codecSafe turns into null are dropped.
    val data = (fields["data"] as? Map<*, *>)?.entries
      ?.mapNotNull { (k, v) -> codecSafe(v)?.let { "$k" to it } }
      ?.toMap()
      ?: emptyMap()

    return mapOf(
      "actionType" to sealedName,
      "actionValue" to primary,
      "actionData" to data,
    )
  }

  /**
   * Returns an empty string when the getter is missing, throws or returns null.
   */
  private fun readCampaignField(campaign: Any, getterName: String): String {
    return runCatching {
      val method = campaign.javaClass.getMethod(getterName)
      method.isAccessible = true
      method.invoke(campaign)?.toString()
    }.getOrNull() ?: ""
  }

  /**
   * Float is kept as it is, but any other Number not listed is widened, so a Short 3 becomes 3.0.
   * Collections drop null elements, and maps drop entries with null values.
   */
  private fun codecSafe(value: Any?): Any? = when (value) {
    null -> null
    is String, is Boolean, is Int, is Long, is Double -> value
    is Float -> value
    is Number -> value.toDouble()
    is Enum<*> -> value.name
    is Collection<*> -> value.mapNotNull { codecSafe(it) }
    is Map<*, *> -> value.entries
      .mapNotNull { (k, v) -> v?.let { codecSafe(it) }?.let { "$k" to it } }
      .toMap()
    else -> {
      // Any other type is logged and turned into its toString text, or into null if toString
      // throws.
      LogInstrumentation.d(TAG, "codec: degrading ${value.javaClass.name} to String")
      runCatching { value.toString() }.getOrNull()
    }
  }
}
