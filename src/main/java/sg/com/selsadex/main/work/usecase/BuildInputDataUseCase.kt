/*
 * Encodes a PurgeConfig as the WorkManager Data that Purger hands PurgeWorker.
 */
package sg.com.selsadex.main.work.usecase

import androidx.work.Data
import sg.com.selsadex.model.PurgeConfig

interface BuildInputDataUseCase {
    fun buildInputData(purgeConfig: PurgeConfig): Data
}
