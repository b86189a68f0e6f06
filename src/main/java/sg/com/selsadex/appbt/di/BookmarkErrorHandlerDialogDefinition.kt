/*
 * Registers a Koin factory, so each request for a BookmarkErrorHandler gets a new
 * BookmarkErrorHandlerDialogImpl rather than a shared instance.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandlerDialogImpl

internal val BookmarkErrorHandlerDialogDefinition: Module.() -> Unit = {
    factory<BookmarkErrorHandler> {
        BookmarkErrorHandlerDialogImpl()
    }
}
