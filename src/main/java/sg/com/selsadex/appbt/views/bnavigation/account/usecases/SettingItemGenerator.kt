/*
 * Builds the ordered list of SettingItem rows for the account settings screen, deciding which rows
 * appear from the login state, user type, subscriber status and Google-user flag that LoginManager
 * reports. generate() is the entry point: it calls the row builders in display order, and each
 * builder returns one SettingItem, most of them with a localized title in upper case. The builders
 * read the context and loginManager passed to DefaultSettingItemGenerator. The four header rows
 * all use id 0, so ids are not unique across the list.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import android.content.Context
import android.content.res.Resources
import android.view.View
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.enums.SettingsType
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.UserType

class SettingItemGenerator(
    context: Context,
    loginManager: LoginManager,
    remoteConfigProvider: RemoteConfigProvider
) : DefaultSettingItemGenerator(context, loginManager, remoteConfigProvider) {

    /**
     * Rows are appended in screen order, and each line() separator ends one group: account,
     * appearance, text-to-speech speed, then support. For example, a logged-out non-Google user
     * for whom shouldShowFingerPrintOptions() is false gets the header, the login row, newsletter
     * and notifications, then the appearance, speed and support groups, with connected devices
     * added only if isSubscriber() is true.
     */
    override fun generate(): List<SettingItem> {
        val resource = context.resources
        val list = mutableListOf<SettingItem>()


        list.add(headerSetting(resource))
        // The greeting row (id 23) appears only while logged in, and String.format fills
        // logged_in_message with the session username.
        if (loginManager.isUserLoggedIn()) {
            list.add(
                SettingItem(
                    id = 23,
                    type = SettingsType.DESCRIPTION,
                    title = String.format(
                        resource.getString(R.string.logged_in_message),
                        loginManager.userSession.getUsername()
                    )
                )
            )
        }
        // isGoogleUser gates four rows: a Google user skips this row, the fingerprint row and
        // the connected devices row, and is the only user given the subscription row.
        if (!loginManager.userSession.isGoogleUser)
            list.add(subscribeNow(resource))
        // The fingerprint row needs both the LoginManager option check and a non-Google session.
        if (loginManager.shouldShowFingerPrintOptions() && !loginManager.userSession
                .isGoogleUser
        )
            list.add(fingerprint(resource))
        list.add(subscribeToNewsletter(resource))
        // Both e-paper rows need a logged-in session whose type is PAID, so LITE and REGISTERED
        // users do not get them.
        if (loginManager.isUserLoggedIn() && loginManager.getUserType() == UserType.PAID) {
            list.add(autoDownloadEpaper(resource))
            list.add(downloaded(resource))
        }
        list.add(notifications(resource))
        // Connected devices needs isSubscriber() and a non-Google session.
        if (loginManager.isSubscriber() && !loginManager.userSession.isGoogleUser)
            list.add(connected(resource))

        if (loginManager.userSession.isGoogleUser)
            // getSubscriptionName() supplies the row's subTitle.
            list.add(subscription(resource, getSubscriptionName()))
        list.add(line())
        list.add(appearanceHeader(resource))
        // appearance() and textToSpeechSpeed() take no Resources, unlike the headers above them.
        list.add(appearance())
        list.add(line())
        list.add(textToSpeechSpeedHeader(resource))
        list.add(textToSpeechSpeed())
        list.add(line())
        list.add(supportHeader(resource))
        list.add(faq(resource))
        list.add(customerService(resource))
        list.add(enquiry(resource))
        list.add(policy(resource))
        list.add(term(resource))
        list.add(openSourceLicense(resource))
        // This row is built with isLast = true, so it has to remain the final add.
        list.add(version(context))

        return list
    }

    /**
     * Headers carry only id, title and type HEADER, and the other three headers follow the same
     * shape.
     */
    override fun headerSetting(resource: Resources): SettingItem {
        return SettingItem(
            id = 0,
            title = resource.getString(R.string.manage_account).uppercase(),
            type = SettingsType.HEADER
        )
    }

    /**
     * The three vals are assigned once in each branch, so the when has to cover every UserType for
     * the code to compile. PAID and LITE get an empty title with the logout action, REGISTERED
     * gets the become-subscriber title with logout, and LOGGED_OUT gets the register title with
     * the login action and SubStatus.LOGGED_OUT.
     */
    override fun subscribeNow(resource: Resources): SettingItem {
        val title: String
        val message: String
        val subStatus: SettingItem.SubStatus
        when (loginManager.getUserType()) {
            UserType.PAID, UserType.LITE -> {
                title = ""
                message = resource.getString(R.string.settings_logout).uppercase()
                subStatus = SettingItem.SubStatus.LOGGED_IN
            }
            UserType.REGISTERED -> {
                title = resource.getString(R.string.become_subscriber).uppercase()
                message = resource.getString(R.string.settings_logout).uppercase()
                subStatus = SettingItem.SubStatus.LOGGED_IN
            }
            UserType.LOGGED_OUT -> {
                message = resource.getString(R.string.settings_login).uppercase()
                subStatus = SettingItem.SubStatus.LOGGED_OUT
                title = resource.getString(R.string.register_for_an_account).uppercase()
            }
        }
        // subscriberTextVisibility is always View.GONE on this row, whichever branch ran.
        return SettingItem(
            id = 1,
            type = SettingsType.WITH_TEXT_BOLD,
            title = title,
            message = message,
            subStatus = subStatus,
            userType = loginManager.getUserType(),
            subscriberTextVisibility = View.GONE
        )
    }

    /**
     * isChecked follows the fingerprint choice LoginManager reports for this user.
     */
    override fun fingerprint(resource: Resources): SettingItem {
        return SettingItem(
            id = 5,
            type = SettingsType.TOGGLE,
            title = resource.getString(R.string.fingerprint).uppercase(),
            isChecked = loginManager.userAllowedFingerPrint()
        )
    }

    /**
     * Newsletter has no analyticInfo or resourceId, unlike the rows that open a tracked screen.
     */
    override fun subscribeToNewsletter(resource: Resources): SettingItem {
        return SettingItem(
            id = 12,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.subscribe_to_newsletter).uppercase()
        )
    }

    /**
     * Always produced with isChecked = true; no stored preference is read here.
     */
    override fun autoDownloadEpaper(resource: Resources): SettingItem {
        return SettingItem(
            id = 18,
            type = SettingsType.TOGGLE,
            title = resource.getString(R.string.auto_download_epaper).uppercase(),
            isChecked = true
        )
    }

    /**
     * analyticInfo is filled from an analytics screen name, as in notifications, faq, policy and
     * term.
     */
    override fun downloaded(resource: Resources): SettingItem {
        return SettingItem(
            id = 3,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.downloaded_epaper).uppercase(),
            analyticInfo = AnalyticManager.ScreenName.DOWNLOADED_ISSUES.value

        )
    }

    override fun notifications(resource: Resources): SettingItem {
        return SettingItem(
            id = 19,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.notifications).uppercase(),
            analyticInfo = AnalyticManager.ScreenName.EDIT_NOTIFICATION.value

        )
    }

    /**
     * Connected devices is a plain WITH_IMAGE row with no analyticInfo.
     */
    override fun connected(resource: Resources): SettingItem {
        return SettingItem(
            id = 4,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.connected_devices).uppercase()
        )
    }

    /**
     * iapSubscriptionId carries the purchase id of the session's in-app purchase; generate() adds this row
     * only for Google users.
     */
    override fun subscription(resource: Resources, subscriptionName: String): SettingItem {
        // resourceId puts the right-arrow drawable on this row, as policy and term also do.
        return SettingItem(
            id = 33,
            type = SettingsType.SUBSCRIPTION,
            title = resource.getString(R.string.subscription).uppercase(),
            subTitle = subscriptionName,
            resourceId = R.drawable.ic_keyboard_arrow_right,
            iapSubscriptionId = loginManager.userSession.inAppPurchaseData.purchaseId
        )
    }

    /**
     * Support header opens the final group, which runs from faq through version.
     */
    override fun supportHeader(resource: Resources): SettingItem {
        return SettingItem(
            id = 0,
            type = SettingsType.HEADER,
            title = resource.getString(R.string.support).uppercase()
        )
    }

    override fun faq(resource: Resources): SettingItem {
        return SettingItem(
            id = 7,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.faqs_and_help).uppercase(),
            analyticInfo = AnalyticManager.ScreenName.FAQ.value
        )
    }

    /**
     * customerService and enquiry carry no analyticInfo or resourceId.
     */
    override fun customerService(resource: Resources): SettingItem {
        return SettingItem(
            id = 21,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.email_customer_service).uppercase()
        )
    }

    override fun enquiry(resource: Resources): SettingItem {
        return SettingItem(
            id = 10,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.advertising_enquiry).uppercase()
        )
    }

    /**
     * Policy and term are the only WITH_IMAGE rows that set both analyticInfo and the arrow
     * drawable.
     */
    override fun policy(resource: Resources): SettingItem {
        return SettingItem(
            id = 15,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.privacy_policy).uppercase(),
            analyticInfo = AnalyticManager.ScreenName.PRIVACY_POLICY.value,
            resourceId = R.drawable.ic_keyboard_arrow_right
        )
    }

    override fun term(resource: Resources): SettingItem {
        return SettingItem(
            id = 14,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.terms_and_conditions).uppercase(),
            analyticInfo = AnalyticManager.ScreenName.TERM_AND_CONDITIONS.value,
            resourceId = R.drawable.ic_keyboard_arrow_right
        )
    }

    /**
     * The title is the version label, a space and Utils.getAppVersionName(), and unlike the other
     * rows it is not upper-cased. If the label is "Version" and the name is "1.2.3", the title is
     * "Version 1.2.3". It reads resources from the Context argument rather than from a Resources
     * parameter.
     */
    override fun version(context: Context): SettingItem {
        return SettingItem(
            id = 11,
            type = SettingsType.WITH_TEXT_BOLD,
            title = context.resources.getString(R.string.version) + " "
                    + Utils.getAppVersionName(),
            isLast = true
        )
    }

    /**
     * Speed header sits between two line() separators, above the textToSpeechSpeed() row.
     */
    override fun textToSpeechSpeedHeader(resource: Resources): SettingItem {
        return SettingItem(
            id = 0,
            type = SettingsType.HEADER,
            title = resource.getString(R.string.text_to_speech_speed).uppercase()
        )
    }

    override fun appearanceHeader(resource: Resources): SettingItem {
        return SettingItem(
            id = 0,
            type = SettingsType.HEADER,
            title = resource.getString(R.string.appearance).uppercase()
        )
    }

}
