/*
 * Builds the root view for an HTML in-app campaign: a RelativeLayout that is sized and offset for
 * the system bars and holds a WebView loaded from the campaign's locally stored assets.
 * createPrimaryContainer drives the sequence. It computes the width, reads bar visibility, sets
 * the layout params, adds the web view, then wires the focus and key listeners so that the back
 * key dismisses the campaign through ActionHandler. SystemBarInsetsHelper supplies the width and
 * bar checks, while statusBarHeight, parentViewDimensions, inAppView and createWebView come from
 * the HtmlViewEngine base.
 */
package com.moengage.inapp.internal.engine

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.isLandscapeMode
import com.moengage.core.task.MoETask
import com.moengage.inapp.internal.ActionHandler
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.model.HtmlCampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.actions.DismissAction
import com.moengage.inapp.internal.repository.InAppFileManager
import com.moengage.inapp.model.enums.ActionType

/**
 * This class extends [HtmlViewEngine].
 *
 * It provides implementation for `inApp` specific logic for creating the
 * primary container view
 */
class HtmlInAppViewEngine internal constructor(
    context: Context,
    sdkInstance: SdkInstance,
    payload: HtmlCampaignPayload,
    viewCreationMeta: ViewCreationMeta,
    task: MoETask<*>
) : HtmlViewEngine(context, sdkInstance, payload, viewCreationMeta, task) {

    private val tag = "InApp_11.2.1_HtmlInAppViewEngine"

    /**
     * Creates primary container view for inapp
     *
     * @return [View] created view
     */
    override fun createPrimaryContainer(): View {
        // The view's context is the activity held by InAppModuleManager, not the engine's own
        // context.
        val container = RelativeLayout(InAppModuleManager.getCurrentActivity())

        container.id = 20001

        // Each value is read once and reused for both the log line and the layout decisions, so
        // the logged values match what is applied.
        val (containerWidth, isStatusBarVisible, isNavBarVisible) = Triple(
            getContainerWidth(),
            SystemBarInsetsHelper.isStatusBarVisible(),
            SystemBarInsetsHelper.isNavigationBarVisible()
        )
        sdkInstance.logger.log {
            getPrimaryContainerLogMessage(containerWidth, isStatusBarVisible, isNavBarVisible)
        }

        // Height always fills the parent, and the width comes from getContainerWidth.
        val viewLayoutParams = RelativeLayout.LayoutParams(
            containerWidth,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        // Only the top margin changes: with the status bar visible and statusBarHeight at 63,
        // content starts 63px down; otherwise it starts at 0.
        viewLayoutParams.setMargins(
            0,
            if (isStatusBarVisible) statusBarHeight else 0,
            0,
            0
        )

        container.layoutParams = viewLayoutParams

        // The navigation bar adjustment runs after the layout params are assigned, so it works on
        // the params set above.
        if (isNavBarVisible) {
            setContainerMargin(sdkInstance, container)
        }

        // The web view is placed in this container and pointed at the stored HTML assets for this
        // campaign id.
        createWebView(
            container,
            InAppFileManager(context, sdkInstance).getHtmlAssetsPath(
                payload.campaignId
            )
        )

        handleBackPress(container)

        // Descendants such as the web view may take focus first; the container takes focus only
        // when none of them want it.
        container.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        container.tagForAutomation()

        return container
    }

    private fun getContainerWidth(): Int {
        // In edge-to-edge mode the container spans the full width; otherwise its width is fixed to
        // the parent's measured pixel width.
        val width = if (SystemBarInsetsHelper.isEdgeToEdge()) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            parentViewDimensions.width
        }
        sdkInstance.logger.log {
            "$tag getContainerWidth() : isEdgeToEdge=${SystemBarInsetsHelper.isEdgeToEdge()}, " +
                "isLandscape=${isLandscapeMode(context)}, " +
                "containerWidth=$width"
        }

        return width
    }

    private fun getPrimaryContainerLogMessage(
        containerWidth: Int,
        isStatusBarVisible: Boolean,
        isNavBarVisible: Boolean
    ): String {
        return "$tag createPrimaryContainer() : containerWidth=$containerWidth, " +
            "isStatusBarVisible=$isStatusBarVisible, " +
            "isNavBarVisible=$isNavBarVisible"
    }

    private fun handleBackPress(inAppView: View) {
        sdkInstance.logger.log { getBackPressLogPrefix() }
        inAppView.apply {
            // The view must be clickable and focusable, including in touch mode, for requestFocus
            // to succeed and for key events to reach the key listener below.
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()

            // The focus listener only logs, which helps trace which view holds focus when back
            // presses seem ignored.
            onFocusChangeListener = View.OnFocusChangeListener(
                fun(
                    view: View,
                    hasFocus: Boolean
                ) {
                    onFocusChange(view, hasFocus)
                }
            )

            setOnKeyListener(
                View.OnKeyListener(
                    fun(
                        view: View,
                        keyCode: Int,
                        event: KeyEvent
                    ): Boolean {
                        return handleBackKey(view, keyCode, event)
                    }
                )
            )
        }
    }

    /**
     * Handles back press key
     *
     * @return true if back key is handled
     */
    private fun handleBackKey(
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        try {
            sdkInstance.logger.log {
                "$tag handleBackPress() : onKey() : " + keyCode + " " + event.action
            }
            // The back key is acted on only for ACTION_DOWN, so one press dismisses once; the
            // matching ACTION_UP returns false. Returning true consumes the event.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                sdkInstance.logger.log { "$tag handleBackPress() : on back button pressed" }

                dismissInApp()
                return true
            }
            return false
        } catch (e: Throwable) {
            // Any error is logged and reported as unhandled, which leaves the key to normal system
            // processing.
            sdkInstance.logger.log(1, e) { "$tag handleBackPress(): onKey() : " }
            return false
        }
    }

    private fun dismissInApp() {
        // If the base engine has no inAppView, nothing is dismissed, though handleBackKey still
        // reports the key as handled.
        val inAppView = inAppView ?: return
        // Dismissal follows the same ActionHandler path as a campaign-issued dismiss action, with
        // the payload identifying this campaign.
        ActionHandler(InAppModuleManager.getCurrentActivity(), sdkInstance).onActionPerformed(
            inAppView,
            DismissAction(ActionType.DISMISS),
            payload
        )
    }

    private fun getBackPressLogPrefix(): String {
        return "$tag handleBackPress() : "
    }

    private fun onFocusChange(
        view: View,
        hasFocus: Boolean
    ) {
        // findFocus returns null when nothing in this view's hierarchy holds focus, and the log
        // then shows null.
        sdkInstance.logger.log {
            "$tag handleBackPress(): onFocusChanged() : id: " + view.id +
                " hasFocus:" + hasFocus +
                " focusId: " +
                view.findFocus()?.id
        }
    }
}
