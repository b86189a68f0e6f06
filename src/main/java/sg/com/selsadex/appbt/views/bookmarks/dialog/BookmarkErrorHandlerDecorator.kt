/*
 * Forwards every handle and dispose call unchanged to the wrapped BookmarkErrorHandler, so
 * subclasses can override only the calls they need to change.
 */
package sg.com.selsadex.appbt.views.bookmarks.dialog

import android.content.Context

/**
 * Decorator for BookmarkErrorHandler
 */
open class BookmarkErrorHandlerDecorator(private val bookmarkErrorHandler: BookmarkErrorHandler) : BookmarkErrorHandler {

    override fun handle(context: Context, exception: Throwable) {
        bookmarkErrorHandler.handle(context, exception)
    }

    override fun dispose() {
        bookmarkErrorHandler.dispose()
    }
}
