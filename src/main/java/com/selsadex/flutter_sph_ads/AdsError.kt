package com.selsadex.flutter_sph_ads

/** Error codes the ads channel answers with. */
enum class AdsError(val code: String) {
    InvalidArguments("INVALID_ARGUMENTS"),
    PrebidInitError("PREBID_INIT_ERROR"),
}
