package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkExceptionType

/** Why a bookmark could not be added: over the limit, login required, or another fault. */
class BookmarkException(message: String = "", val type: BookmarkExceptionType = BookmarkExceptionType.OTHER) : Exception(message)
