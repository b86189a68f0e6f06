package sg.com.selsadex.network.util.oldcrypto

import java.util.Base64

/**
 * Base64 text in the old sun.misc style: lines of at most 76 characters joined by "\n".
 */
class BASE64Encoder {
    fun encode(data: ByteArray): String =
        Base64.getMimeEncoder(76, "\n".toByteArray()).encodeToString(data)
}
