/*
 * Derives a deterministic name-based UUID by chaining three SHA-1 hashes: the host under the URL
 * namespace, the user id under that, then the account id under that. The result is returned as 32
 * uppercase hex characters without dashes.
 */
package unnamed

import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

object UuidGenerator {
  private const val VWO_HOST = "https://vwo.com"
  private val NAMESPACE_DNS: UUID = UUID.fromString("6ba7b810-9dad-11d1-80b4-00c04fd430c8")
  private val NAMESPACE_URL: UUID = UUID.fromString("6ba7b811-9dad-11d1-80b4-00c04fd430c8")

  /**
   * Null ids hash as empty strings, so a missing id still yields a UUID.
   */
  fun generateUuidHex(accountId: String?, userId: String?): String =
      generateUuid(
              uuid = accountId ?: "",
              namespace = generateUuid(uuid = userId ?: "", namespace = generateUuid(VWO_HOST, NAMESPACE_URL)))
          .toString()
          .replace(Regex("-"), "")
          .uppercase(Locale.getDefault())

  private fun generateUuid(uuid: String?, namespace: UUID?): UUID? {
    uuid ?: return null
    namespace ?: return null

    // Serialises the namespace big-endian into 16 bytes, which are prefixed to the name's bytes
    // before hashing.
    val byNameInternalBytes = ByteArray(16)

    var i = 0

    while (i < 8) {
      byNameInternalBytes[i] =
          (namespace.mostSignificantBits shr (7 - i) * 8 and 0xFF).toByte()
      byNameInternalBytes[8 + i] =
          (namespace.leastSignificantBits shr (7 - i) * 8 and 0xFF).toByte()
      i++
    }

    val nameHex: ByteArray = uuid.toByteArray()
    val nameBytes = ByteArray(nameHex.size + byNameInternalBytes.size)
    System.arraycopy(byNameInternalBytes, 0, nameBytes, 0, byNameInternalBytes.size)
    System.arraycopy(nameHex, 0, nameBytes, byNameInternalBytes.size, nameHex.size)

    val md = MessageDigest.getInstance("SHA-1")
    val sha1 = md.digest(nameBytes)

    // Forces version 5 and the RFC 4122 variant bits; for example, byte 6 of 0xA3 becomes 0x53.
    sha1[6] = (sha1[6].toInt() and 0x0f).toByte() /* clear version  */
    sha1[6] = (sha1[6].toInt() or 0x50).toByte() /* set to version 5  */
    sha1[8] = (sha1[8].toInt() and 0x3f).toByte() /* clear variant  */
    sha1[8] = (sha1[8].toInt() or 0x80).toByte() /* set to IETF variant  */

    var msb: Long = 0
    var lsb: Long = 0
    i = 0
    // Only digest bytes 0-15 are used, and the first eight form the value passed as the UUID's
    // high half.
    while (i < 8) lsb = lsb shl 8 or (sha1[i++].toLong() and 0xff)
    while (i < 16) msb = msb shl 8 or (sha1[i++].toLong() and 0xff)

    return UUID(lsb, msb)
  }
}
