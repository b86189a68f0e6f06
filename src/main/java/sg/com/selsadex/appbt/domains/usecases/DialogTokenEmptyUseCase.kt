/*
 * Limits a token-empty dialog to one prompt per calendar day and to a set number of days, keeping
 * a remaining-day counter and the last prompt time in SharedPreferences. Call initDayCount first.
 * shouldPromptDialogDaily then gates each prompt, markDialogPromptedToday records it, and
 * markDayCountDone stops all later prompts.
 */
package sg.com.selsadex.appbt.domains.usecases

import android.content.SharedPreferences
import android.text.format.DateUtils
import java.util.Date
import sg.com.selsadex.appbt.utils.set

class DialogTokenEmptyUseCase(private val sharedPreferences: SharedPreferences) {
    private fun getLastTimePrompted() = sharedPreferences.getLong(PROMPT_DIALOG_TOKEN_EMPTY_TIME, -1)
    private fun getDayCount() = sharedPreferences.getInt(PROMPT_DIALOG_TOKEN_EMPTY_DAY_COUNT, -1)

    fun initDayCount() {
        // Seeds 3 only when the key is absent, so a counter that is already counting down is not
        // reset.
        if (sharedPreferences.contains(PROMPT_DIALOG_TOKEN_EMPTY_DAY_COUNT).not()) {
            sharedPreferences.edit()
                .putInt(PROMPT_DIALOG_TOKEN_EMPTY_DAY_COUNT, 3)
                .apply()
        }
    }

    fun markDialogPromptedToday() {
        sharedPreferences[PROMPT_DIALOG_TOKEN_EMPTY_DAY_COUNT] = getDayCount().minus(1)
        sharedPreferences[PROMPT_DIALOG_TOKEN_EMPTY_TIME] = Date().time
    }

    fun shouldPromptDialogDaily(): Boolean {
        // With the counter seeded at 3, prompts on three separate days leave it at 2, 1 and then
        // 0, after which this returns false; a missing counter reads as -1 and also returns false.
        return DateUtils.isToday(getLastTimePrompted()).not() && getDayCount() > 0
    }

    fun markDayCountDone() {
        sharedPreferences[PROMPT_DIALOG_TOKEN_EMPTY_DAY_COUNT] = 0
    }

    companion object {
        private const val PROMPT_DIALOG_TOKEN_EMPTY_DAY_COUNT = "prompt_dialog_token_empty_day_count"
        private const val PROMPT_DIALOG_TOKEN_EMPTY_TIME = "prompt_dialog_token_empty_time"
    }
}
