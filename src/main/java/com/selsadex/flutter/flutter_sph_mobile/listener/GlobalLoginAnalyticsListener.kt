/*
 * Reports the quota-exceeded login flow to Panoptes as analytics events. Each send method builds a
 * fresh AnalyticsData from the given LoginData with createAnalyticsDataForQuotaExceeded. The
 * screen-view event adds page and screen names to it directly. Click events first pass it through
 * applyQuotaExceededClickEvent for the shared quota-exceeded fields, then add their own labels and
 * title in an apply block. The result is converted with toMap before sending. Panoptes and
 * UserSessionManager come from Koin by lazy injection, so they are resolved on first use, and the
 * biometric callbacks send nothing.
 */
package com.selsadex.flutter.flutter_sph_mobile.listener

import com.selsadex.flutter.flutter_sph_mobile.domains.managers.UserSessionManager
import com.selsadex.flutter.flutter_sph_mobile.enums.ClickAction
import com.selsadex.flutter.flutter_sph_mobile.enums.ClickCategory
import com.selsadex.flutter.flutter_sph_mobile.enums.ClickLabel
import com.selsadex.flutter.flutter_sph_mobile.enums.ClickTitle
import com.selsadex.flutter.flutter_sph_mobile.enums.ContentCategory
import com.selsadex.flutter.flutter_sph_mobile.enums.ContentType
import com.selsadex.flutter.flutter_sph_mobile.enums.ScreenName
import com.selsadex.flutter.flutter_sph_mobile.models.AnalyticsData
import com.selsadex.flutter.flutter_sph_mobile.models.VisitorCategory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.mysph.login.analytics.AnalyticsLogger
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent

class GlobalLoginAnalyticsListener : AnalyticsLogger, KoinComponent {
    private val panoptes: Panoptes by inject()
    private val userSessionManager: UserSessionManager by inject()

    /**
     * Mutates the given object and returns that same instance so callers can chain apply. Callers'
     * apply blocks run after it, so any field they set, such as clickAction in the logout event,
     * replaces the value set here.
     */
    private fun applyQuotaExceededClickEvent(analyticsData: AnalyticsData) : AnalyticsData {
        analyticsData.apply {
            setLevel2SiteName(ScreenName.QUOTA_EXCEEDED)
            setClickCategory(ClickCategory.QUOTA_EXCEEDED)
            setClickLabel(ClickLabel.QUOTA_EXCEEDED)
            clickAction = ClickAction.CLICK
        }
        return analyticsData
    }

    /**
     * Holds the fields common to all quota-exceeded events; each call builds a new object, so
     * events never share state.
     */
    fun createAnalyticsDataForQuotaExceeded(loginData: LoginData) : AnalyticsData {
        val analyticsData = AnalyticsData {
            contentType = ContentType.LISTING
            contentCategory = ContentCategory.FREE
            visitorCategory = VisitorCategory.ANONYMOUS
            // deviceId stays null when the session manager holds no user payload, while missing
            // visitor id or service flags become empty strings.
            deviceId = userSessionManager.userPayload?.deviceId
            visitorId = loginData.aoVisitorId ?: ""
            serviceFlag = loginData.serviceflags ?: ""
        }

        return  analyticsData
    }

    override fun sendQuotaExceededScreenViewEvent(loginData: LoginData) {
        panoptes.sendEvent(
            PanoptesEvent.ScreenView,
            createAnalyticsDataForQuotaExceeded(loginData)
                .apply {
                    // The screen view skips applyQuotaExceededClickEvent, so it sets the site name
                    // itself and carries no click fields.
                    setLevel2SiteName(ScreenName.QUOTA_EXCEEDED)
                    screenNames = listOf(ScreenName.QUOTA_EXCEEDED.value)
                    pageName = ScreenName.QUOTA_EXCEEDED.value
                }
                .toMap()
        )
    }

    override fun sendQuotaExceededOnConfirmationClickEvent(
        loginData: LoginData,
        didConfirm: Boolean,
        selectedSessionIndex: String
    ) {
        // For example, didConfirm true with session index "2" appends "yes" and then "2" to
        // clickLabels, and sets clickTitle to "yes".
        val clickTitle = if (didConfirm) "yes" else "no"

        panoptes.sendEvent(
            PanoptesEvent.CustomAction,
            applyQuotaExceededClickEvent(createAnalyticsDataForQuotaExceeded(loginData))
                .apply {
                    clickLabels += listOf(clickTitle, selectedSessionIndex)
                    // The explicit this is needed because the local clickTitle shadows the
                    // property inside apply.
                    this.clickTitle = clickTitle
                }
                .toMap()
        )
    }

    override fun sendQuotaExceededOnCustomerServiceClickEvent(loginData: LoginData) {
        panoptes.sendEvent(
            PanoptesEvent.CustomAction,
            applyQuotaExceededClickEvent(createAnalyticsDataForQuotaExceeded(loginData))
                .apply {
                    clickLabels += ClickLabel.CUSTOMER_SERVICE.value
                    setClickTitle(ClickTitle.CUSTOMER_SERVICE)
                }
                .toMap()
        )
    }

    override fun sendQuotaExceededOnContinueClickEvent(
        loginData: LoginData,
        selectedSessionIndex: String
    ) {
        panoptes.sendEvent(
            PanoptesEvent.CustomAction,
            applyQuotaExceededClickEvent(createAnalyticsDataForQuotaExceeded(loginData))
                .apply {
                    // The session index is appended after the continue label, in the same order as
                    // the confirmation event.
                    clickLabels += listOf(ClickLabel.CONTINUE.value, selectedSessionIndex)
                    setClickTitle(ClickTitle.CONTINUE)
                }
                .toMap()
        )
    }

    override fun sendQuotaExceededOnCancelClickEvent(loginData: LoginData) {
        panoptes.sendEvent(
            PanoptesEvent.CustomAction,
            applyQuotaExceededClickEvent(createAnalyticsDataForQuotaExceeded(loginData))
                .apply {
                    clickLabels += ClickLabel.CANCEL.value
                    setClickTitle(ClickTitle.CANCEL)
                }
                .toMap()
        )
    }

    override fun sendQuotaExceededOnLogoutEvent(loginData: LoginData) {
        panoptes.sendEvent(
            PanoptesEvent.CustomAction,
            applyQuotaExceededClickEvent(createAnalyticsDataForQuotaExceeded(loginData))
                .apply {
                    // Replaces the CLICK action from applyQuotaExceededClickEvent, so this event
                    // is recorded as a shown toast rather than a click.
                    clickAction = ClickAction.SHOW
                    clickLabels += ClickLabel.TOAST_MESSAGE.value
                    setClickTitle(ClickTitle.TOAST_MESSAGE)
                }
                .toMap()
        )
    }

    /**
     * Biometric callbacks are required by AnalyticsLogger but are left empty here, so no event is
     * sent for them.
     */
    override fun sendBiometricAuthenticationClickEvent(authenticated: Boolean) {}
    override fun sendBiometricEnabledClickEvent(enabled: Boolean) {}
    override fun sendBiometricSettingsEnabledClickEvent(enabled: Boolean) {}
}
