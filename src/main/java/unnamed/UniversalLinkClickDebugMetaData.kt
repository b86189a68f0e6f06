/*
 * Serializable retry count and RetryReason for a universal link click, written under short keys,
 * with the reason going through RetryReasonSerializer.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UniversalLinkClickDebugMetaData(
  @SerialName(RETRY_COUNT) val retryCount: Int,
  @SerialName(RETRY_REASON)
  @Serializable(with = RetryReasonSerializer::class)
  val retryReason: RetryReason,
) {

  internal companion object {
    const val RETRY_COUNT = "r_c"
    const val RETRY_REASON = "r_r"
  }
}
