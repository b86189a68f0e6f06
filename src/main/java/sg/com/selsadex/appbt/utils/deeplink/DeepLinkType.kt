package sg.com.selsadex.appbt.utils.deeplink

import android.content.Context

/**
 * One kind of link the app opens itself: checkDeepLink tells whether a URL is of this kind,
 * launchDeepLink opens it and returns whether it did.
 */
interface DeepLinkType {
    fun checkDeepLink(url: String): Boolean
    fun launchDeepLink(context: Context, url: String, from: String): Boolean
}

/** Opened inside the app at once (e.g. a PDF). */
interface InsideRunningType : DeepLinkType

/** Handed to another app (e.g. a mail client). */
interface OutsideRunningType : DeepLinkType

/** An article of the app's own site. */
interface InternalWebType : DeepLinkType

/** Any other web page. */
interface ExternalWebType : DeepLinkType

/** A stock quote page. */
interface StocksType : DeepLinkType

/** A legal page (privacy, terms). */
interface LegalType : DeepLinkType

/** An ad preview link: it sets the ad test parameters of DeepLinkParam. */
interface AdsType : DeepLinkType
