/*
 * Serializable holder for an optional content description, written under the key "text".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AccessibilityData(
  @SerialName(TEXT)
  val contentDescription: String?
) {

  internal companion object {
    private const val TEXT = "text"
  }

}
