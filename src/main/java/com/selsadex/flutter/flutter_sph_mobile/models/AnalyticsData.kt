/*
 * Collects the analytics fields for one event and flattens them into a string map for tracking
 * calls. Instances are built through the companion invoke, which runs a configuration block on a
 * fresh default object. The enum setters store each value's string form. toMap then joins the list
 * fields, drops every null or blank entry and keys the rest by AnalyticKey values.
 */
package com.selsadex.flutter.flutter_sph_mobile.models

import com.selsadex.flutter.flutter_sph_mobile.enums.AnalyticKey
import com.selsadex.flutter.flutter_sph_mobile.enums.ClickAction
import com.selsadex.flutter.flutter_sph_mobile.enums.ClickCategory
import com.selsadex.flutter.flutter_sph_mobile.enums.ClickLabel
import com.selsadex.flutter.flutter_sph_mobile.enums.ClickTitle
import com.selsadex.flutter.flutter_sph_mobile.enums.ContentCategory
import com.selsadex.flutter.flutter_sph_mobile.enums.ContentType
import com.selsadex.flutter.flutter_sph_mobile.enums.ScreenName

data class AnalyticsData(
    var level2SiteName: String? = null,
    var screenNames: List<String> = emptyList(),
    var pageName: String? = null,
    var contentCategory: ContentCategory? = null,
    var contentType: ContentType? = null,
    var clickCategories: List<String> = emptyList(),
    var clickAction: ClickAction? = null,
    var clickLabels: List<String> = emptyList(),
    var clickTitle: String? = null,
    var deviceId: String? = null,
    var visitorId: String? = null,
    var visitorCategory: VisitorCategory? = null,
    var serviceFlag: String? = null,
) {
    companion object {
        /**
         * Lets callers write AnalyticsData { clickAction = ... }, starting from all-default fields
         * and applying the block to that instance.
         */
        operator fun invoke(block: AnalyticsData.() -> Unit) = AnalyticsData().apply(block)
    }

    fun setClickCategory(clickCategory: ClickCategory) {
        // Replaces the whole list with one element rather than appending, so any categories set
        // earlier are lost.
        clickCategories = listOf(clickCategory.value)
    }

    fun setClickLabel(clickLabel: ClickLabel) {
        clickLabels = listOf(clickLabel.value)
    }

    fun setClickTitle(clickTitle: ClickTitle) {
        this.clickTitle = clickTitle.value
    }

    fun setLevel2SiteName(screenName: ScreenName) {
        level2SiteName = screenName.value
    }

    /**
     * Only fields with a non-blank string form are emitted, so screenNames and pageName never
     * appear. For example, clickLabels ["a", " ", "b"] becomes "a::b", while an empty list joins
     * to "" and is dropped, which keeps the !! below from ever seeing null.
     */
    fun toMap(): Map<String, Any> {
        return listOf(
            AnalyticKey.LEVEL2SITENAME to level2SiteName,
            AnalyticKey.CONTENT_CATEGORY to contentCategory?.value,
            AnalyticKey.CONTENT_TYPE to contentType?.value,
            AnalyticKey.CLICK_CATEGORY to concatenateListOfStrings(clickCategories, "::"),
            AnalyticKey.CLICK_ACTION to clickAction?.value,
            AnalyticKey.CLICK_LABEL to concatenateListOfStrings(clickLabels, "::"),
            AnalyticKey.CLICK_TITLE to clickTitle,
            AnalyticKey.DEVICE_ID to deviceId,
            AnalyticKey.VISITOR_ID to visitorId,
            AnalyticKey.VISITOR_CATEGORY to visitorCategory?.userType,
            AnalyticKey.SERVICE_FLAG to serviceFlag
        )
            .filterNot { it.second.isNullOrBlank() }
            .associate { it.first.value to it.second!! }
    }

    /**
     * Blank items are removed before joining, so no empty segments appear between separators.
     */
    private fun concatenateListOfStrings(list: List<String>, separator: CharSequence = ", "): String {
        return list.filterNot { it.isBlank() }.joinToString(separator)
    }
}
