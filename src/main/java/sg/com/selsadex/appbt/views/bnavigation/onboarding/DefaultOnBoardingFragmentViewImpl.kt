/*
 * Runs the onboarding screen from one inflated layout whose panels (welcome, notification, login,
 * migration status and progress) are shown or hidden by state. inflate must run first. It stores
 * the root view and wires every clickable element to one shared callback, which only reaches an
 * outer listener after setListener. changeState and nextTutorial do nothing while no root view is
 * held, so calls made before inflate or after dispose are dropped. Subclasses supply the welcome,
 * notification and skip click views through abstract extension properties.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.dialog.DialogFactory
import sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingFragmentView.State
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.OnBoardingFragmentViewCallback
import sg.com.selsadex.appbt.views.onboarding.listeners.OnNextListener
import sg.com.selsadex.appbt.views.onboarding.listeners.OnViewListener

abstract class DefaultOnBoardingFragmentViewImpl : OnBoardingFragmentView, KoinComponent {

    var rootView: View? = null
    private var onNextListener: OnNextListener? = null
    /**
     * A single callback instance, built with this view, receives every click in the layout.
     */
    var viewCallback: OnBoardingFragmentViewCallback = OnBoardingFragmentViewCallback(this)
    private val dialogFactory by inject<DialogFactory>()

    /**
     * Hides all five panels, including the progress overlay, so the next state starts from a blank
     * layout and shows only its own panel.
     */
    private fun hideAllLayouts(view: View) {
        view.findViewById<View>(R.id.welcomeLayout).visibility = View.GONE
        view.findViewById<View>(R.id.notificationLayout).visibility = View.GONE
        view.findViewById<View>(R.id.loginLayout).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.loginMigrationStatusLayout).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.progressContainer).visibility = View.GONE
    }

    override fun changeState(state: State) {
        rootView?.apply {
            if (state != State.LOADING) hideAllLayouts(this) // loading shows the progress over the current layout
            when (state) {
                is State.WELCOME -> {
                    findViewById<View>(R.id.welcomeLayout).visibility = View.VISIBLE
                }

                is State.NOTIFICATION -> {
                    findViewById<View>(R.id.notificationLayout).visibility = View.VISIBLE
                }

                is State.Migration_Success -> {
                    // The migration status panel stays visible behind the success dialog. The
                    // dialog's callback simulates a tap on continueClick, so the same click path
                    // as a manual continue runs.
                    findViewById<ConstraintLayout>(R.id.loginMigrationStatusLayout).visibility = View.VISIBLE
                    dialogFactory.create(
                            context,
                            DialogFactory.Type.SUCCESS,
                            arrayOf(context.getString(R.string.migration_success)), {
                        findViewById<AppCompatTextView>(R.id.continueClick).performClick()
                    }).show()
                }

                is State.Migration_Failure -> {
                    // On failure, the dialog's callback shows the login panel without hiding the
                    // migration status panel, so both end up visible.
                    findViewById<ConstraintLayout>(R.id.loginMigrationStatusLayout).visibility = View.VISIBLE
                    dialogFactory.create(
                            context,
                            DialogFactory.Type.ERROR,
                            arrayOf(context.getString(R.string.migration_failure)), {
                        findViewById<View>(R.id.loginLayout).visibility = View.VISIBLE
                    }).show()
                }

                is State.LOGIN -> {
                    findViewById<View>(R.id.loginLayout).visibility = View.VISIBLE
                }

                is State.LOADING -> {
                    findViewById<ConstraintLayout>(R.id.progressContainer).visibility = View.VISIBLE
                }

                else -> {}
            }
        }
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with attachToRoot false, so the container is used only for layout
        // params. The view returned is the same instance kept in rootView.
        rootView = inflater.inflate(R.layout.fragment_on_boarding, container, false)
        rootView?.apply {
            findViewById<AppCompatTextView>(R.id.tncClick).setOnClickListener(viewCallback)
            findViewById<AppCompatTextView>(R.id.privacyClick).setOnClickListener(viewCallback)
            // These three views come from the subclass's extension properties, each resolved with
            // the inflated root as receiver.
            welcomeClick.setOnClickListener(viewCallback)
            notiClick.setOnClickListener(viewCallback)
            skipClick.setOnClickListener(viewCallback)
            findViewById<ConstraintLayout>(R.id.loginClick).setOnClickListener(viewCallback)
            findViewById<ConstraintLayout>(R.id.subscribeClick).setOnClickListener(viewCallback)
            findViewById<AppCompatTextView>(R.id.continueClick).setOnClickListener(viewCallback)
        }
        return rootView
    }

    /**
     * Implementations receive the inflated root as receiver and return the child that acts as the
     * welcome button.
     */
    abstract val View.welcomeClick: View

    abstract val View.notiClick: View

    abstract val View.skipClick: View

    /**
     * Hides every panel before calling onNextListener, so the next step starts blank. Without a
     * root view, the listener is not called either.
     */
    override fun nextTutorial() {
        rootView?.apply {
            hideAllLayouts(this)
            onNextListener?.onNext()
        }
    }

    override fun clear() {

    }

    /**
     * Only the shared callback stores the listener; clicks made before this call reach no
     * listener.
     */
    override fun setListener(listener: OnViewListener) {
        viewCallback.setListener(listener)
    }

    override fun setOnNextListener(listener: OnNextListener) {
        onNextListener = listener
    }

    override fun dispose() {
        // Dropping the root turns later changeState and nextTutorial calls into no-ops. The
        // callback and the next listener are kept.
        this.rootView = null
    }
}
