package linkprompt

import sg.com.selsadex.platform.android.iaplinker.config.LinkPromptSection

/** A tap on a "learn more" section's header: the section and whether it is now expanded. */
data class SectionToggle(val section: LinkPromptSection, val isExpanded: Boolean)
