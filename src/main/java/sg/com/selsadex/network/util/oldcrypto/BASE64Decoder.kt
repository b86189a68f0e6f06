package sg.com.selsadex.network.util.oldcrypto

import java.util.Base64

/**
 * Reads Base64 text in the old sun.misc style; line breaks are skipped.
 */
class BASE64Decoder {
    fun decodeBuffer(text: String): ByteArray = Base64.getMimeDecoder().decode(text)
}
