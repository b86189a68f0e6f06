/*
 * Shared constants for the in-app module: view ID bases, sync intervals and delays, server error
 * codes, request and payload keys, stats and frequency-capping keys, event names, campaign types
 * and statuses, and user-facing error messages. CampaignResponseHandler compares E001 and E002
 * against server error codes, and it writes IN_APP_CAMPAIGN_STATUS_IN_ACTIVE during segment
 * re-evaluation. Units differ from constant to constant: some are seconds, one is minutes and one
 * is milliseconds. Check each comment before reusing a value.
 */
package com.moengage.inapp.internal

internal const val WIDGET_BASE_ID = 30000

internal const val HTML_CONTAINER_ID = 20001

internal const val CONTAINER_BASE_ID = 20000

internal const val TEST_IN_APP_PERIODIC_SYNC_INTERVAL = 20L

internal const val SEGMENT_RE_EVALUATION_SYNC_DELAY = 180L

/**
 * Compared as an exact string. In the batch path it only counts when paired with status 412.
 */
internal const val ERROR_CODE_SEGMENTATION_RE_EVALUATION = "E002"

/**
 * Compared as an exact string. In the batch path it only counts when paired with status 410.
 */
internal const val ERROR_CODE_GLOBAL_CONTROL_GROUP = "E001"

/**
 * Minimum interval for the periodic user activity frequency-capping sync.
 */
internal const val FC_USER_ACTIVITY_PERIODIC_SYNC_MIN_INTERVAL = 5L // Minutes

/**
 * MODULE_TAG repeats this version. CampaignResponseHandler also hardcodes the same prefix in its
 * tag string instead of referencing MODULE_TAG.
 */
internal const val INAPP_VERSION = "11.2.1"

internal const val MODULE_TAG = "InApp_11.2.1_"

/**
 * 900 seconds is 15 minutes.
 */
internal const val DEFAULT_API_SYNC_INTERVAL = 900L // Default API sync interval (in seconds)

internal const val REQUEST_ATTR_ATTR_SDK_META = "meta"

internal const val KEY_MOE_CAMPAIGN_ID = "moe_campaign_id"

internal const val ATTR_KEY_IN_APP_DISMISS_SOURCE = "source"

internal const val ATTR_VAL_CONTEXT_CHANGE = "context_change"

internal const val ATTR_VAL_AUTO_DISMISS = "auto_dismiss"

internal const val ATTR_VAL_APP_BACKGROUND = "app_background"

internal const val IN_APP_TEMPLATE_TYPE_POP_UP = "POP_UP"

internal const val IN_APP_TEMPLATE_TYPE_NON_INTRUSIVE = "NON_INTRUSIVE"

internal const val IN_APP_TEMPLATE_TYPE_FULL_SCREEN = "FULL_SCREEN"

internal const val IN_APP_TEMPLATE_TYPE_SELF_HANDLED = "SELF_HANDLED"

internal const val IN_APP_STATS_VERSION_V1 = 1

internal const val IN_APP_STATS_VERSION_V2 = 2

internal const val IN_APP_STATS_KEY_T = "t"

internal const val IN_APP_STATS_KEY_CIDS = "cids"

internal const val FREQUENCY_CAPPING_FREQUENCY_DATA = "frequency_data"

/**
 * Short key strings for frequency-capping data. They are compared as exact strings, so their
 * values must stay as they are.
 */
internal const val FC_LAST_HOUR = "LH"

internal const val FC_SCREEN_LOAD = "s_l"

internal const val FC_SESSION_START = "s_s"

internal const val FC_CUSTOM_EVENTS = "c_e"

internal const val FC_ALL_CAMPAIGNS = "a_c"

internal const val FC_ALL_TAGS = "all_t"

internal const val FC_ANY_TAGS = "any_t"

internal const val FC_LAST_UPDATED = "last_updated"

internal const val USER_ACTIVITY_FC_SYNC_WORK_TAG_SUFFIX =
    "_user_activity_fc_sync_work"

/**
 * Default global delay. The duration is specified in seconds
 */
internal const val DEFAULT_GLOBAL_DELAY_IN_APP = 900L

/**
 * Sync InAppMeta task
 */
internal const val SYNC_IN_APP_META_TASK = "SYNC_IN_APP_META_TASK"

/**
 * Default session expiry time is an hour, the duration is specified in milliseconds.
 */
internal const val TEST_IN_APP_SESSION_EXPIRY_TIME = 3600000

/**
 * Event name triggered on meta sync fail.
 */
internal const val EVENT_NAME_META_SYNC_FAIL = "TEST_INAPP_META_SYNC_FAIL"

/**
 * Event name triggered when session is started.
 */
internal const val EVENT_NAME_SESSION_STARTED = "TEST_INAPP_SESSION_STARTED"

/**
 * Event name triggered on session terminated.
 */
internal const val EVENT_NAME_SESSION_TERMINATION = "TEST_INAPP_SESSION_TERMINATED"

/**
 * Event names are plain strings, so callers compare them exactly and case-sensitively.
 */
internal const val EVENT_NAME_EVENT_TRIGGERED = "TRIGGER_TEST_INAPP_EVENT_TRIGGERED"

internal const val EVENT_NAME_SHOW_IN_APP_TRIGGERED =
    "SHOW_INAPP_TRIGGERED"

internal const val EVENT_NAME_SHOW_SELF_HANDLED_TRIGGERED =
    "SHOW_SELF_HANDLED_TRIGGERED"

internal const val EVENT_NAME_SHOW_MULTIPLE_SELF_HANDLED_TRIGGERED =
    "SHOW_MULTIPLE_SELF_HANDLED_TRIGGERED"

