/*
 * Builds the article detail screen on top of the default view implementation. It swaps in a detail
 * layout chosen by the article's display type, and adds a CTA ad, a rewards campaign, toolbar
 * buttons, a font-size slider and a paywall prompt. Display-state changes inflate the layout and
 * then start a CTA ad and campaign load that runs at most once, guarded by ctaAdsCalled and gated
 * on fragment visibility and remote-config flags. Every button and view is looked up again from
 * getRootView() on each call, so calls do nothing when the root or the view is absent. The paywall
 * text creates fresh clickable spans, and listeners given later through the setters are attached
 * to them.
 */
package sg.com.selsadex.appbt.views.details.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner

import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.view.CampaignView

import kotlin.Lazy
import kotlin.math.hypot
import kotlin.math.roundToInt

import org.koin.core.component.inject

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.extension.getAsColor
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.utils.FontSizeUtils
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.menu.RewardsWebViewJavascriptInterface
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.details.ButtonViewStates
import sg.com.selsadex.appbt.views.details.FontAppearanceUpdateView
import sg.com.selsadex.appbt.views.details.PaywallClickableSpan
import sg.com.selsadex.appbt.views.details.listeners.BookmarkClickListener
import sg.com.selsadex.appbt.views.details.listeners.FontAppearanceClickListener
import sg.com.selsadex.appbt.views.details.listeners.ShareClickListener
import sg.com.selsadex.appbt.views.details.listeners.SpeechClickListener
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.UserType
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

/**
 * loginManager is kept as a property because the CTA targeting and the paywall both read the
 * current user type from its session.
 */
