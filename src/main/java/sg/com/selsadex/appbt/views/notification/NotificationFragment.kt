/*
 * Runs the notification preferences screen by joining an injected view to its view model.
 * onCreateView inflates the view and wires back navigation to it. It wires the topic and pause
 * switches to the view model and observes the view model's topic list. It also sends an analytics
 * event when an analytics string was passed. onDestroyView disposes the view.
 */
package sg.com.selsadex.appbt.views.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.notification.NotificationView.CustomPushListAction.SetSubscriptionTopics
import sg.com.selsadex.appbt.views.notification.NotificationView.State

/**
 * The notification preferences screen (opened from the account tab's notifications row): the push
 * topics with the reader's choices, and the switch that pauses them all.
 */
class NotificationFragment : BaseFragment() {

    companion object {
        private const val KEY_ANALYTIC_INFO = "analyticInfo"

        /** Shows the screen (nav graph destination), with back returning to the given fragment. */
        fun startFragment(baseFragment: BaseFragment, analyticInfo: String) {
            baseFragment.findNavController()
                .navigate(R.id.navigation_notification, bundleOf(KEY_ANALYTIC_INFO to analyticInfo))
        }
    }

    private val notificationView: NotificationView by inject()
    private val viewModel: NotificationViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = notificationView.inflate(inflater, container, savedInstanceState)
        // Back pops this destination with navigateUp, returning to the screen that navigated here.
        notificationView.setNavigationListener(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
        notificationView.setNotificationListener(object : NotificationsItemListener {
            override fun onSectionChecked(topic: String, isChecked: Boolean) =
                viewModel.subscribeToTopic(topic, isChecked)

            override fun onPauseChecked(isChecked: Boolean) = viewModel.pauseSubscription(isChecked)
        })
        // Each topic list action updates the view twice, in order: first the topics with the
        // reader's choices, then the enabled or paused state. Any other action type is ignored.
        viewModel.observeSectionListAction(viewLifecycleOwner) { action ->
            if (action is SetSubscriptionTopics) {
                notificationView.changeState(State.SubscriptionSuccess(action.pushList, action.userPreferencesList))
                notificationView.changeState(if (action.isEnabled) State.SubscriptionEnabled else State.SubscriptionPaused)
            }
        }
        // Only a non-empty analytics string is sent; a missing or empty one sends nothing. Because
        // this runs in onCreateView, the event is sent again whenever the view is recreated.
        arguments?.getString(KEY_ANALYTIC_INFO)?.takeIf { it.isNotEmpty() }?.let { viewModel.sendAnalytic(it) }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        notificationView.dispose()
    }
}
