/*
 * Holds a fixed set of string settings in an immutable data class, so instances compare by value
 * and can be copied with changes.
 */
package com.selsadex.mysph_mobile.models

data class IAPConfiguration(
    val pubId: String,
    val idpfBaseUrl: String,
    val webRedirectUrl: String,
    val webLoginAuthServer: String,
    val webLoginUrlClientId: String,
    val flavor: String,
    val biometricTitle: String,
    val biometricSubtitle: String,
    val biometricDescription: String,
    val mailingRecipient: String,
    val mailingSubject: String,
    val mailingAppName: String
)
