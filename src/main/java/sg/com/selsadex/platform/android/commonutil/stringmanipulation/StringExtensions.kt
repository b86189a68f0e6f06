package sg.com.selsadex.platform.android.commonutil.stringmanipulation

/**
 * Mask email address by replacing portion of it with a mask character like '*'.
 *
 * E.g, "Abcdefgh8@gmail.com" will be masked as "Abc******@gmail.com"
 *
 * @param maskString character to be used to replace portion of the email address, it would be
 * repeated as many time as required. (default is '*')
 *
 * @param maxVisibleLength Max number of initial char to leave visible in the masked email string.
 * (default is 3)
 *
 * @param minMaskLength Minimum length of mask required to mask the string. (default is 3)
 */
public fun String.maskEmail(
    maskString: String = "*",
    maxVisibleLength: Int = 3,
    minMaskLength: Int = 3,
): String {
    // Splits on the first '@'; any later '@' stays in the tail.
    val atIndex = this.indexOf('@')
    // With no '@', or one at the start or end, the string is returned unmasked.
    if (atIndex > 0 && atIndex != (this.length - 1)) {
        val front = this.substring(startIndex = 0, endIndex = atIndex)
        val tail = this.substring(startIndex = atIndex + 1)
        val visibleFront = front.take(maxVisibleLength.coerceAtMost(front.length))
        val maskLength = (front.length - visibleFront.length).coerceAtLeast(minMaskLength)
        val maskedFront = "$visibleFront${maskString.repeat(maskLength)}"
        return "$maskedFront@$tail"
    }
    return this
}

/**
 * Mask the string with mask character like '*'.
 */
public fun String.maskString(
    showLength: Int = 5,
    maskLength: Int = 10,
): String {
    // Empty input stays empty rather than becoming a bare run of stars.
    return if (this.isNotEmpty()) {
        "${this.take(showLength)}${"*".repeat(maskLength)}"
    } else {
        this
    }
}

public fun String.prefixNonBlank(prefix: String, separator: String = " "): String {
    // A blank prefix returns the string unchanged, with no separator added.
    return prefix.ifBlank { null }?.let { "${it}$separator${this}" } ?: this
}

public fun String.suffixNonBlank(suffix: String, separator: String = "::"): String {
    return suffix.ifBlank { null }?.let { "${this}$separator${it}" } ?: this
}

/**
 * Removes the common indent of all lines and
 * converts multiline string to single line
 */
public fun String.singleLine(): String {
    // trimIndent also drops a blank first and last line; newlines are removed without inserting
    // spaces.
    return this.trimIndent().replace("\n", "")
}
