package sg.com.selsadex.platform.android.epaper.data

/** The e-paper publications; [i] is the code the e-paper API and the reader's issues name them by. */
enum class Publication(val code: String) {
    STRAITS_TIMES("st"),
    BUSINESS_TIMES("bt"),
    BERITA_HARIAN("bh"),
    ZAO_BAO("zb"),
    SHIN_MING("sm"),
    TAMIL_MURASU("tm"),
    TABLA("tabla"),
    NUYOU("nuyou"),
    HER_WORLD("her world"),
    HARPERS_BAZAAR("harpers bazaar");

    val id: String get() = code

    fun i(): String = code
}
