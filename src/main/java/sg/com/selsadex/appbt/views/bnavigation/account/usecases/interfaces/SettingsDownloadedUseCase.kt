package sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces

/** Whether the settings show the downloaded e-papers entry. */
interface SettingsDownloadedUseCase {
    suspend fun shouldShowDownloaded(): Boolean
}
