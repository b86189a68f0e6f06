package sg.com.selsadex.fileprocessing.main.crypto

import java.security.MessageDigest

class MD5Encryptor {

    /**
     * Encrypt a String to MD5
     * @param[value] The string to be encrypted
     * @return The encrypted string
     */
    fun encrypt(value: String): String {
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(value.toByteArray())
        val digest = md5.digest()
        val buffer = StringBuffer()
        for (i in digest.indices) {
            // '0xff' to keep the int as a positive number
            var hex = Integer.toHexString(0xff and digest[i].toInt())
            // integers range is [0, 16) if less than 16 pad left with a 0
            if (hex.length < 2) {
                hex = "0$hex"
            }
            buffer.append(hex)
        }
        return buffer.toString()
    }

}
