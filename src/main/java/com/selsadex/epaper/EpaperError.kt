package com.selsadex.epaper

/** The error codes the e-paper channel answers Flutter with. */
enum class EpaperError(val code: String) {
    INVALID_ARGS("INVALID_ARGS"),
    INVALID_CONFIG("INVALID_CONFIG"),
    INITIALIZATION_ERROR("INITIALIZATION_ERROR"),
    GET_DOWNLOADED_ISSUES_ERROR("GET_DOWNLOADED_ISSUES_ERROR"),
    DELETE_ISSUE_ERROR("DELETE_ISSUE_ERROR"),
    IS_ISSUE_DOWNLOADED_ERROR("IS_ISSUE_DOWNLOADED_ERROR"),
}
