package sg.com.selsadex.enum_

/**
 * Tags of the app's WorkManager jobs.
 */
enum class WorkerTags {
    E_PAPER_PURGER_14_DAYS
}
