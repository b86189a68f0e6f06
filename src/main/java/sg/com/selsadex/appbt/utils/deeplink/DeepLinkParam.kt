package sg.com.selsadex.appbt.utils.deeplink

/**
 * Ad test parameters taken from a deep link (dfp_preview, test_adid, test_plid); read when banners
 * are built.
 */
object DeepLinkParam {
    var dfpPreview: String? = null
    var testAdid: String? = null
    var testPlid: String? = null
}
