package sg.com.selsadex.android.card.domains.enums

/**
 * The faces a custom font callback (IFont) supplies.
 */
enum class FONT {
    REGULAR,
    BOLD,
    ITALIC
}
