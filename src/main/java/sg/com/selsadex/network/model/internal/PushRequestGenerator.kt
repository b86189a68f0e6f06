/*
 * Builds a PushRequest from named arguments whose defaults match PushRequest's own. Callers write
 * PushRequestGenerator(...) through the invoke operator, and publicationName is passed on as the
 * pub field.
 */
package sg.com.selsadex.network.model.internal

object PushRequestGenerator {
  operator fun invoke(
    deviceId: String = "",
    platform: String = "Android",
    provider: String = "firebase",
    publicationName: String = "",
    token: String = "",
    topic: String = "",
    pushToken: String = "",
    tokens: Map<String, String> = emptyMap(),
    topics: Map<String, String> = emptyMap()
  ) = PushRequest(
    deviceId = deviceId,
    platform = platform,
    provider = provider,
    pub = publicationName,
    token = token,
    topic = topic,
    pushToken = pushToken,
    tokens = tokens,
    topics = topics
  )
}
