package sg.com.selsadex.platform.android.iaplinker.config

import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkPromptInfo

/** What a prompt's description may show about the purchases being linked. */
class LinkPromptContext(val info: LinkPromptInfo) {
    /** The (masked) email of the account the purchases are linked to. */
    fun linkText(): String = info.userEmail
}
