// Stand-ins for the MoEngage in-app enums (vendor SDK, not served).
package com.moengage.inapp.model.enums

enum class ActionType { DISMISS, NAVIGATE, CUSTOM_ACTION, SHARE, COPY_TEXT, CALL, SMS, TRACK_DATA, USER_INPUT, REQUEST_NOTIFICATION_PERMISSION, NAVIGATE_SETTINGS_NOTIFICATIONS, RATING_CHANGE, SET_TEXT, CONDITION_ACTION }

enum class NavigationType { SCREEN, DEEP_LINKING, RICH_LANDING }

enum class InAppPosition { TOP, BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, ANY }
