/*
 * A bottom-navigation item built from the item_menu_custom layout, whose title text and icon
 * depend on a fixed MenuItemType. The init block draws the item in its inactive look. changeState
 * then switches the title colour and icon between their active and inactive forms. The menuIcon
 * and menuTitle getters look up the inflated child views on each access. The private state field
 * makes a repeated change to the same state do nothing.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R

/**
 * menuItemType fixes, for the life of the view, which title string and which pair of active and
 * inactive drawables are used, and it is exposed as a public val.
 */
class CustomMenuItemView(context: Context, val menuItemType: MenuItemType) :
        LinearLayout(context) {

    init {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is what lets the findViewById lookups behind menuIcon and menuTitle find them.
        View.inflate(context, R.layout.item_menu_custom, this)

        // Every type starts with the inactive colour and inactive icon, which matches the
        // UNSELECTED default of state. The icon chosen here must stay the same as the UNSELECTED
        // branch for that type in changeState.
        when (menuItemType) {
            MenuItemType.HOME -> {
                menuTitle.text = context.resources.getString(R.string.title_home)
                menuTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.navigation_account_ic_color_inactive
                    )
                )
                menuIcon.renderImage(R.drawable.ic_home_inactive)
            }
            MenuItemType.LATEST -> {
                menuTitle.text = context.resources.getString(R.string.title_latest)
                menuTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.navigation_account_ic_color_inactive
                    )
                )
                menuIcon.renderImage(R.drawable.ic_latest_inactive)
            }
            MenuItemType.DISCOVER -> {
                menuTitle.text = context.resources.getString(R.string.title_discover)
                menuTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.navigation_account_ic_color_inactive
                    )
                )
                menuIcon.renderImage(R.drawable.ic_discover_inactive)
            }
            MenuItemType.EPAPER -> {
                menuTitle.text = context.resources.getString(R.string.title_ePaper)
                menuTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.navigation_account_ic_color_inactive
                    )
                )
                menuIcon.renderImage(R.drawable.ic_epaper_inactive)
            }
            MenuItemType.MENU -> {
                menuTitle.text = context.resources.getString(R.string.title_menu)
                menuTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.navigation_account_ic_color_inactive
                    )
                )
                menuIcon.renderImage(R.drawable.ic_menu_inactive)
            }
        }

    }

    /**
     * Declared after init, but init never reads it. Because it starts as UNSELECTED, a first call
     * of changeState(UNSELECTED) does nothing, and that is fine because init already drew the
     * inactive look.
     */
    private var state = State.UNSELECTED

    /**
     * Repaints only on a real change: first the title colour, then the type-specific icon.
     * newState is stored last, so later calls with the same state return without touching the
     * views. For example, a LATEST item going from UNSELECTED to SELECTED gets
     * navigation_account_ic_color_active and ic_latest_active.
     */
    fun changeState(newState: State) {
        if (newState != state) {
            when (newState) {
                State.SELECTED -> {
                    menuTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.navigation_account_ic_color_active
                        )
                    )
                }
                State.UNSELECTED -> {
                    menuTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.navigation_account_ic_color_inactive
                        )
                    )
                }
            }

            // Each type has its own drawable pair. Adding a MenuItemType needs a matching branch
            // both here and in init.
            when (menuItemType) {
                MenuItemType.HOME -> {
                    when (newState) {
                        State.SELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_home_active)
                        }
                        State.UNSELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_home_inactive)
                        }
                    }
                }
                MenuItemType.LATEST -> {
                    when (newState) {
                        State.SELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_latest_active)
                        }
                        State.UNSELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_latest_inactive)
                        }
                    }
                }
                MenuItemType.DISCOVER -> {
                    when (newState) {
                        State.SELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_discover_active)
                        }
                        State.UNSELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_discover_inactive)
                        }
                    }
                }
                MenuItemType.EPAPER -> {
                    when (newState) {
                        State.SELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_epaper_active)
                        }
                        State.UNSELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_epaper_inactive)
                        }
                    }
                }
                MenuItemType.MENU -> {
                    when (newState) {
                        State.SELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_menu_active)
                        }
                        State.UNSELECTED -> {
                            menuIcon.renderImage(R.drawable.ic_menu_inactive)
                        }
                    }
                }
            }
            state = newState
        }
    }

    /**
     * A getter with no backing field, so each read runs findViewById again. That is why init can
     * use it even though it is declared further down the class.
     */
    val menuIcon: GambitImageButton
        get() = findViewById<GambitImageButton>(R.id.menuIcon)

    val menuTitle: GambitTextView
        get() = findViewById<GambitTextView>(R.id.menuTitle)

    enum class State {
        SELECTED,
        UNSELECTED
    }

    enum class MenuItemType {
        HOME,
        LATEST,
        DISCOVER,
        EPAPER,
        MENU
    }
}
