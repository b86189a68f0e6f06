package sg.com.selsadex.main.work.usecase.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.io.File
import sg.com.selsadex.main.work.usecase.ProcessResultUseCase
import sg.com.selsadex.model.Body
import sg.com.selsadex.model.PurgerResult

/**
 * This class processes deleted files and sends the result to another component via a broadcast.
 *
 * @property context The context of the application for sending the broadcast.
 */
class ProcessResultUseCaseImpl(private val context: Context) :
    ProcessResultUseCase {

    companion object {
        const val PUB_DATE_REGEX = "\\d{4}-\\d{2}-\\d{2}"
        const val E_PAPER_14_DAYS_PURGER_RESULT = "e_paper_14_days_purger_result"
        const val EPAPER_14_DAYS_BROADCAST = "sg.com.selsadex.broadcast.EPAPER_PURGE_14_DAYS_BROADCAST"
        const val BROADCAST_RECEIVER_CLASS_STRING = "sg.com.selsadex.appbt.remoteprocess.purger.PurgeWorkerBroadcastReceiver"
    }

    /**
     * Processes a list of deleted files to create a [PurgerResult].
     *
     * Extracts unique publication dates from the file paths using a regex pattern
     * and creates a [PurgerResult] containing these dates.
     *
     * @param files The list of deleted files.
     * @return A [PurgerResult] containing codes based on file paths.
     */
    override fun processResult(files: List<File>): PurgerResult {
        // A linked set drops repeated dates and keeps first-seen order. For example, three files
        // under one date folder yield a single entry.
        val codeSet = linkedSetOf<String>()
        val pattern = PUB_DATE_REGEX
        val regex = Regex(pattern)

        // Iterate through deleted files
        files.forEach { file ->
            val path = file.absolutePath // Get the absolute path of the file
            // find takes the leftmost match, so a path with two date-shaped parts contributes only
            // the first. The pattern checks digit shape only, not whether the date is valid.
            val result = regex.find(path) // Find the publication date in the file path

            // Add the publication date to the set if found
            result?.let {
                codeSet.add(it.value)
            }
        }

        // Create a PurgerResult object with the extracted codes
        return PurgerResult(
            action = "epaper_14_days_purger",
            body = Body(codeSet.toList()),
        )
    }

    /**
     * Sends the result of the purge operation to another component via a broadcast.
     *
     * @param purgerResult The result of the purge operation.
     */
    override fun sendResult(purgerResult: PurgerResult) {
        val intent = Intent()
        intent.action = EPAPER_14_DAYS_BROADCAST
        // The result travels as an extra under this key, so the receiver must read it with the
        // same name.
        intent.putExtra(
            E_PAPER_14_DAYS_PURGER_RESULT,
            purgerResult,
        )
        // The explicit component resolves against the given context's package, so the receiver
        // class must belong to that package.
        intent.component = ComponentName(
            context,
            BROADCAST_RECEIVER_CLASS_STRING,
        )
        // Only receivers holding this package-named permission get the broadcast.
        context.sendBroadcast(
            intent,
            "${context.packageName}.permission.PURGER_RECEIVE_BROADCAST",
        )
    }
}
