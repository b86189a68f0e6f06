package sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces

/** The e-paper auto-download toggles (main paper and Shin Min). */
interface SettingsAutoDownloadUseCase {
    fun isEPaperAutoDownloadEnabled(): Boolean
    fun enableEPaperAutoDownload(enabled: Boolean)
    fun isShinMinEPaperAutoDownloadEnabled(): Boolean
    fun enableShinMinEPaperAutoDownload(enabled: Boolean)
}
