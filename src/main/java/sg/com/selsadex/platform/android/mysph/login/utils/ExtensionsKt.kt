/*
 * Small extensions for appending CRLF-terminated lines, trimming a string's tail, and looking up
 * package info through the API that matches the running Android version.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun StringBuilder.appendNewLine(string: String) = this.append(string + "\r\n")

/**
 * "abcd".dropLastChars(2) gives "ab"; an empty string is returned unchanged.
 */
fun String.dropLastChars(numberOfChar: Int): String =
        if (this.isEmpty()) this else this.substring(0, this.length - numberOfChar)

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        getPackageInfo(packageName, flags)
    }
