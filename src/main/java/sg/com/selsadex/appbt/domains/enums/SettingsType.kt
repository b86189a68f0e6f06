package sg.com.selsadex.appbt.domains.enums

/**
 * The kind of row a settings item is shown as.
 */
enum class SettingsType {
    DEFAULT,
    HEADER,
    LINE,
    DESCRIPTION,
    WITH_IMAGE,
    WITH_TEXT,
    WITH_TEXT_BOLD,
    TOGGLE,
    APPEARANCE,
    TEXT_TO_SPEECH,
    SUBSCRIPTION
}
