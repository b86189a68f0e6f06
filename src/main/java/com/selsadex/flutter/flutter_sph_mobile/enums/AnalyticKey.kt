/*
 * Maps each analytics payload field to the string key it is sent under; for example, SERVICE_FLAG
 * supplies the short key "svc".
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

enum class AnalyticKey(val value: String) {
    LEVEL2SITENAME("level2SiteName"),
    CONTENT_TYPE("contentType"),
    CONTENT_CATEGORY("contentCategory"),

    DEVICE_ID("deviceId"),

    VISITOR_ID("visitorId"),
    AO_VISITOR_ID("aoVisitorId"),
    VISITOR_CATEGORY("visitorCategory"),

    CLICK_LABEL("clickLabel"),
    CLICK_CATEGORY("clickCategory"),
    CLICK_ACTION("clickAction"),
    CLICK_TITLE("clickTitle"),

    SERVICE_FLAG("svc")
}
