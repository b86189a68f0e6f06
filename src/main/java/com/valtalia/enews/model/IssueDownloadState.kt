package com.valtalia.enews.model

/**
 * Download state of an issue. value is what state.json stores, label and number are what the
 * publications JSON lists.
 */
enum class IssueDownloadState(val value: String, val label: String, val number: Int) {
    DOWNLOADING("downloading", "Downloading", 0),
    SUSPENDED("suspended", "Suspended", 1),
    DOWNLOADED("downloaded", "Downloaded", 2),
    FAILED("failed", "Failed", 3);

    companion object {
        /** An unknown value reads as FAILED, so a damaged state file is not taken as complete. */
        fun fromValue(value: String): IssueDownloadState =
            entries.firstOrNull { it.value == value } ?: FAILED
    }
}