@StabilityInferred(parameters = 0)
open class ArticleDetailsFragmentViewImpl constructor(
    val loginManager: LoginManager,
    lifecycleOwner: LifecycleOwner
) : ArticleDetailsFragmentViewDefaultImpl(loginManager, lifecycleOwner) {

    /**
     * Koin lazy injections are resolved on the first .value access, so an unused dependency is
     * never created.
     */
    private val remoteConfigProvider: Lazy<RemoteConfigProvider> = inject()

    private val bookmarkErrorHandler: Lazy<BookmarkErrorHandler> = inject()

    private val ctaArticleView: Lazy<CTAArticleView> = inject()

    /**
     * The campaign view must be declared before the init block, because Kotlin runs initializers
     * in declaration order and the init block reads campaignView.value.
     */
    private val campaignView: Lazy<CampaignView> = inject()

    /**
     * Resolving the campaign view here gives its web view the seamless-login user agent before
     * setupView or loadCampaign run.
     */
    init {
        campaignView.value.customUserAgent = ProductConfig.seamlessLoginWebViewUserAgent
    }

    /**
     * Both spans start as null and are replaced on every updatePaywallDisplay run that shows the
     * prompt; loginSpan is only created for users who are neither registered, lite nor paid.
     */
    private var subscribeSpan: PaywallClickableSpan? = null
    private var loginSpan: PaywallClickableSpan? = null
    /**
     * Set once the CTA and campaign step has run, even if both remote-config flags were off, so
     * later display-state changes and ad loads do not repeat it.
     */
    private var ctaAdsCalled = false

    override fun setCTAAdsClickListener(ctaArticleDetailClickListener: CTAAdsClickListener) {
        ctaArticleView.value.setAdsClickListener(ctaArticleDetailClickListener)
    }

    /**
     * Accessing ctaArticleView.value here creates the CTA view if it was never used, and then
     * destroys it.
     */
    override fun destroy() {
        super.destroy()
        ctaArticleView.value.destroy()
    }

    /**
     * In each of the three handled states the detail layout is inflated before the CTA step, so
     * the ctaLayout and campaignLayout containers can be found. Other states only reach super.
     */
    override fun changeDisplayState(state: ArticleDetailsFragmentView.ArticleDisplayState) {
        if (state is ArticleDetailsFragmentView.ArticleDisplayState.NativeFree) {
            val articleDetail = state.articleDetail
            inflateDetailLayout(articleDetail)
            loadCtaAndCampaign()
        } else if (state is ArticleDetailsFragmentView.ArticleDisplayState.NativePremium) {
            val articleDetail = state.articleDetail
            inflateDetailLayout(articleDetail)
            loadCtaAndCampaign()
        } else if (state is ArticleDetailsFragmentView.ArticleDisplayState.WebUrl) {
            // A WebUrl state may carry no article detail; in that case the current detail layout
            // is kept, but the CTA step is still attempted.
            val articleDetail = state.articleDetail
            if (articleDetail != null) {
                inflateDetailLayout(articleDetail)
            }
            loadCtaAndCampaign()
        }
        super.changeDisplayState(state)
    }

    /**
     * The match is case-insensitive: a type of "Blog" becomes "blog" and selects the opinion
     * layout. Any unknown type, including an empty one, falls back to the regular layout.
     */
    private fun inflateDetailLayout(articleDetail: ArticleDetail) {
        val displayType = articleDetail.display.type.lowercase()
        val detailLayout: Int = when (displayType) {
            "feature" -> {
                R.layout.layout_native_detail_featured
            }

            "blog" -> {
                R.layout.layout_native_detail_opinion
            }

            else -> {
                R.layout.layout_native_detail_regular
            }
        }
        getRootView()?.let { rootView ->
            val detailContainer = rootView.findViewById<ConstraintLayout>(R.id.detailContainer)
            // Clearing the container first means repeated state changes replace the detail layout
            // instead of stacking copies.
            detailContainer.removeAllViewsInLayout()
            val layoutInflater = LayoutInflater.from(rootView.context)
            // The layout is inflated with attachToRoot false so that the container's layout params
            // apply, and it is added explicitly on the next line.
            val layout = layoutInflater.inflate(detailLayout, detailContainer, false)
            detailContainer.addView(layout)
        }
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.inflate(layoutInflater, container, savedInstanceState)
        // Scrolling the article closes the font size slider.
        rootView?.let {
            // The listener is only registered when super produced a root view, while the paywall
            // update below runs either way and returns early if there is no root.
            nestedScrollListeners.add(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> hideFontSizeSlider() })
        }
        updatePaywallDisplay()
        return rootView
    }

    override fun loadAndDisplayAds(articleDetail: ArticleDetail?) {
        super.loadAndDisplayAds(articleDetail)
        loadCtaAndCampaign()
    }

    /**
     * The step runs only when a root view exists and the fragment is visible, so an earlier call
     * while hidden leaves ctaAdsCalled false and a later call can still load.
     */
    private fun loadCtaAndCampaign() {
        getRootView()?.let { rootView ->
            if (isFragmentVisible() && !ctaAdsCalled) {
                if (remoteConfigProvider.value.getBooleanValue("enable_cta_view")) {
                    // Ad targeting pairs the subscriber key with a tag derived from the session's
                    // user type, so paid and free users can receive different creatives.
                    val targetKey = getCustomTargetKeyProvider().subscriber
                    val targetValue = Utils.getSubscriberTag(loginManager.userSession.userType)
                    val adUnitId = if (Utils.isTablet()) {
                        "YOUR_TABLET_NATIVE_AD_UNIT_ID"
                    } else {
                        "YOUR_NATIVE_AD_UNIT_ID"
                    }
                    // The builder calls configure the unit, the template, the container and the
                    // targeting, and loadAd comes last so the request uses all of them.
                    ctaArticleView.value.setAdUnitId(adUnitId = adUnitId)
                        .setAdTemplateId("YOUR_AD_TEMPLATE_ID")
                        .setAdContainer(adContainer = rootView.findViewById(R.id.ctaLayout))
                        .addCustomTargeting(key = targetKey, value = targetValue)
                        .loadAd()
                }
                if (remoteConfigProvider.value.getBooleanValue("enable_gamification")) {
                    val campaignPage = CampaignPage.Article
                    // The JavaScript bridge is built with the root view's context and the same
                    // Article page as the view, so the web content and the native side agree on
                    // the page.
                    campaignView.value.setupView(
                        lifecycleOwner = getLifecycleOwner(),
                        container = rootView.findViewById(R.id.campaignLayout),
                        webViewJavascriptInterface = RewardsWebViewJavascriptInterface(
                            context = rootView.context,
                            campaignPage = campaignPage
                        ),
                        campaignPage = campaignPage
                    )
                    campaignView.value.loadCampaign(campaignPage = campaignPage)
                }

                ctaAdsCalled = true
            }
        }
    }

    /**
     * Wiring uses the button found at call time; if the root view or btnBookmark is missing, only
     * super's handling happens.
     */
    override fun onBookmarkPressed(bookMarkClickListener: BookmarkClickListener) {
        super.onBookmarkPressed(bookMarkClickListener)
        getRootView()?.let { rootView ->
            val button = rootView.findViewById<AppCompatImageButton>(R.id.btnBookmark)
            button?.setOnClickListener { bookMarkClickListener.onBookmarkClick() }
        }
    }

    /**
     * ENABLED gives an enabled, unselected button and DISABLED a disabled one. Every other state,
     * such as CHECKED, keeps the button enabled and selected, which marks the article as
     * bookmarked.
     */
    override fun updateBookmarkButton(states: ButtonViewStates) {
        getRootView()?.let { rootView ->
            val button = rootView.findViewById<AppCompatImageButton>(R.id.btnBookmark)
            button?.let {
                when (states) {
                    ButtonViewStates.ENABLED -> {
                        it.isEnabled = true
                        it.isSelected = false
                    }

                    ButtonViewStates.DISABLED -> {
                        it.isEnabled = false
                        it.isSelected = false
                    }

                    else -> {
                        it.isEnabled = true
                        it.isSelected = true
                    }
                }
            }
        }
    }

    /**
     * Unlike the bookmark button, a DISABLED speech button is also removed from layout with GONE,
     * and the other states make it visible again.
     */
    override fun updateSpeechButton(states: ButtonViewStates) {
        getRootView()?.let { rootView ->
            val button = rootView.findViewById<AppCompatImageButton>(R.id.btnSpeech)
            button?.let {
                when (states) {
                    ButtonViewStates.ENABLED -> {
                        it.visibility = View.VISIBLE
                        it.isEnabled = true
                        it.isSelected = false
                    }

                    ButtonViewStates.DISABLED -> {
                        it.visibility = View.GONE
                        it.isEnabled = false
                        it.isSelected = false
                    }

                    else -> {
                        it.visibility = View.VISIBLE
                        it.isEnabled = true
                        it.isSelected = true
                    }
                }
            }
        }
    }

    override fun onSpeechPressed(speechClickListener: SpeechClickListener) {
        super.onSpeechPressed(speechClickListener)
        getRootView()?.let { rootView ->
            val button = rootView.findViewById<AppCompatImageButton>(R.id.btnSpeech)
            button?.setOnClickListener { speechClickListener.onChangeSpeechState() }
        }
    }

    override fun onSharePressed(shareClickListener: ShareClickListener) {
        super.onSharePressed(shareClickListener)
        getRootView()?.let { rootView ->
            val button = rootView.findViewById<AppCompatImageButton>(R.id.btnShare)
            button?.setOnClickListener { shareClickListener.onShareClick() }
        }
    }

    /**
     * The root view is looked up twice, once for the font button and once for the seek bar, and
     * each is wired only if found.
     */
    override fun onFontAppearancePressed(fontAppearanceClickListener: FontAppearanceClickListener) {
        super.onFontAppearancePressed(fontAppearanceClickListener)
        getRootView()?.let { rootView ->
            val button = rootView.findViewById<AppCompatImageButton>(R.id.btnFontSize)
            button?.setOnClickListener {
                fontAppearanceClickListener.onToggleFontAdjustSlider()
            }
        }
        getRootView()?.let { rootView ->
            val seekBar = rootView.findViewById<AppCompatSeekBar>(R.id.seekBar)
            seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags are forwarded. Progress set in code, as in updateFontScale,
                    // arrives with fromUser false, so it does not feed back into onAdjust.
                    if (fromUser) {
                        fontAppearanceClickListener.onAdjust(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Nothing to do
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Nothing to do
                }
            })
        }
    }

    /**
     * Nothing happens until the font button is attached to a window, so state changes that arrive
     * before the view is laid out are dropped, not deferred.
     */
    override fun updateFontAppearanceButton(states: ButtonViewStates) {
        getRootView()?.let { rootView ->
            val button = rootView.findViewById<AppCompatImageButton>(R.id.btnFontSize)
            button?.let {
                if (it.isAttachedToWindow) {
                    when (states) {
                        ButtonViewStates.ENABLED -> {
                            it.isEnabled = true
                            it.isSelected = false
                            animateHideFontSlider(it)
                        }

                        ButtonViewStates.DISABLED -> {
                            it.isEnabled = false
                            it.isSelected = false
                            animateHideFontSlider(it)
                        }

                        else -> {
                            it.isEnabled = true
                            it.isSelected = true
                            getRootView()?.let { rootView ->
                                rootView.findViewById<View>(R.id.fontAppearancePrompt)?.let { view ->
                                    val cX: Int =
                                        (it.x.roundToInt() + (it.width / 2))
                                    val cY: Int =
                                        (it.y.roundToInt() + (it.height / 2))
                                    // The radius is the distance from (0,0) to the centre, so with
                                    // cX=324 and cY=64 it is hypot(324, 64) ≈ 330.3, large enough
                                    // for the circle to cover the prompt's top-left corner.
                                    val finalRadius: Float =
                                        hypot(cX.toDouble(), cY.toDouble()).toFloat()
                                    val anim = ViewAnimationUtils.createCircularReveal(
                                        view,
                                        cX,
                                        cY,
                                        0f,
                                        finalRadius
                                    )
                                    // The prompt is made visible before the animator starts so
                                    // that the reveal can be seen growing from radius 0.
                                    view.visibility = View.VISIBLE
                                    anim.start()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Animate Font slider to hide and be covered by the Font button
     */
    private fun animateHideFontSlider(fontBtn: AppCompatImageButton) {
        getRootView()?.let { rootView ->
            rootView.findViewById<View>(R.id.fontAppearancePrompt)?.let { view ->
                if (view.isAttachedToWindow) {
                    val cX: Int =
                        (fontBtn.x.roundToInt() + (fontBtn.width / 2))
                    val cY: Int =
                        (fontBtn.y.roundToInt() + (fontBtn.height / 2))
                    // The same centre and radius as the reveal are used, but run in reverse from
                    // the full radius down to 0, so the prompt shrinks back into the button.
                    val initialRadius: Float =
                        hypot(cX.toDouble(), cY.toDouble()).toFloat()
                    val anim = ViewAnimationUtils.createCircularReveal(
                        view,
                        cX,
                        cY,
                        initialRadius,
                        0f
                    )
                    anim.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            // Visibility is switched to GONE only at the end, because switching it
                            // earlier would hide the prompt before the collapse could be seen.
                            view.visibility = View.GONE
                        }
                    })
                    anim.start()
                }
            }
        }
    }

    /**
     * Hides the prompt at once without animation, as used by the scroll listener. The font
     * button's selected state is left unchanged, and a prompt that is already GONE or INVISIBLE is
     * not touched.
     */
    override fun hideFontSizeSlider() {
        getRootView()?.let { rootView ->
            rootView.findViewById<View>(R.id.fontAppearancePrompt)?.let { view ->
                if (view.visibility == View.VISIBLE) {
                    view.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Checked opens the slider through the reveal, Unchecked closes it while keeping the button
     * usable, and Error closes it and disables the button; any other state is ignored.
     */
    override fun changeState(state: FontAppearanceUpdateView.State) {
        if (state is FontAppearanceUpdateView.State.Checked) {
            updateFontAppearanceButton(ButtonViewStates.CHECKED)
        } else if (state is FontAppearanceUpdateView.State.Unchecked) {
            updateFontAppearanceButton(ButtonViewStates.ENABLED)
        } else if (state is FontAppearanceUpdateView.State.Error) {
            updateFontAppearanceButton(ButtonViewStates.DISABLED)
        }
    }

    override fun updateFontScale(scale: Int) {
        super.updateFontScale(scale)
        getRootView()?.let { rootView ->
            val seekBar = rootView.findViewById<AppCompatSeekBar>(R.id.seekBar)
            // The scale is converted into the seek bar's progress range so that the thumb matches
            // the applied font size.
            seekBar?.progress = FontSizeUtils.fontScaleToAppearanceValue(scale)
        }
    }

    /**
     * This has no effect while loginSpan is null, and a later paywall rebuild replaces the span,
     * so the listener has to be set again after each updatePaywallDisplay.
     */
    override fun setOnLogInClickListener(onClick: View.OnClickListener) {
        loginSpan?.listener = onClick
    }

    /**
     * The listener goes both to the clickable span and to super, so that both the inline link and
     * the default implementation's subscribe handling respond.
     */
    override fun setOnSubscribeClickListener(onClick: View.OnClickListener) {
        subscribeSpan?.listener = onClick
        super.setOnSubscribeClickListener(onClick)
    }

    /**
     * A bookmark status of true shows the selected state and false the plain enabled state. An
     * Error is passed to the handler with the root context and leaves the button unchanged, and
     * any other state disables it.
     */
    override fun changeState(state: BookmarkState.State) {
        if (state is BookmarkState.State.UpdateBookmark) {
            if (state.bookmarkStatus) {
                updateBookmarkButton(ButtonViewStates.CHECKED)
            } else {
                updateBookmarkButton(ButtonViewStates.ENABLED)
            }
        } else if (state is BookmarkState.State.Error) {
            getRootView()?.let {
                bookmarkErrorHandler.value.handle(it.context, state.ex)
            }
        } else {
            updateBookmarkButton(ButtonViewStates.DISABLED)
        }
    }

    /**
     * Lite and paid users get no inline prompt, while every other user type gets one with
     * clickable links. The title, details, button text, terms and tint below are applied for all
     * user types.
     */
    override fun updatePaywallDisplay() {
        getRootView()?.let { rootView ->
            val paywallConfig = remoteConfigProvider.value.getPaywallConfig()
            when (loginManager.userSession.userType) {
                UserType.LITE,
                UserType.PAID -> {
                    val customView =
                        rootView.findViewById<AppCompatTextView>(R.id.premium_subscribe_or_login_text)
                    customView?.visibility = View.GONE
                }

                else -> {
                    val customView =
                        rootView.findViewById<AppCompatTextView>(R.id.premium_subscribe_or_login_text)
                    customView?.visibility = View.VISIBLE
                    // LinkMovementMethod is what lets the ClickableSpan instances receive taps;
                    // without it the links would render but not respond.
                    customView?.movementMethod = LinkMovementMethod.getInstance()
                    customView?.apply {
                        val context = rootView.context
                        val subscribeText = paywallConfig.subscribeText
                        val loginNowText = context.getString(R.string.detail_premium_login)
                        val displayText: String
                        val spannableString: SpannableString
                        val linkColor =
                            ContextCompat.getColor(
                                context,
                                R.color.detail_premium_link_color,
                            )
                        // Registered users are already logged in, so they only get the subscribe
                        // link; other users also get a login link.
                        if (loginManager.userSession.userType == UserType.REGISTERED) {
                            displayText = context.getString(
                                R.string.detail_premium_subscribe_only,
                                subscribeText,
                            )
                            spannableString = SpannableString(displayText)
                        } else {
                            displayText = context.getString(
                                R.string.detail_premium_subscribe_or_login,
                                subscribeText,
                                loginNowText,
                            )
                            spannableString = SpannableString(displayText)
                            loginSpan = PaywallClickableSpan()
                            // The spans cover the first occurrence of each text. If the display
                            // text were "Subscribe now or Log in", "Log in" gives start 17 and end
                            // 23. If the text does not occur, indexOf returns -1 and setSpan
                            // throws.
                            val loginNowStartIndex = displayText.indexOf(loginNowText)
                            val loginNowEndIndex = loginNowStartIndex + loginNowText.length
                            spannableString.setSpan(
                                loginSpan,
                                loginNowStartIndex,
                                loginNowEndIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                            spannableString.setSpan(
                                ForegroundColorSpan(linkColor),
                                loginNowStartIndex,
                                loginNowEndIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }
                        // The subscribe span is created after the optional login span, but the
                        // indexes are taken from the same displayText. For "Subscribe now or Log
                        // in" with the subscribe text "Subscribe now", the start is 0 and the end
                        // is 13.
                        subscribeSpan = PaywallClickableSpan()
                        val subscribeStartIndex = displayText.indexOf(subscribeText)
                        val subscribeEndIndex = subscribeStartIndex + subscribeText.length
                        spannableString.setSpan(
                            subscribeSpan,
                            subscribeStartIndex,
                            subscribeEndIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        spannableString.setSpan(
                            ForegroundColorSpan(linkColor),
                            subscribeStartIndex,
                            subscribeEndIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        // The text is assigned after all spans are set, so the view receives the
                        // finished styled string.
                        text = spannableString
                    }
                }
            }
            rootView.findViewById<AppCompatTextView>(R.id.premium_title)?.text =
                paywallConfig.title
            rootView.findViewById<AppCompatTextView>(R.id.premium_details)?.text =
                paywallConfig.details
            rootView.findViewById<AppCompatButton>(R.id.subscribeBtn)?.text =
                paywallConfig.subscribeButtonText
            rootView.findViewById<AppCompatTextView>(R.id.premium_terms_and_conditions)?.text =
                paywallConfig.termsAndConditionsText
            // The tint is applied only when the configured colour string can be parsed; otherwise
            // the button keeps its existing background colour.
            val tintColor: Int? = paywallConfig.subscribeButtonColor.getAsColor()?.toInt()
            tintColor?.let { colour ->
                val subscribeBtn: AppCompatButton? = rootView.findViewById(R.id.subscribeBtn)
                if (subscribeBtn != null) {
                    DrawableCompat.setTint(subscribeBtn.background, colour)
                }
            }
        }
    }

    /**
     * Exposes whether the one-time CTA and campaign step has already run for this view.
     */
    fun isCtaAdsCalled(): Boolean {
        return ctaAdsCalled
    }
}
