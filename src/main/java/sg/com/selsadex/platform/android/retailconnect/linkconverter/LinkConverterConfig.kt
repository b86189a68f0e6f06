package sg.com.selsadex.platform.android.retailconnect.linkconverter

/**
 * Settings of the link converter: the vendor ids put into affiliate links, the base URL of the
 * merchant-domain mapping file and where the mapping comes from.
 */
data class LinkConverterConfig(
    var geniusTsid: String = "",
    var skimlinksId: String = "",
    var baseUrl: String = "",
    var buildType: BuildType = BuildType.RELEASE,
    var domainMapping: DomainMapping = DomainMapping(),
) {
    enum class BuildType { DEBUG, RELEASE }

    /** [source]: a mapping JSON to use instead of the remote file; null reads the remote file. */
    data class DomainMapping(val source: String? = null)

    fun isValid(): Boolean = geniusTsid.isNotBlank() && skimlinksId.isNotBlank()
}
