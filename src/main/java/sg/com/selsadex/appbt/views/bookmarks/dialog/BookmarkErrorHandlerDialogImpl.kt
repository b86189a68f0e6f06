/*
 * Turns a failed bookmark action into user feedback. A BookmarkException chooses a limit dialog, a
 * login dialog or a toast by its type, and any other throwable shows a toast. At most one dialog
 * is tracked in the dialog field: handle dismisses the previous one before building another, and
 * dispose dismisses and forgets it. The dialog factories and the activity launcher are injected
 * through Koin and are used only to build dialogs or start screens.
 */
package sg.com.selsadex.appbt.views.bookmarks.dialog

import android.app.Dialog
import android.content.Context

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.BookmarkException
import sg.com.selsadex.appbt.utils.showToast
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.loginmodule.dialogs.login.LoginDialogFactory

class BookmarkErrorHandlerDialogImpl : BookmarkErrorHandler, KoinComponent {

    private val bookmarksDialogFactory: BookmarksDialogFactory by inject()
    private val loginDialogFactory: LoginDialogFactory by inject()
    private val activityLauncher: ActivityLauncher by inject()

    private var dialog: Dialog? = null

    override fun handle(context: Context, exception: Throwable) {
        // Dismissing first keeps two error dialogs from stacking when errors arrive in quick
        // succession.
        if (dialog != null) {
            dispose()
        }

        if (exception is BookmarkException) {
            when (exception.type) {
                BookmarkExceptionType.LIMIT_ERROR -> {
                    dialog = bookmarksDialogFactory.create(
                        BookmarkExceptionType.LIMIT_ERROR,
                        context,
                        context.getString(sg.com.selsadex.appbt.R.string.error_bookmarks_limit_title),
                        context.getString(
                            sg.com.selsadex.appbt.R.string.error_bookmarks_limit_msg,
                            60
                        ),
                        context.getString(sg.com.selsadex.appbt.R.string.cancel),
                        { dispose() },
                        context.getString(sg.com.selsadex.appbt.R.string.bookmarks_limit_button),
                        { activityLauncher.launchBookmarkCategoryActivity(context) }
                    )
                    dialog?.apply {
                        // The identity check stops a late dismiss of an older dialog from clearing
                        // a newer one that has already replaced it in the field.
                        setOnDismissListener { if (dialog === it) dialog = null }
                        show()
                    }
                }
                BookmarkExceptionType.LOGIN_REQUIRED -> {
                    dialog = loginDialogFactory.create(
                        context,
                        LoginDialogFactory.Type.SHOW_LOGIN
                    ) { createNewAccount ->
                        if (createNewAccount) {
                            activityLauncher.launchLoginActivity(
                                context,
                                AnalyticManager.ScreenName.BOOKMARK.value
                            )
                        }
                    }
                    // No dismiss listener is set here, so the field keeps this dialog until the
                    // next handle or dispose call.
                    dialog?.show()
                }
                BookmarkExceptionType.OTHER -> {
                    context.showToast(context.getString(sg.com.selsadex.appbt.R.string.error_bookmark_add))
                }
                else -> {}
            }
        } else {
            // An exception with a null message, for example, shows the generic error string
            // instead.
            context.showToast(exception.message ?: context.getString(sg.com.selsadex.appbt.R.string.error), false)
        }
    }

    override fun dispose() {
        dialog?.dismiss()
        dialog = null
    }

}
