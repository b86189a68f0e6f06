package sg.com.selsadex.appbt.domains.customtargeting

import sg.com.selsadex.appbt.domains.listeners.CustomTargetKeyProvider

/** The ad-request targeting keys under which a publication sends the article id and its tags. */
abstract class BaseCustomTargetKeys : CustomTargetKeyProvider {
    abstract override val articleId: String
    abstract override val tags: String
    override val page: String get() = "page"
    override val subscriber: String get() = "subscriber"
    override val contentUrl: String get() = "contenturl"
    override val channels: String get() = "channels"
    override val dfpCcId: String get() = "dfpccid"
    override val paywallHit: String get() = "paywallhit"
}
