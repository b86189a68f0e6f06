/*
 * Wraps a user type string; isAnonymous holds only for the exact, case-sensitive value that
 * ANONYMOUS carries.
 */
package com.selsadex.flutter.flutter_sph_mobile.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VisitorCategory(val userType: String) {
    companion object {
        val ANONYMOUS: VisitorCategory = VisitorCategory("anonymous")
    }

    val isAnonymous: Boolean
        get() = userType == "anonymous"
}
