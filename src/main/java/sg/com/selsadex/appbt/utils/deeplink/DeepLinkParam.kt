package sg.com.selsadex.appbt.utils.deeplink

/**
 * The ad preview parameters of the last ad preview link (dfp_preview, test_adid, test_plid); the
 * ad requests read them. Null when the last link was no ad preview.
 */
object DeepLinkParam {
    var dfpPreview: String? = null
    var testAdid: String? = null
    var testPlid: String? = null
}
