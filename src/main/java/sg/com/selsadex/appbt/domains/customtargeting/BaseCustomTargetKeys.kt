package sg.com.selsadex.appbt.domains.customtargeting

/** The ad-request targeting keys under which a publication sends the article id and its tags. */
abstract class BaseCustomTargetKeys {
    abstract val articleId: String
    abstract val tags: String
}
