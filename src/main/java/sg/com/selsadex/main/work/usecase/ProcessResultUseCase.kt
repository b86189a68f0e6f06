/*
 * Turns a list of files into a PurgerResult and sends that result on.
 */
package sg.com.selsadex.main.work.usecase

import java.io.File
import sg.com.selsadex.model.PurgerResult

interface ProcessResultUseCase {
    fun processResult(files: List<File>): PurgerResult
    fun sendResult(purgerResult: PurgerResult)
}
