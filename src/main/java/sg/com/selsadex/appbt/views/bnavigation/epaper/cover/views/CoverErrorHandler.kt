/*
 * Turns an error from a cover action into at most one dialog at a time. Any dialog still held is
 * dismissed first, then the exception type picks a login prompt, a subscribe prompt, an error
 * dialog or nothing. The factories and launcher come from Koin injection, and subclasses decide
 * what the subscribe choice does through handleSubscribeClick. Calling dispose when the screen
 * goes away dismisses and releases a dialog that is still shown.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import android.app.Dialog
import android.content.Context
import java.net.UnknownHostException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.dialog.BaseDialogFactoryInterface
import sg.com.selsadex.appbt.base.dialog.CommonDialogFactory
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.JwtInvalidException
import sg.com.selsadex.appbt.domains.NonSubscriberException
import sg.com.selsadex.appbt.domains.PermissionDeniedException
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.download.domains.exceptions.TerminateException
import sg.com.selsadex.loginmodule.dialogs.login.LoginDialogFactory
import sg.com.selsadex.pdfdirector.domains.exceptions.UnZipException

abstract class CoverErrorHandler : KoinComponent {
    /**
     * Holds the latest dialog built by handle; dispose and the error dialog's dismiss listener
     * reset it to null.
     */
    private var dialog: Dialog? = null
    private val loginDialogFactory: LoginDialogFactory by inject()
    val activityLauncher: ActivityLauncher by inject()
    private val commonDialogFactory: CommonDialogFactory by inject()

    fun dispose(){
        dialog?.dismiss()
        dialog = null
    }

    fun handle(context: Context, ex:Throwable){
        if(dialog != null){
            dispose()
        }
        when(ex){
            is JwtInvalidException ->{
                // Both login-related exceptions share one callback: true opens the login screen
                // tagged with the cover screen name, and false goes to the subclass's subscribe
                // handling. Only the dialog type differs between them.
                dialog = loginDialogFactory.create(context, LoginDialogFactory.Type.SHOW_LOGIN_SUBSCRIBE,{isLogin->
                    if(isLogin){
                        activityLauncher.launchLoginActivity(context,AnalyticManager.ScreenName.COVER.value)
                    }else{
                        handleSubscribeClick(context)
                    }
                })
            }
            is NonSubscriberException ->{
                dialog = loginDialogFactory.create(context, LoginDialogFactory.Type.SHOW_SUBSCRIBE,{isLogin->
                    if(isLogin){
                        activityLauncher.launchLoginActivity(context,AnalyticManager.ScreenName.COVER.value)
                    }else{
                        handleSubscribeClick(context)
                    }
                })
            }
            is TerminateException,
            is UnZipException ->{
                // No dialog is shown for these errors
            }
            else ->{
                // The title stays the generic error text except for an unknown host, where a lost
                // network connection gets the no-connection title and description.
                var title = context.getString(R.string.error)
                val message = when(ex){
                    is PermissionDeniedException ->{
                        context.getString(R.string.error_permission_denied_desc)
                    }
                    is UnknownHostException ->{
                        title = context.getString(R.string.epaper_error_no_connection_title)
                        context.getString(R.string.epaper_error_no_connection_desc)
                    }
                    else ->{
                        context.getString(R.string.epaper_error_download)
                    }
                }

                dialog = commonDialogFactory.create(
                        BaseDialogFactoryInterface.Type.ERROR,
                        context, title, message, context.getString(R.string.ok),
                        { dispose() }
                )
                // Clears the field only if it still points at this dialog, so dismissing an old
                // dialog after a newer one was made keeps the newer reference.
                dialog!!.setOnDismissListener {
                    if (dialog === it) dialog = null
                }
            }
        }
        // Still null after the terminate and unzip cases, so nothing is shown for them.
        dialog?.show()
    }

    abstract fun handleSubscribeClick(context: Context)
}
