/*
 * Registers a Koin factory, so each request for BookmarksDialogFactory builds a new one with no
 * arguments.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarksDialogFactory

internal val BookmarksDialogFactoryDefinition: Module.() -> Unit = {
  factory<BookmarksDialogFactory> {
      BookmarksDialogFactory()
  }
}