internal const val EVENT_NAME_SHOW_NUDGE_TRIGGERED =
    "SHOW_NUDGE_TRIGGERED"

internal const val EVENT_NAME_CONDITION_EVALUATION_FAIL =
    "TRIGGER_TEST_INAPP_CONDITION_EVALUATION_FAIL"

internal const val EVENT_NAME_ACTIVITY_LAUNCHED =
    "ACTIVITY_LAUNCHED"

/**
 * 86400 seconds per day times 60 gives 5,184,000 seconds. The 60L literal makes the multiplication
 * Long.
 */
internal const val SIXTY_DAYS_SECONDS = 86400 * 60L

/**
 * Statistics are grouped 30 per batch.
 */
internal const val STATISTICS_BATCH_SIZE = 30

/**
 * A zero timestamp is the default last-sync time.
 */
internal const val DEFAULT_LAST_SYNC_TIME = 0L

internal const val EVENT_ATTRIBUTE_FLOW_TWO_STEP_OPT_IN = "two step opt-in"

internal const val EVENT_NAME_NOTIFICATION_CLICK = "TEST_INAPP_NOTIFICATION_CLICKED"

internal const val EVENT_NAME_CONTEXT_RESET = "CONTEXT_RESET"

internal const val EVENT_NAME_CONTEXT_SET = "CONTEXT_SET"

internal const val EVENT_NAME_SESSION_CHANGED = "MOE_USER_SESSION_CHANGED"

internal const val ERROR_MESSAGE_TEST_CAMPAIGN =
    "Something went wrong. Could not show in-app.\n Try again or Contact MoEngage Support."

/**
 * The concatenation leaves a newline followed by four spaces inside the message text.
 */
internal const val ERROR_MESSAGE_COULD_NOT_CREATE_VIEW =
    "Something went wrong in creating the in-app view. Cannot show in-app.\n" +
        "    Try again or Contact MoEngage Support."

internal const val ERROR_MESSAGE_INAPP_EXCEEDING_DEVICE_DIMENSION =
    "Created in-app exceeds screen dimensions.\n Cannot show in-app, please check and edit the" +
        " in-app template on MoEngage Dashboard."

internal const val ERROR_MESSAGE_UNSUPPORTED_ORIENTATION =
    "Cannot show in-app in the current orientation"

internal const val EVENT_NAME_DELIVERY_FAILURE = "DELIVERY_FAILURE"

internal const val EVENT_NAME_TEST_IN_APP_SHOWN = "TEST_INAPP_SHOWN"

internal const val MULTI_ORIENTATION_THRESHOLD = 2

// Orientation value used when no orientation has been recorded
internal const val ORIENTATION_NOT_RECORDED = -1

/**
 * This is a string, not a class reference, so it must be changed by hand if that activity is moved
 * or renamed.
 */
internal const val MOENGAGE_ACTIVITY_FULLY_QUALIFIED_NAME =
    "com.moengage.inapp.internal.activity.MoEInAppActivity"

internal const val TEST_IN_APP_CAMPAIGN_PATH = "campaign_path_android"

internal const val TEST_IN_APP_EVENTS = "events"

internal const val TEST_IN_APP_KEY_META = "test_inapp_meta"

internal const val TEST_IN_APP_KEY_VERSION = "test_inapp_version"

/**
 * Test in-app data is grouped 100 per batch.
 */
internal const val TEST_IN_APP_BATCH_SIZE = 100

internal const val TEST_IN_APP_KEY_CID_ATTRIBUTES = "moe_cid_attr"

internal const val TEST_IN_APP_KEY_SESSION_START_TIME = "session_start_time"

internal const val TEST_IN_APP_KEY_CAMPAIGN_ID = "campaignId"

internal const val IN_APP_RATING_ATTRIBUTE = "rating"

internal const val IN_APP_CAMPAIGN_TYPE_SESSION = "session"

internal const val IN_APP_CAMPAIGN_TYPE_GENERAL = "general"

internal const val IN_APP_CAMPAIGN_TYPE_SMART = "smart"

internal const val IN_APP_CAMPAIGN_STATUS_ACTIVE = "ACTIVE"

/**
 * CampaignResponseHandler writes this status when the server asks for segment re-evaluation.
 */
internal const val IN_APP_CAMPAIGN_STATUS_IN_ACTIVE = "IN_ACTIVE"

internal const val IN_APP_TRIGGER_KEY_NAME = "name"

internal const val IN_APP_TRIGGER_KEY_OPERATOR = "operator"

internal const val IN_APP_TRIGGER_KEY_VALUE = "value"

internal const val IN_APP_TRIGGER_KEY_ATTRIBUTES = "attributes"

internal const val IN_APP_TRIGGER_KEY_PRIMARY_CONDITION = "primary_condition"

internal const val IN_APP_TRIGGER_SESSION_CONDITION = "session_condition"

internal const val IN_APP_TRIGGER_KEY_INCLUDED_FILTERS = "included_filters"

internal const val IN_APP_TRIGGER_KEY_FILTERS = "filters"

internal const val IN_APP_TRIGGER_TYPE = "trigger_type"

internal const val IN_APP_TRIGGER_TYPE_PUSH_TO_IN_APP = "PUSH_TO_INAPP"

internal const val IN_APP_TRIGGER_OPERATOR_IS = "is"

internal const val IN_APP_ANNOUNCEMENT_MESSAGE = "Popup has appeared"

/**
 * Keys read from push payloads. They must match the payload field names exactly.
 */
internal const val PUSH_ATTR_CAMPAIGN_ID = "cid"

internal const val PUSH_ATTR_IS_TEST_CAMPAIGN = "isTest"

internal const val PUSH_ATTR_TRIGGER_DELAY = "timeDelay"
