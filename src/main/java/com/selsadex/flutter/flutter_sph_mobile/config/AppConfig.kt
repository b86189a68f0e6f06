package com.selsadex.flutter.flutter_sph_mobile.config

/**
 * Process-wide mutable settings; each value stays empty or false until assigned.
 */
object AppConfig {
    var serviceCode: String = ""
    var appName: String = ""
    var pubId: String = ""
    var deviceId: String = ""
    var pushId: String = ""
    /** The identity platform's API key, which its purchase API wants too. */
    var idpfApiKey: String = ""

    var usePushId: Boolean = false
}
