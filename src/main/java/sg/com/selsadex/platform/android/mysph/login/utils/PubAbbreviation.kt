package sg.com.selsadex.platform.android.mysph.login.utils

// Publication prefixes used in user type strings.
enum class PubAbbreviation(val value: String) {
    ST("st"),
    BT("bt"),
    ZB("zb"),
    BH("bh"),
    TM("tm")
}
