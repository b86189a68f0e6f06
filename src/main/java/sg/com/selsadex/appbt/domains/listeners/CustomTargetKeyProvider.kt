package sg.com.selsadex.appbt.domains.listeners

/**
 * The custom-targeting keys under which banner requests carry the page, the tags, the reader's
 * subscriber tag and the content URL; the article's ads also carry its channels, id, audience id and
 * paywall hit.
 */
interface CustomTargetKeyProvider {
    val page: String
    val tags: String
    val subscriber: String
    val contentUrl: String
    val channels: String
    val articleId: String
    val dfpCcId: String
    val paywallHit: String
}
