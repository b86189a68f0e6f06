package sg.com.selsadex.download.domains.enums

/**
 * Where a download stands: stored (IDLE), waiting its turn (QUEUE), DOWNLOADING, then COMPLETED
 * or FAILED.
 */
enum class STATE {
    IDLE,
    QUEUE,
    DOWNLOADING,
    COMPLETED,
    FAILED
}
