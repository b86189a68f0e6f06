package sg.com.selsadex.platform.android.iap.core

/** What the IDPF backend asks the app to show after verifying purchases (its `prompt` field). */
enum class IdpfPromptType {
    NONE,
    LOGIN,
    LINK;

    companion object {
        /** An unknown or empty value shows nothing. */
        fun from(prompt: String?): IdpfPromptType =
            entries.firstOrNull { it.name.equals(prompt?.trim(), ignoreCase = true) } ?: NONE
    }
}
