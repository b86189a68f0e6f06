package sg.com.selsadex.platform.android.retailconnect.linkconverter

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.retailconnect.linkconverter.api.Vendor
import sg.com.selsadex.platform.android.retailconnect.linkconverter.repository.DomainMappingRepositoryImpl
import unnamed.ApiServiceFactory
import unnamed.DomainMappingRepository
import unnamed.LinkConverter

/**
 * Default implementation of [LinkConverter].
 *
 * @param logger Logger instance for debugging and error reporting.
 * @param repository Repository for managing LinkConverter data.
 */
internal class LinkConverterImpl(
    private val logger: AndroidLogger,
    private val repository: DomainMappingRepository
) : LinkConverter {

    companion object {}

    /**
     * Secondary constructor that uses a default [DomainMappingRepositoryImpl].
     *
     * @param context Android context used to initialize the default repository.
     * @param logger Logger instance for debugging and error reporting.
     */
    constructor(
        context: Context,
        logger: AndroidLogger
    ) : this(logger, DomainMappingRepositoryImpl(context, logger))

    /**
     * applyConfig runs only when updateConfig sees a change, so these defaults alone are never
     * pushed to the repository.
     */
    private var config: LinkConverterConfig = LinkConverterConfig()

    override fun isAffiliateLink(url: String): Boolean {
        // The prefix match ignores case. convert returns such links unchanged rather than wrapping
        // them again.
        return url.startsWith("https://buy.geni.us/Proxy.ashx", ignoreCase = true) ||
                url.startsWith("https://go.skimresources.com", ignoreCase = true)
    }

    override fun convert(url: String): String {
        // Validate the config
        if (!config.isValid()) {
            // An invalid config returns the input untouched, surrounding whitespace included.
            logger.withTag("RetailConnect.LinkConverter").error("LinkConverter is not properly configured.")
            return url
        }

        // Validate the input.
        val sanitizedUrl = url.trim()

        if (sanitizedUrl.isEmpty()) {
            logger.withTag("RetailConnect.LinkConverter").warn("Empty URL provided for conversion.")
            return url
        }

        if (isAffiliateLink(sanitizedUrl)) {
            logger.withTag("RetailConnect.LinkConverter").info("URL is already an affiliate link: $sanitizedUrl")
            return url
        }

        // Lookup and wrapping use the trimmed url, but when no vendor applies the caller gets the
        // original untrimmed url back.
        return toVendorLink(sanitizedUrl) ?: url
    }

    override fun updateConfig(block: (LinkConverterConfig) -> Unit): LinkConverter {
        // The block edits a copy, so the live config only changes if the result differs. An equal
        // result skips rebuilding the repository's API service.
        val updatedConfig = config.copy()
        block(updatedConfig)

        if (updatedConfig == config) {
            return this
        }

        this.config = updatedConfig
        applyConfig()

        return this
    }

    /**
     * Applies the current [config] to the repository.
     */
    private fun applyConfig() {
        repository.setService(
            config.baseUrl
                .takeIf { it.startsWith("https://") }
                ?.let { url ->
                    ApiServiceFactory().createApiService(
                        url,
                        config.buildType == LinkConverterConfig.BuildType.DEBUG
                    )
                }
        )

        config.domainMapping.source?.let(repository::setForcedMappingJson)
    }

    /**
     * Converts the given URL to an affiliate link based on the registered domain merchants.
     *
     * @param url The original URL to check.
     * @return The affiliate link if the domain is recognized, or `null` otherwise.
     */
    private fun toVendorLink(url: String): String? {
        // The scheme is stripped only for the domain lookup, and the vendor link still wraps the
        // full url. removePrefix is case-sensitive, so an upper-case scheme stays in place.
        val normalizedUrl = url
            .removePrefix("https://")
            .removePrefix("http://")

        val domain = normalizedUrl.substringBefore("/")
            .lowercase()
            .removePrefix("www.")

        // Convert the link based on the vendor of the domain
        val convertedLink = repository.getDomainMappings()[domain]?.let { vendor ->
            when (vendor) {
                Vendor.SKIMLINKS -> toSkimlink(url)
                Vendor.GENIUS -> toGeniusLink(url)
                // Vendor.NONE and unmapped domains both end as null, and convert then falls back
                // to the input.
                Vendor.NONE -> null
            }
        }

        if (convertedLink == null) {
            logger.withTag("RetailConnect.LinkConverter").debug("No affiliate merchant found for URL: $url")
            return null
        }

        logger.withTag("RetailConnect.LinkConverter").debug("Converted $url to affiliate link: $convertedLink")
        return convertedLink
    }

    /**
     * Converts a regular URL into a Geni.us proxy affiliate link.
     *
     * @param url The original URL to convert.
     * @return The proxy affiliate URL, or the original URL if encoding fails.
     */
    private fun toGeniusLink(url: String): String {
        return try {
            // The whole url, scheme included, is encoded so it travels as a single query value.
            // For example, ":" becomes %3A and "/" becomes %2F.
            val encodedUrl = URLEncoder.encode(url, "UTF-8")
            "https://buy.geni.us/Proxy.ashx?tsid=${config.geniusTsid}&GR_URL=$encodedUrl"
        } catch (e: UnsupportedEncodingException) {
            logger.withTag("RetailConnect.LinkConverter").error(e, "Failed to convert URL to Genius Link!")
            url
        }
    }

    /**
     * Converts a regular URL into a Skimlinks affiliate link.
     *
     * @param url The original URL to convert.
     * @return The Skimlinks affiliate URL, or the original URL if encoding fails.
     */
    private fun toSkimlink(url: String): String {
        return try {
            val encodedUrl = URLEncoder.encode(url, "UTF-8")
            "https://go.skimresources.com/?id=${config.skimlinksId}&url=$encodedUrl"
        } catch (e: UnsupportedEncodingException) {
            logger.withTag("RetailConnect.LinkConverter").error(e, "Failed to convert URL to Skimlink!")
            url
        }
    }

    override fun installInLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // Only onResume does work. The other overrides just call the defaults.
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)

                    // Mappings refresh on every resume. The launch runs in the owner's
                    // lifecycleScope, so it is cancelled when the owner is destroyed.
                    owner.lifecycleScope.launch { repository.fetchMapping() }
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                }

            }
        )
    }

}
