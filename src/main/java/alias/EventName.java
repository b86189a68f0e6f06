/*
 * Lists the reserved event names the code sends. Each constant keeps its wire string in a public
 * final field, which is read directly because there is no getter.
 */
package alias;

public enum EventName {
    VWO_VARIATION_SHOWN("vwo_variationShown"),
    VWO_SYNC_VISITOR_PROP("vwo_syncVisitorProp"),
    VWO_ERROR("vwo_log"),
    VWO_INIT_CALLED("vwo_fmeSdkInit"),
    VWO_USAGE_STATS("vwo_sdkUsageStats"),
    VWO_RECOMMENDATION_SHOWN("vwo_recommendation_block_shown"),
    VWO_HOLDOUT("vwo_holdout"),
    VWO_DEBUGGER_EVENT("vwo_sdkDebug"),
    VWO_FE_TRACK_USAGE("vwo_feTrackUsage");

    public final String eventName;

    EventName(String eventName) {
        this.eventName = eventName;
    }
}
