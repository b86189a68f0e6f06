/*
 * Overrides the base targeting key names for article ID and tags.
 */
package sg.com.selsadex.appbt.domains.customtargeting

class CustomTargetKeys : BaseCustomTargetKeys() {
    override val articleId: String
        get() = "starticleid"
    override val tags: String
        get() = "sttags"
}
