package com.selsadex.flutter.flutter_sph_mobile.enums

enum class ScreenName(val value: String) {
    QUOTA_EXCEEDED("concurrency self service")
}
