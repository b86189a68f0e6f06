/*
 * Abstract base for the main screen. Subclasses supply the bottom bar, menu, nav host and player
 * host ids, and this class inflates the layout, wires navigation and manages the podcast player
 * fragment. inflate must run first, because every method here acts on rootView and silently does
 * nothing while it is null. setFragmentManager must come before the player methods, and
 * setupNavBar stores the NavController that the splash check in updatePlayerHostVisibility reads.
 * It also stores synced push tokens and shows the update snackbar.
 */
package sg.com.selsadex.appbt.views.bnavigation.main

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.domains.push.data.PushApiActionView
import sg.com.selsadex.appbt.utils.BottomNavViewUtils
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.BaseView
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayerFragment
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerView
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerVisibilityState

abstract class MainView : BaseView, PushApiActionView, PodcastPlayerView, KoinComponent {

    @IdRes
    abstract fun getBottomNavView(): Int

    @MenuRes
    abstract fun getMenuResourceId(): Int

    @IdRes
    abstract fun getNavHostFragment(): Int

    @IdRes
    abstract fun getViewPlayerHostFragment(): Int

    abstract fun showBadge(flag: Boolean)

    /**
     * This is set by inflate and stays null until then.
     */
    var rootView: View? = null

    /**
     * Until setupNavBar runs this is null, so the splash check treats the screen as not splash.
     */
    var navController: NavController? = null

    /**
     * While this is null, the player create, destroy and show/hide calls do nothing.
     */
    var supportFragmentManager: FragmentManager? = null

    private val pushDataManager by inject<PushDataManager>()
    val btmNavViewUtils by inject<BottomNavViewUtils>()
    /**
     * One tag is shared by create, destroy and show/hide, so at most one player fragment is looked
     * up or added.
     */
    private val playerFragmentTag = "PODCAST_PLAYER_FRAGMENT"
    /**
     * The splash destination always wins: show=true on splash still gives GONE, while show=true
     * elsewhere gives VISIBLE.
     */
    private fun updatePlayerHostVisibility(show: Boolean) {
        this.rootView?.run {
            this.findViewById<View>(getViewPlayerHostFragment())?.let { view ->
                val isSplashScreen = this@MainView.navController?.currentDestination?.id == R.id.navigation_splash
                val visible = if (isSplashScreen || !show) View.GONE else View.VISIBLE
                view.visibility = visible
            }
        }
    }

    open fun setFragmentManager(fragmentManager: FragmentManager){
        this.supportFragmentManager = fragmentManager
    }

    /**
     * Only a SyncedTokenAdded state is acted on, by persisting its token; every other push state
     * is ignored.
     */
    override fun changeState(state: PushApiActionView.State) {
        when (state) {
            is PushApiActionView.State.SyncedTokenAdded -> {
                pushDataManager.saveSyncedToken(state.token)
            }
            else -> {}
        }
    }

    override fun createPodcastPlayer() {
        this.supportFragmentManager?.run {
            val podcastPlayerFragment = findFragmentByTag(playerFragmentTag)
            // The lookup guards against adding a second player when one already exists, for
            // example after recreation.
            if (podcastPlayerFragment == null) {
                beginTransaction().replace(com.tortalin.st.R.id.playerHostFragment, PodcastPlayerFragment.start(false), playerFragmentTag).commit()
            }
        }
    }

    override fun destroyPodcastPlayer() {
        this.supportFragmentManager?.run {
            val podcastPlayerFragment = findFragmentByTag(playerFragmentTag)
            // Removal is skipped when no player was ever added. commit is asynchronous, so the
            // fragment leaves on a later frame.
            if(podcastPlayerFragment != null) {
                beginTransaction().remove(podcastPlayerFragment).commit()
            }
        }
    }

