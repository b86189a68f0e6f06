package sg.com.selsadex.appbt.views.bookmarks.dialog

/** The kinds of bookmark error, each with its own dialog. */
enum class BookmarkExceptionType { LIMIT_ERROR, LOGIN_REQUIRED, OTHER }
