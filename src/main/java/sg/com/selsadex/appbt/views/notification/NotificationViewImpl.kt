/*
 * Implements NotificationView over a single inflated layout that holds a toolbar and a
 * RecyclerView. inflate must run first, because the other methods reach views through rootView and
 * do nothing while it is null. setNotificationListener must run before changeState: the adapter is
 * created only there, and until then the cast to NotificationSectionsAdapter meets a null adapter.
 * changeState passes list data to setList and the paused or enabled states to setPauseChecked.
 * After dispose clears rootView, the other calls do nothing until inflate runs again.
 */
package sg.com.selsadex.appbt.views.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R

class NotificationViewImpl : NotificationView {

    private var rootView: View? = null

    override fun dispose() {
        rootView = null
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false)
        return rootView
    }

    /**
     * SubscriptionPaused maps to setPauseChecked(true) and SubscriptionEnabled to false, so the
     * footer switch on means paused.
     */
    override fun changeState(state: NotificationView.State) {
        when (state) {
            is NotificationView.State.SubscriptionSuccess -> {
                rootView?.let {
                    (it.findViewById<RecyclerView>(R.id.recyclerViewNotification)
                        .adapter as NotificationSectionsAdapter).setList(
                        state.pushList,
                        state.userPreferencesList
                    )
                }
            }
            NotificationView.State.SubscriptionEnabled -> {
                rootView?.let {
                    (it.findViewById<RecyclerView>(R.id.recyclerViewNotification)
                        .adapter as NotificationSectionsAdapter).setPauseChecked(false)
                }
            }
            NotificationView.State.SubscriptionPaused -> {
                rootView?.let {
                    (it.findViewById<RecyclerView>(R.id.recyclerViewNotification)
                        .adapter as NotificationSectionsAdapter).setPauseChecked(true)
                }
            }
        }
    }

    override fun setNavigationListener(onBackPressedCallback: OnBackPressedCallback) {
        rootView?.findViewById<Toolbar>(com.tortalin.st.R.id.toolbar)?.apply {
            // The lambda passed to setupToolbar calls handleOnBackPressed on the given callback
            // directly.
            setupToolbar(this) {
                onBackPressedCallback.handleOnBackPressed()
            }
        }
    }

    override fun setNotificationListener(notificationsItemListener: NotificationsItemListener) {
        rootView?.findViewById<RecyclerView>(R.id.recyclerViewNotification)?.apply {
            // Each call builds a new adapter, which drops any earlier list and pause state. It
            // also adds another divider decoration on top of any previous ones.
            layoutManager = LinearLayoutManager(context)
            adapter = NotificationSectionsAdapter(notificationsItemListener)
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(context, R.drawable.light_theme_spacing_divider)
            // If the drawable is not found, the decoration keeps its default divider.
            drawable?.let { decoration.setDrawable(it) }
            this.addItemDecoration(decoration)
        }
    }
}