    /**
     * This returns null before inflate or when the layout lacks the bar.
     */
    fun getBottomNavViewSelectedItemId(): Int? = rootView?.findViewById<BottomNavigationView>(getBottomNavView())?.selectedItemId

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.activity_main, container, false)?.also { v ->
            val btmNavView = v.findViewById<BottomNavigationView>(getBottomNavView()).also { view ->
                view.menu.clear()
                view.inflateMenu(getMenuResourceId())
            }
            btmNavViewUtils.customBtmNavViewItem(btmNavView)

            // Only a restored bundle carrying this key reapplies the selection; on a fresh start
            // the menu's default item stays selected.
            if(savedInstanceState != null && savedInstanceState.containsKey("state_bottom_nav_view_selected_item_id")) {
                val savedItemId = savedInstanceState.getInt("state_bottom_nav_view_selected_item_id")
                btmNavViewUtils.customBtmNavViewItemSelected(btmNavView, savedItemId)
            }

        }

        return rootView
    }

    fun setupNavBar(activity: Activity) {
        rootView?.run {
            val navController = activity.findNavController(getNavHostFragment())
            this.findViewById<BottomNavigationView>(getBottomNavView()).apply {
                val viewSetup = this
                // The Koin-provided listeners are set after this call, so the item-selected one
                // replaces the listener setupWithNavController installs.
                viewSetup.setupWithNavController(navController)
                viewSetup.setOnNavigationItemSelectedListener(
                    get<BottomNavigationView.OnNavigationItemSelectedListener> { parametersOf(viewSetup, navController) }
                )
                viewSetup.setOnNavigationItemReselectedListener(
                    get<BottomNavigationView.OnNavigationItemReselectedListener> { parametersOf(navController) }
                )
                // Clearing the tint lets the icons' own state drawables keep their colours instead
                // of a uniform tint.
                viewSetup.itemIconTintList = null

                val resources = activity.resources
                // Extra bottom padding when the system uses full gesture navigation
                if (Utils.isFullGestureNavigationEnabled()) {
                    // getDimension already returns pixels, and COMPLEX_UNIT_PX leaves the value
                    // unchanged, so this is effectively truncation, for example 12.7 becomes 12.
                    val bottomPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.bottom_navigation_padding_bottom),
                        resources.displayMetrics
                    ).toInt()
                    viewSetup.setPadding(0, 0, 0, bottomPadding)
                }
            }
            // The controller is stored only after the bar is wired; the splash check in
            // updatePlayerHostVisibility depends on it.
            this@MainView.navController = navController
        }

    }

    fun setupPlayerHostFragment(activity: Activity) {
        rootView?.run {
            val navController = activity.findNavController(getNavHostFragment())
            // Each call adds another listener, so call it once per controller; it hides the player
            // host while on splash.
            navController.addOnDestinationChangedListener(PlayerHostVisibilityListener(this))
        }
    }

    @SuppressLint("WrongConstant")
    fun showSnackbar(action: ()-> Unit) {
        rootView?.run {
            val snackBarContainer = this.findViewById<ConstraintLayout>(R.id.container)

            snackBarContainer?.run {
                val ctx = this.context
                // LENGTH_INDEFINITE keeps the message visible until the user taps the action or
                // something dismisses it.
                val snackBar = Snackbar.make(this, ctx.getString(R.string.app_update_downloaded_msg), Snackbar.LENGTH_INDEFINITE)

                snackBar.view.apply {
                    findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(ctx, R.color.snackbar_msg))
                }

                snackBar.setBackgroundTint(ContextCompat.getColor(ctx, R.color.snackbar_bg_tint))
                    .setActionTextColor(ContextCompat.getColor(ctx, R.color.snackbar_action_txt))
                    .setAction(ctx.getString(R.string.reload)) { action.invoke() }
                    .show()
            }

        }
    }

    open fun visibleNavBar(show: Boolean){
        rootView?.run {
            // isVisible=false maps to GONE, so the bar stops taking layout space.
            findViewById<BottomNavigationView>(getBottomNavView()).isVisible = show
        }
    }


    /**
     * Show and Hide act only when the player fragment exists, updating both the fragment and its
     * host container; any other state is ignored.
     */
    override fun changeState(state: PodcastPlayerVisibilityState) {
        if(state is PodcastPlayerVisibilityState.Show) {
            this.supportFragmentManager?.run {
                findFragmentByTag(playerFragmentTag)?.run {
                    beginTransaction().show(this).commit()
                    updatePlayerHostVisibility(true)
                }
            }
        } else if(state is PodcastPlayerVisibilityState.Hide) {
            this.supportFragmentManager?.run {
                findFragmentByTag(playerFragmentTag)?.run {
                    beginTransaction().hide(this).commit()
                    updatePlayerHostVisibility(false)
                }
            }
        }
    }
}
