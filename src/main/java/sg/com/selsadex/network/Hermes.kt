/*
 * Builds typed network API clients from one set of OkHttp settings. Callers fill a Builder with a
 * cache, API key, base URL, publication, pinned certificates and interceptors, then call build
 * with the interface type they want. build picks the matching implementation and gives it a client
 * made by createOkHttpClient, so each requested API gets its own client. Types with no branch
 * throw.
 */
package sg.com.selsadex.network

import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import sg.com.selsadex.network.copixel.CarbonPixelApi
import sg.com.selsadex.network.copixel.CarbonPixelApiInterface
import sg.com.selsadex.network.interceptors.ApiKeyInterceptor
import sg.com.selsadex.network.login.NetworkLoginAdapter
import sg.com.selsadex.network.login.NetworkLoginInterface
import sg.com.selsadex.network.model.Certificate
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.pdf.BasePdfApi
import sg.com.selsadex.network.pdf.PdfApiInterface
import sg.com.selsadex.network.publications.PublicationFactory
import sg.com.selsadex.network.publications.PublicationsApiInterface
import sg.com.selsadex.network.push.PushApi
import sg.com.selsadex.network.push.PushFactory
import sg.com.selsadex.network.rewards.RewardsApi
import sg.com.selsadex.network.rewards.RewardsApiInterface
import sg.com.selsadex.network.translation.GoogleTranslationApi
import sg.com.selsadex.network.translation.TranslationAPI
import sg.com.selsadex.network.util.NetworkUtil

class Hermes {
    companion object {
        const val CACHE_SIZE = 10 * 1024 * 1024L // 10 MB
    }

    /**
     * As a data class it compares and copies all its settings, but copy is shallow, so a copy
     * shares the same interceptor and certificate lists.
     */
    data class Builder(
        private var cache: Cache? = null,
        private var apiKey: String = "",
        private var baseUrl: String? = null,
        private val interceptors: MutableList<Interceptor> = mutableListOf(),
        private val networkInterceptors: MutableList<Interceptor> = mutableListOf(),
        private val certificates: MutableList<Certificate> = mutableListOf(),
        private var publication: Publication = Publication.BusinessTimes()
    ) {
        fun setCache(cache: Cache) = apply { this.cache = cache }

        fun setApiKey(apiKey: String) = apply { this.apiKey = apiKey }

        fun setBaseUrl(url: String) = apply {
            this.baseUrl = url
        }

        fun setPublication(publication: Publication) = apply {
            this.publication = publication
        }

        /**
         * Both branches read the same system property with the same default, so every publication
         * name gives the same URL.
         */
        fun setBaseUrlForPub(pubName: String) = apply {
            when (pubName.lowercase()) {
                "radio", "bh", "zb", "st" -> {
                    baseUrl = System.getProperty("bt.newsapi.url", "https://newsapi.example/v2/")
                }
                else -> {
                    baseUrl = System.getProperty("bt.newsapi.url", "https://newsapi.example/v2/")
                }
            }
        }

        fun addCertificate(certificate: Certificate) = apply {
            this.certificates.add(certificate)
        }

        fun addCertificate(list: List<Certificate>) = apply {
            this.certificates.addAll(list)
        }

        fun addInterceptor(interceptor: Interceptor) = apply {
            this.interceptors.add(interceptor)
        }

        fun addInterceptor(list: List<Interceptor>) = apply {
            this.interceptors.addAll(list)
        }

        fun addNetworkInterceptor(interceptor: Interceptor) = apply {
            this.networkInterceptors.add(interceptor)
        }

        fun addNetworkInterceptor(list: List<Interceptor>) = apply {
            this.networkInterceptors.addAll(list)
        }

        /**
         * A reified shortcut: build<PushApi>() is the same as build(PushApi::class.java).
         */
        inline fun <reified T> build(): T = build(T::class.java)

        fun createOkHttpClient(): OkHttpClient {
            // Pins are built from the certificates added so far.
            val certificatePinner = NetworkUtil.buildCertificatePinner(certificates)
            // Puts the API key interceptor at index 0 so it runs before the other network
            // interceptors; the insert goes into the builder's own list on every call.
            this.networkInterceptors.add(0, ApiKeyInterceptor(this.apiKey))
            return NetworkUtil.getOkHttpClient(
                interceptors,
                networkInterceptors,
                certificatePinner,
                cache
            )
        }

        /**
         * Generate the generic API object
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> build(clazz: Class<T>): T {
            // Matches the requested class by equality, so only these exact interfaces are accepted
            // and not their subtypes; the result is then cast to T without a check.
            return when (clazz) {
                PublicationsApiInterface::class.java -> {
                    // Publications, push and rewards are made from the publication, which defaults
                    // to BusinessTimes, not from baseUrl.
                    PublicationFactory().makePublicationApi(
                        this.publication,
                        createOkHttpClient()
                    )
                }
                // The PDF and login clients use baseUrl, or the bt.newsapi.url system property
                // when baseUrl is unset.
                PdfApiInterface::class.java -> {
                    BasePdfApi(
                        baseUrl ?: System.getProperty("bt.newsapi.url", "https://newsapi.example/v2/"),
                        createOkHttpClient(),
                        )
                }
                PushApi::class.java -> {
                    PushFactory().makePushApi(
                        this.publication,
                        createOkHttpClient()
                    )
                }
                // The pixel client falls back to the bt.pixel.url property or its default host.
                CarbonPixelApiInterface::class.java -> {
                    CarbonPixelApi(
                        baseUrl ?: System.getProperty("bt.pixel.url", "https://pixel.zprk.io/"),
                        createOkHttpClient()
                    )
                }

                TranslationAPI::class.java ->{
                    // The translation host is fixed (a setting may point it elsewhere), and baseUrl is ignored here.
                    GoogleTranslationApi(
                        System.getProperty("bt.translation.url", "https://translation.googleapis.com/"),
                        createOkHttpClient())
                }
                NetworkLoginInterface::class.java -> {
                    // Login copies the shared client's settings but limits each whole call to 20
                    // seconds.
                    val loginTimeoutClient =
                        createOkHttpClient().newBuilder()
                            .callTimeout(20, TimeUnit.SECONDS)
                            .build()
                    NetworkLoginAdapter(baseUrl ?: System.getProperty("bt.newsapi.url", "https://newsapi.example/v2/"), loginTimeoutClient)
                }
                RewardsApiInterface::class.java -> {
                    RewardsApi(this.publication, createOkHttpClient())
                }
                else -> {
                    // Any other class throws a plain Exception.
                    throw Exception("")
                }
            } as T
        }
    }
}
