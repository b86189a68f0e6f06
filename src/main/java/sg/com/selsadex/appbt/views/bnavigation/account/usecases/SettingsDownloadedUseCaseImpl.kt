/*
 * Decides whether the downloaded-papers entry should appear by asking DownloadedPdfRepo for its
 * PDF count.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsDownloadedUseCase
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.repo.DownloadedPdfRepo

class SettingsDownloadedUseCaseImpl(
    private val downloadedPdfRepo: DownloadedPdfRepo
): SettingsDownloadedUseCase {

    override suspend fun shouldShowDownloaded(): Boolean {
        // Any exception from the count is swallowed and treated as nothing downloaded, so the
        // entry stays hidden.
        return try {
            downloadedPdfRepo.pdfCount() != 0
        } catch (e: Exception) {
            false
        }
    }

}
