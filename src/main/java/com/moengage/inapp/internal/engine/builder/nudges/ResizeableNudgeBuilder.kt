/*
 * Builds the resize behaviour for nudges that switch between a minimised and a fullscreen size,
 * mainly video nudges. attachDisplaySizeControllers adds two stacked buttons; a click asks
 * getResizeValueAnimator for a 300 ms AnimatorSet that resizes the container chain and the media
 * view together, then finalises layout params in the animator's end callback. When
 * movableResizeHost finds a host for the primary container, the host receives the start, per-frame
 * fraction, end and in-progress signals instead of this class writing the outer layout params. One
 * optional listener, set by handleBackgroundImageForResizeableNudge, is told when a size change
 * starts and ends, and currentDisplaySize records the last requested size.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.GravityInt
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.R
import com.moengage.inapp.internal.getUnspecifiedViewDimension
import com.moengage.inapp.internal.engine.SystemBarInsetsHelper
import com.moengage.inapp.internal.engine.generateBitmapFromRes
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.movablenudges.movableResizeHost
import com.moengage.inapp.internal.engine.movablenudges.utils.MovableNudgeMath
import com.moengage.inapp.internal.engine.movablenudges.utils.PayloadMinimizedRectInput
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.listeners.OnInAppDisplaySizeChangeListener
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.InAppStaticImageType
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.ContainerStyle
import java.io.IOException
import unnamed.isAccessibilityEnabled

internal abstract class ResizeableNudgeBuilder(widgetBuilderMeta: WidgetBuilderMeta) :
    NudgeBuilder(widgetBuilderMeta) {
    /**
     * Single listener slot: each call to setOnInAppDisplaySizeChangeListener replaces the previous
     * listener, and when it is null the start and end notifications do nothing.
     */
    private var onInAppDisplaySizeChangeListener: OnInAppDisplaySizeChangeListener? = null
    private val tag = "InApp_11.2.1_ResizeableNudgeBuilder"

    /**
     * Get the displaySize from the inApp payload
     *
     * @return [DisplaySize] for the payload's primary container
     * @throws CouldNotCreateViewException if displaySize is not specified in payload
     */
    @Throws(CouldNotCreateViewException::class)
    fun getDisplaySize(): DisplaySize {
        // Reads the style through getPrimaryContainerStyle, so a primary container style that is
        // not a ContainerStyle fails with ClassCastException before the null check is reached.
        return getPrimaryContainerStyle().displaySize
            ?: throw CouldNotCreateViewException("'displaySize' is not defined for primary container.")
    }

    /**
     * Get the primary container style from inApp payload
     *
     * @return [ContainerStyle] of the inApp payload
     */
    fun getPrimaryContainerStyle(): ContainerStyle {
        // Unchecked cast: any other style type throws ClassCastException here instead of returning
        // null.
        return widgetBuilderMeta.payload.primaryContainer.style as ContainerStyle
    }

    /**
     * Wires the expand and minimise buttons into controllerContainer and shows the one that leads
     * away from displaySize. primaryContainer is the outer card, mediaContainer's parent is
     * resized to match it, and mediaDimension is the media's own size, used only for its aspect
     * ratio.
     */
    fun attachDisplaySizeControllers(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        controllerContainer: FrameLayout,
        mediaView: View
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag addScreenControllers(): Will try to add displaySize controllers to media controller" }
        // Both buttons share the bottom-end corner of controllerContainer; the code keeps exactly
        // one of them visible so they never overlap on screen.
        val fullscreenButton = getControllerButton(
            Gravity.END or Gravity.BOTTOM,
            R.drawable.moengage_inapp_fullscreen
        )
        // Content descriptions come from the payload's accessibility data and stay null when the
        // payload has no entry for that image type.
        fullscreenButton.contentDescription = widgetBuilderMeta.payload.staticImagesAccessibilityData[InAppStaticImageType.MAXIMIZE]?.contentDescription
        val minimiseButton = getControllerButton(
            Gravity.END or Gravity.BOTTOM,
            R.drawable.moengage_inapp_minimise
        )
        minimiseButton.contentDescription = widgetBuilderMeta.payload.staticImagesAccessibilityData[InAppStaticImageType.MINIMIZE]?.contentDescription

        fullscreenButton.setOnClickListener {
            // Flags the movable host, if any, as resizing before the animator exists, so the host
            // can ignore other movement during the change; both the end and cancel callbacks clear
            // the flag again.
            setMovableResizeInProgress(primaryContainer, true)
            val sizeAnimator = getResizeValueAnimator(
                primaryContainer,
                mediaContainer,
                mediaDimension,
                DisplaySize.FULLSCREEN,
                mediaView
            )
            sizeAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Reports the size being left, not the target: the expand animation starts
                    // from MINIMISED, which the background-image listener uses to make its image
                    // visible.
                    onDisplaySizeChangeStart(DisplaySize.MINIMISED)
                }

                override fun onAnimationEnd(animation: Animator) {
                    val host = movableResizeHost(primaryContainer)
                    // Without a movable host this class finalises the outer layout itself: adding
                    // TOP to the existing gravity and switching the height to MATCH_PARENT leaves
                    // the card filling the parent once the animation has run.
                    if (host == null) {
                        val params = primaryContainer.layoutParams as FrameLayout.LayoutParams
                        params.gravity = params.gravity or Gravity.TOP
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT
                        primaryContainer.layoutParams = params
                    } else {
                        host.onExpandEnd()
                    }
                    // The media container's parent also gets MATCH_PARENT height so that it fills
                    // the fullscreen card rather than keeping the last animated pixel height.
                    val mediaContainerView = mediaContainer.parent as View
                    val mediaContainerParams = mediaContainerView.layoutParams
                    mediaContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    mediaContainerView.layoutParams = mediaContainerParams

                    fullscreenButton.visibility = View.GONE
                    minimiseButton.visibility = View.VISIBLE
                    // A new animator and listener are created on every click, so the listener
                    // removes itself once finished instead of piling up on the set.
                    sizeAnimator.removeListener(this)

                    // Order after the button swap: listeners are told first, then the host gets
                    // the final size and loses its in-progress flag, then subclasses adjust media
                    // layout, and the media view is re-centred last.
                    onDisplaySizeChangeEnd(DisplaySize.FULLSCREEN)
                    syncMovableDisplaySize(primaryContainer, DisplaySize.FULLSCREEN)
                    setMovableResizeInProgress(primaryContainer, false)
                    syncMediaLayoutOnDisplaySizeEnd(primaryContainer, mediaContainer, mediaView, mediaDimension)
                    val videoParams = mediaView.layoutParams as FrameLayout.LayoutParams
                    videoParams.gravity = Gravity.CENTER
                    mediaView.layoutParams = videoParams
                }

                // A cancelled resize skips all final layout work and only clears the host's
                // in-progress flag so the host is not left locked in resize mode.
                override fun onAnimationCancel(animation: Animator) {
                    sizeAnimator.removeListener(this)
                    setMovableResizeInProgress(primaryContainer, false)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            sizeAnimator.start()
            // The size is recorded right after start, before the animation ends, so
            // currentDisplaySize already holds the target while the resize is still running.
            currentDisplaySize = DisplaySize.FULLSCREEN
            syncMovableDisplaySize(primaryContainer, DisplaySize.FULLSCREEN)
        }
        controllerContainer.addView(fullscreenButton)

        minimiseButton.setOnClickListener {
            setMovableResizeInProgress(primaryContainer, true)
            val sizeAnimator = getResizeValueAnimator(
                primaryContainer,
                mediaContainer,
                mediaDimension,
                DisplaySize.MINIMISED,
                mediaView
            )
            sizeAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Only when there is no host: re-applies the payload position gravity, undoing
                    // the TOP flag the expand path added, before the card shrinks.
                    if (movableResizeHost(primaryContainer) == null) {
                        setLayoutGravity(
                            widgetBuilderMeta.sdkInstance,
                            primaryContainer.layoutParams as FrameLayout.LayoutParams,
                            widgetBuilderMeta.payload.position
                        )
                    }
                    onDisplaySizeChangeStart(DisplaySize.FULLSCREEN)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The host, when present, finishes its own minimise; unlike the expand path,
                    // no outer layout params are written here without a host, since the per-frame
                    // updates already left them at WRAP_CONTENT height.
                    movableResizeHost(primaryContainer)?.onMinimizeEnd()
                    minimiseButton.visibility = View.GONE
                    fullscreenButton.visibility = View.VISIBLE
                    sizeAnimator.removeListener(this)

                    onDisplaySizeChangeEnd(DisplaySize.MINIMISED)
                    syncMovableDisplaySize(primaryContainer, DisplaySize.MINIMISED)
                    setMovableResizeInProgress(primaryContainer, false)
                    syncMediaLayoutOnDisplaySizeEnd(primaryContainer, mediaContainer, mediaView, mediaDimension)
                    val videoParams = mediaView.layoutParams as FrameLayout.LayoutParams
                    videoParams.gravity = Gravity.CENTER
                    mediaView.layoutParams = videoParams
                }

                override fun onAnimationCancel(animation: Animator) {
                    sizeAnimator.removeListener(this)
                    setMovableResizeInProgress(primaryContainer, false)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            sizeAnimator.start()
            currentDisplaySize = DisplaySize.MINIMISED
            syncMovableDisplaySize(primaryContainer, DisplaySize.MINIMISED)
        }
        controllerContainer.addView(minimiseButton)

        // Initial state: a card that starts fullscreen shows minimise, a minimised card shows
        // fullscreen.
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                minimiseButton.visibility = View.VISIBLE
                fullscreenButton.visibility = View.GONE
            }

            DisplaySize.MINIMISED -> {
                minimiseButton.visibility = View.GONE
                fullscreenButton.visibility = View.VISIBLE
            }
        }

        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag addScreenControllers(): displaySize controllers added successfully. Default displaySize: $displaySize"
        }

        // Tells the host the starting size once the buttons exist, so host and builder agree
        // before any click.
        syncMovableDisplaySize(primaryContainer, displaySize)
    }

    /**
     * Hook that runs at the end of every resize, after the host has been updated; it does nothing
     * here and subclasses override it to fix up media layout for the new size.
     */
    @Throws(CouldNotCreateViewException::class)
    open fun syncMediaLayoutOnDisplaySizeEnd(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaView: View,
        mediaDimension: ViewDimension
    ) {
    }

    /**
     * Collects the numbers the host needs to place the minimised card: parent size, card width,
     * measured card height, gravity from the payload position and margins. The top margin includes
     * the status bar height only while the status bar is visible, for example margin top 16 plus
     * status bar 63 gives marginTop 79.
     */
    @Throws(CouldNotCreateViewException::class)
    private fun buildPayloadMinimizedRectInput(
        primaryContainerLayout: RelativeLayout,
        minimizedContainerDimension: ViewDimension,
        measuredPrimaryHeight: Int
    ): PayloadMinimizedRectInput {
        // Unchecked cast: the card must already be attached to a ViewGroup parent, otherwise this
        // throws.
        val parent = primaryContainerLayout.parent as ViewGroup
        val margins = getPrimaryContainerStyle().margin.transformMarginForInAppPosition(widgetBuilderMeta.payload.position)
        // Throwaway params exist only so setLayoutGravity can turn the payload position into a
        // gravity value; they are never applied to a view.
        val minimizedLayoutParams = FrameLayout.LayoutParams(minimizedContainerDimension.width, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            setLayoutGravity(widgetBuilderMeta.sdkInstance, it, widgetBuilderMeta.payload.position)
        }

        val statusBarHeight =
            if (SystemBarInsetsHelper.isStatusBarVisible()) widgetBuilderMeta.viewCreationMeta.statusBarHeight else 0

        // The caller passes 0 when the host already has a snapshot, so coercing to at least 0 only
        // guards against a negative height.
        val landingChildH = measuredPrimaryHeight.coerceAtLeast(0)

        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag buildPayloadMinimizedRectInput(): cardW=${minimizedContainerDimension.width}, landingChildH=$landingChildH"
        }
        return PayloadMinimizedRectInput(
            parentW = parent.width,
            parentH = parent.height,
            cardW = minimizedContainerDimension.width,
            landingChildH = landingChildH,
            gravity = minimizedLayoutParams.gravity,
            marginLeft = margins.left,
            marginTop = margins.top + statusBarHeight,
            marginRight = margins.right,
            marginBottom = margins.bottom
        )
    }

    // Temporarily applies the minimised sizes to measure the height of the collapsed card.
    private fun runCollapseMeasureGate(
        primaryContainerLayout: RelativeLayout,
        primaryContainer: FrameLayout,
        mediaView: View,
        minimizedContainerWidth: Int,
        minimizedVideoDimension: ViewDimension
    ): Int {
        // The FrameLayout parameter here receives the caller's mediaContainer, so this is the
        // media container's parent, which is the view the resize code sizes alongside the card.
        val mediaContainerView = primaryContainer.parent as View
        val parent = primaryContainerLayout.parent as? ViewGroup

        // Saves all eight width and height values before touching anything; the restore block
        // below writes them back so the real animation still starts from the current size.
        val oldPrimaryContainerWidth = primaryContainerLayout.layoutParams.width
        val oldPrimaryContainerHeight = primaryContainerLayout.layoutParams.height
        val oldMediaContainerWidth = mediaContainerView.layoutParams.width
        val oldMediaContainerHeight = mediaContainerView.layoutParams.height
        val oldMediaContainerChildWidth = primaryContainer.layoutParams.width
        val oldMediaContainerChildHeight = primaryContainer.layoutParams.height
        val oldVideoWidth = (mediaView.layoutParams as FrameLayout.LayoutParams).width
        val oldVideoHeight = (mediaView.layoutParams as FrameLayout.LayoutParams).height

        (mediaView.layoutParams as FrameLayout.LayoutParams).apply {
            width = minimizedVideoDimension.width
            height = minimizedVideoDimension.height
        }.also { mediaView.layoutParams = it }
        primaryContainer.apply {
            layoutParams.width = minimizedVideoDimension.width
            layoutParams.height = minimizedVideoDimension.height
        }
        mediaContainerView.apply {
            layoutParams.width = minimizedContainerWidth
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        primaryContainerLayout.apply {
            layoutParams.width = minimizedContainerWidth
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Width is measured EXACTLY at the minimised width and height as UNSPECIFIED, so the
        // result is the natural height the card would wrap to once minimised.
        primaryContainerLayout.measure(
            View.MeasureSpec.makeMeasureSpec(minimizedContainerWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        // Coerced to at least 1 so the host never receives a zero-height card even if nothing
        // measurable is inside.
        val landingChildH = primaryContainerLayout.measuredHeight.coerceAtLeast(1)

        // Restoring all changes
        (mediaView.layoutParams as FrameLayout.LayoutParams).apply {
            width = oldVideoWidth
            height = oldVideoHeight
        }.also { mediaView.layoutParams = it }
        primaryContainer.apply {
            layoutParams.width = oldMediaContainerChildWidth
            layoutParams.height = oldMediaContainerChildHeight
        }
        mediaContainerView.apply {
            layoutParams.width = oldMediaContainerWidth
            layoutParams.height = oldMediaContainerHeight
        }
        primaryContainerLayout.apply {
            layoutParams.width = oldPrimaryContainerWidth
            layoutParams.height = oldPrimaryContainerHeight
        }
        // The layout params were edited in place without setting them again, so a layout pass on
        // the parent is requested to make sure the restored sizes are laid out.
        parent?.requestLayout()

        widgetBuilderMeta.sdkInstance.logger.log { "$tag collapseMeasureGate: cardW=$minimizedContainerWidth, measuredH=$landingChildH" }

        return landingChildH
    }

    /**
     * Both helpers below are no-ops when the card has no movable host.
     */
    private fun setMovableResizeInProgress(primaryContainerLayout: RelativeLayout, inProgress: Boolean) {
        movableResizeHost(primaryContainerLayout)?.setResizeInProgress(inProgress)
    }

    private fun setOnInAppDisplaySizeChangeListener(listener: OnInAppDisplaySizeChangeListener) {
        this.onInAppDisplaySizeChangeListener = listener
    }

    private fun syncMovableDisplaySize(primaryContainerLayout: RelativeLayout, displaySize: DisplaySize) {
        movableResizeHost(primaryContainerLayout)?.syncDisplaySize(displaySize)
    }

    @Throws(CouldNotCreateViewException::class)
    fun getResizeValueAnimator(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        mediaView: View
    ): AnimatorSet {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): will try build animator according to displaySize=$displaySize" }
        val primaryContainer = widgetBuilderMeta.payload.primaryContainer
        // Start size is taken from the current layout params, which may hold WRAP_CONTENT or
        // MATCH_PARENT instead of pixels; the steps below replace these with measured values.
        val initViewDimension = ViewDimension(
            primaryContainerLayout.layoutParams.width,
            primaryContainerLayout.layoutParams.height
        )

        // If height is WRAP_CONTENT, get the measured height of the view.
        if (initViewDimension.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            initViewDimension.height =
                getUnspecifiedViewDimension(primaryContainerLayout).height
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): initial view dimension=$initViewDimension" }

        // With a host and a visible navigation bar the fullscreen height leaves room for the bar,
        // for example 2000 minus a 120 bar gives 1880, never going below 1.
        val fullscreenContainerDimension =
            getFullScreenViewDimension(widgetBuilderMeta.viewCreationMeta, primaryContainer.style)
        val resizeHost = movableResizeHost(primaryContainerLayout)
        if (resizeHost != null && SystemBarInsetsHelper.isNavigationBarVisible()) {
            fullscreenContainerDimension.height =
                (fullscreenContainerDimension.height - widgetBuilderMeta.viewCreationMeta.navigationBarHeight).coerceAtLeast(1)
        }
        val fullscreenVideoDimension = ViewDimension(
            fullscreenContainerDimension.width,
            fullscreenContainerDimension.height
        )
        // Fullscreen video keeps the media aspect ratio at full width, using integer division:
        // media 1920x1080 at width 1080 gives height 1080*1080/1920 = 607.
        fullscreenVideoDimension.height =
            mediaDimension.height * fullscreenVideoDimension.width / mediaDimension.width
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): fullscreen video dimension=$fullscreenVideoDimension" }
        val minimisedVideoDimension = getViewDimensionsFromPercentage(
            widgetBuilderMeta.viewCreationMeta.deviceDimensions,
            primaryContainer.style
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): minimised video dimension=$minimisedVideoDimension" }
        // Same aspect-ratio rule for the minimised video: media 1920x1080 at a minimised width of
        // 540 gives height 540*1080/1920 = 303.
        minimisedVideoDimension.height =
            mediaDimension.height * minimisedVideoDimension.width / mediaDimension.width
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): minimised media dimension with updated height=$minimisedVideoDimension" }
        // For MINIMISED the target is fetched again from getViewDimensionsFromPercentage,
        // separately from minimisedVideoDimension, so the height overwrite above is applied to the
        // video dimension only.
        val targetViewDimension = when (displaySize) {
            DisplaySize.FULLSCREEN -> fullscreenContainerDimension

            DisplaySize.MINIMISED ->
                getViewDimensionsFromPercentage(
                    widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                    primaryContainer.style
                )
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): target view dimension=$targetViewDimension" }

        if (resizeHost != null) {
            when (displaySize) {
                DisplaySize.FULLSCREEN -> resizeHost.onExpandStart(
                    targetViewDimension.width,
                    targetViewDimension.height
                )

                DisplaySize.MINIMISED -> {
                    // The collapse measurement is skipped when the host already holds an
                    // expand/collapse snapshot; 0 is then passed as the landing height.
                    val landingChildH = if (resizeHost.hasExpandCollapseSnapshot()) {
                        0
                    } else {
                        runCollapseMeasureGate(
                            primaryContainerLayout,
                            mediaContainer,
                            mediaView,
                            targetViewDimension.width,
                            minimisedVideoDimension
                        )
                    }
                    resizeHost.onMinimizeStart(
                        buildPayloadMinimizedRectInput(
                            primaryContainerLayout,
                            targetViewDimension,
                            landingChildH
                        )
                    )
                }
            }
        }

        // With a host, MATCH_PARENT height and a non-positive width are replaced by real sizes so
        // the width and height interpolation start from pixel values rather than the -1 or -2
        // constants.
        if (resizeHost != null && initViewDimension.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            initViewDimension.height =
                getUnspecifiedViewDimension(primaryContainerLayout).height
        }
        if (resizeHost != null && initViewDimension.width <= 0) {
            initViewDimension.width = primaryContainerLayout.width
        }

        // Video size always goes between the two computed dimensions, from minimised to fullscreen
        // or the reverse, rather than from whatever size the media view currently has.
        val videoViewAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                when (displaySize) {
                    DisplaySize.FULLSCREEN -> updateViewAnimatedDimension(
                        mediaView,
                        minimisedVideoDimension,
                        fullscreenVideoDimension,
                        it.animatedFraction
                    )

                    DisplaySize.MINIMISED -> updateViewAnimatedDimension(
                        mediaView,
                        fullscreenVideoDimension,
                        minimisedVideoDimension,
                        it.animatedFraction
                    )
                }
            }
        }
        // Container animator drives the card and the media container from initViewDimension to
        // targetViewDimension using the same fraction as the video animator.
        val containerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                updateContainerAnimatedDimension(
                    primaryContainerLayout,
                    mediaContainer,
                    initViewDimension,
                    targetViewDimension,
                    it.animatedFraction,
                    displaySize
                )
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): completed" }
        // playTogether runs both animators in parallel, and the interpolator and 300 ms duration
        // set on the set apply to both children, so card and video stay in step.
        return AnimatorSet().apply {
            playTogether(containerAnimator, videoViewAnimator)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300L
        }
    }

    /**
     * Applies one animation frame to the container chain. The width is interpolated by
     * MovableNudgeMath.lerpInt between start and target; the height is interpolated only toward
     * FULLSCREEN, while toward MINIMISED both containers use WRAP_CONTENT and follow the shrinking
     * video.
     */
    private fun updateContainerAnimatedDimension(
        primaryContainerLayout: RelativeLayout,
        primaryContainer: FrameLayout,
        initViewDimension: ViewDimension,
        targetViewDimension: ViewDimension,
        animatedFraction: Float,
        animateToDisplaySize: DisplaySize
    ) {
        val animatedContainerWidth = MovableNudgeMath.lerpInt(
            initViewDimension.width,
            targetViewDimension.width,
            animatedFraction
        )
        val host = movableResizeHost(primaryContainerLayout)
        // Toward MINIMISED this height value is 0 and never used, because every branch below picks
        // WRAP_CONTENT for that case.
        val animatedContainerHeight = if (animateToDisplaySize != DisplaySize.FULLSCREEN) {
            0
        } else {
            MovableNudgeMath.lerpInt(
                initViewDimension.height,
                targetViewDimension.height,
                animatedFraction
            )
        }
        primaryContainer.layoutParams.apply {
            width = animatedContainerWidth
            height = if (animateToDisplaySize == DisplaySize.MINIMISED) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                animatedContainerHeight
            }
        }
        (primaryContainer.parent as View).layoutParams.apply {
            width = animatedContainerWidth
            height = if (animateToDisplaySize == DisplaySize.FULLSCREEN) {
                animatedContainerHeight
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // With a host, the host positions and sizes the outer card from the fraction; only without
        // a host does this method write the outer card's params.
        if (host != null) {
            host.applyResizeFraction(animatedFraction)
        } else {
            primaryContainerLayout.layoutParams.apply {
                width = animatedContainerWidth
                height = if (animateToDisplaySize != DisplaySize.FULLSCREEN) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    animatedContainerHeight
                }
            }
        }
    }

    private fun updateViewAnimatedDimension(
        view: View,
        initViewDimension: ViewDimension,
        targetViewDimension: ViewDimension,
        animatedFraction: Float
    ) {
        // Plain linear interpolation per axis, truncated to Int: width 540 to 1080 at fraction 0.5
        // gives 540 + 540*0.5 = 810.
        val animatedWidth =
            (initViewDimension.width + (targetViewDimension.width - initViewDimension.width) * animatedFraction).toInt()
        val animatedHeight =
            (initViewDimension.height + (targetViewDimension.height - initViewDimension.height) * animatedFraction).toInt()
        // Gravity is forced to CENTER on every frame so the video stays centred while its size
        // changes; the params are set again so the change is laid out.
        view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).also {
            it.gravity = Gravity.CENTER
            it.width = animatedWidth
            it.height = animatedHeight
        }
    }

    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class, IOException::class)
    abstract fun createView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: ViewDimension
    ): View

    /**
     * Builds a square controller icon of 48 dp with 8 dp padding, converted with the density
     * scale: at 2.75 that is 132 px with 22 px padding. Throws IllegalStateException through
     * error() when the drawable cannot be turned into a bitmap.
     */
    fun getControllerButton(@GravityInt gravity: Int, @DrawableRes resId: Int): ImageView {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getControllerButton() : " }
        val imageBitmap = generateBitmapFromRes(widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context, resId)

        if (null != imageBitmap) {
            val imageView = ImageView(widgetBuilderMeta.context)
            val controllerDimension = (48 * widgetBuilderMeta.densityScale).toInt()
            val controllerViewDimension =
                ViewDimension(controllerDimension, controllerDimension)
            imageView.setImageBitmap(imageBitmap)
            imageView.layoutParams =
                FrameLayout.LayoutParams(controllerViewDimension.width, controllerViewDimension.height)
                    .also { it.gravity = gravity }
            val padding = (8 * widgetBuilderMeta.densityScale).toInt()
            imageView.setPadding(padding, padding, padding, padding)
            imageView.isClickable = true
            widgetBuilderMeta.sdkInstance.logger.log { "$tag getControllerButton() : completed" }
            return imageView
        }

        error("getControllerButton() : Couldn't create controller button, imageBitmap is null.")
    }

    /**
     * Open so subclasses can react as well; the base version only forwards to the optional
     * listener.
     */
    open fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
        onInAppDisplaySizeChangeListener?.onDisplaySizeChangeStart(displaySize)
    }

    open fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        onInAppDisplaySizeChangeListener?.onDisplaySizeChangeEnd(displaySize)
    }

    /**
     * Mute state picks which one of the two audio buttons is visible: muted shows audioOffButton,
     * unmuted shows audioOnButton, and the other is always GONE.
     */
    fun handleAudioController(
        isMute: Boolean,
        audioOffButton: View,
        audioOnButton: View
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag handleAudioController(): isMute=$isMute" }
        if (isMute) {
            audioOffButton.visibility = View.VISIBLE
            audioOnButton.visibility = View.GONE
        } else {
            audioOffButton.visibility = View.GONE
            audioOnButton.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the background image hidden while the card is minimised and shown while it is
     * fullscreen. This registers the single size-change listener, replacing any listener set
     * before.
     */
    fun handleBackgroundImageForResizeableNudge(
        containerStyle: ContainerStyle,
        imageView: ImageView
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : " }
        if (containerStyle.displaySize == DisplaySize.MINIMISED) {
            imageView.visibility = View.GONE
        }
        setOnInAppDisplaySizeChangeListener(object : OnInAppDisplaySizeChangeListener {
            // The argument is the size being left: leaving MINIMISED, that is expanding, shows the
            // image at the start; leaving FULLSCREEN hides it at once.
            override fun onDisplaySizeChangeStart(currentDisplaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeStart(): currentDisplaySize: $currentDisplaySize" }
                if (currentDisplaySize == DisplaySize.MINIMISED) {
                    imageView.visibility = View.VISIBLE
                } else {
                    imageView.visibility = View.GONE
                }
            }

            // Ending at MINIMISED hides the image again as a second step after the start callback
            // already did; ending fullscreen keeps the visibility set at start.
            override fun onDisplaySizeChangeEnd(currentDisplaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeEnd(): currentDisplaySize: $currentDisplaySize" }
                if (currentDisplaySize == DisplaySize.MINIMISED) {
                    imageView.visibility = View.GONE
                }
            }
        })
        widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : completed" }
    }

    /**
     * Fades the controller in over 300 ms and, when autoDismiss is set, fades it out 1.5 s later.
     * Calling it while the controller is already VISIBLE returns at once, so repeated taps neither
     * restart the fade nor queue another hide.
     */
    fun showMediaController(controllerView: View, autoDismiss: Boolean) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag showMediaController(): " }
        if (controllerView.visibility == View.VISIBLE) return
        val animation =
            AnimationUtils.loadAnimation(widgetBuilderMeta.context, R.anim.fade_in)
        animation.duration = 300
        animation.fillAfter = true
        controllerView.also {
            it.animation = animation
            it.visibility = View.VISIBLE
        }
        // Auto-hide is skipped when isAccessibilityEnabled returns true, leaving the controls on
        // screen until something else hides them.
        if (autoDismiss && !isAccessibilityEnabled(widgetBuilderMeta.context)) {
            try {
                // Hide the controller with a fade after 1.5 seconds
                controllerView.postDelayed({
                    // Skips the fade-out when the controller was already hidden during the delay.
                    if (controllerView.visibility == View.GONE) return@postDelayed
                    val fadeOut =
                        AnimationUtils.loadAnimation(widgetBuilderMeta.context, R.anim.fade_out)
                    fadeOut.duration = 300
                    fadeOut.fillAfter = false
                    controllerView.also {
                        it.animation = fadeOut
                        it.visibility = View.GONE
                    }
                }, 1500L)
            } catch (e: Throwable) {
                widgetBuilderMeta.sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag showMediaController(): " }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag showMediaController(): completed" }
    }

    /**
     * In this class only the button click handlers assign this, so reading it before any
     * assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var currentDisplaySize: DisplaySize
}
