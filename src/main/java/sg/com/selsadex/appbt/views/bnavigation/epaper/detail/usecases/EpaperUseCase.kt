package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

/** The e-paper share dialog's dates and logos for a publication ([BaseEpaperUseCase]). */
interface EpaperUseCase {
    fun getEpaperShareDate(date: String): String

    fun getMainCoverDate(date: String): String

    fun getSecondaryImage(publicationCode: String?): Int

    fun getShareLogo(publicationCode: String?): Int
}
