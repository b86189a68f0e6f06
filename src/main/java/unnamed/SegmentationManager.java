/*
 * Prepares and evaluates user segmentation for feature flags. setupSegmentation must run first: it
 * stores a SegmentationContext holding the settings, feature and user context. When the feature,
 * or any holdout group, needs the gateway service, it fetches user details through a one-hour
 * cache in SdkConfig.cache and attaches the parsed GatewayService to the user context.
 * validateSegmentation then turns a DSL string or object into JSON and matches it against the
 * stored context. It returns false if setup has not run or if anything throws.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.vwo.packages.logger.enums.LogLevelEnum;
import com.renvitor.RenvitorClient;
import com.renvitor.models.Feature;
import com.renvitor.models.HoldoutGroup;
import com.renvitor.models.Settings;
import com.renvitor.models.user.GatewayService;
import com.renvitor.models.user.RenvitorUserContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SegmentationManager {

    /**
     * Null until setupSegmentation runs, and validateSegmentation returns false while it is null.
     */
    public SegmentationContext segmentationContext;

    /**
     * Returns the cached response while its stored expiry is still in the future. Otherwise it
     * posts the request to /get-user-details and returns the reply. With no cache configured, the
     * expiry reads as -1, so every call goes to the network.
     */
    public final String getUserDetails(Map headers, FlagRequest request) {
        FlagCache flagCache = SdkConfig.cache;
        long expiryTime = flagCache == null ? -1L : flagCache.getExpiry(flagCache.expiryKey(request.getId(), request.getKey()));
        // For example, a reply cached at time T gets expiry T+3600000. A call at T+3599999 reads
        // the cache, while a call at T+3600001 posts again.
        if (expiryTime == -1L || System.currentTimeMillis() > expiryTime) {
            String httpPost = HttpClient.INSTANCE.send(headers, "/get-user-details", request, "application/json");
            // A null reply is returned without touching the cache, so the next call tries the
            // network again.
            if (httpPost != null) {
                flagCache = SdkConfig.cache;
                if (flagCache != null) {
                    flagCache.putData(flagCache.dataKey(request.getId(), request.getKey()), httpPost);
                }
                // The cached response stays valid for one hour
                long expiryTime2 = System.currentTimeMillis() + 3600000;
                flagCache = SdkConfig.cache;
                if (flagCache != null) {
                    flagCache.putExpiry(flagCache.expiryKey(request.getId(), request.getKey()), expiryTime2);
                    return httpPost;
                }
            }
            return httpPost;
        }
        FlagCache flagCache2 = SdkConfig.cache;
        return flagCache2 == null ? null : flagCache2.getData(flagCache2.dataKey(request.getId(), request.getKey()));
    }

    /**
     * Each call replaces any earlier context, even when it returns early below.
     */
    public final void setupSegmentation(Settings settings, Feature feature, RenvitorUserContext context, FlagRequest request) {
        settings.getClass();
        feature.getClass();
        context.getClass();
        request.getClass();
        boolean noGatewayHoldouts;
        request.getClass();
        SegmentationContext segmentationContext = new SegmentationContext(request);
        this.segmentationContext = segmentationContext;
        segmentationContext.userContext = context;
        segmentationContext.settings = settings;
        segmentationContext.feature = feature;
        SdkConfig sdkConfig = SdkConfig.INSTANCE;
        String userAgent = sdkConfig.getUserAgent();
        userAgent.getClass();
        // An empty user agent ends setup after the context is stored, so no gateway lookup
        // happens.
        if (userAgent.length() == 0) {
            return;
        }
        List<HoldoutGroup> holdoutGroups = settings.getHoldoutGroups();
        List isHoldoutRequired = null;
        if (holdoutGroups != null) {
            isHoldoutRequired = new ArrayList();
            for (HoldoutGroup holdoutGroup : holdoutGroups) {
                HoldoutGroup it = holdoutGroup;
                if (Intrinsics.areEqual(it.isGatewayServiceRequired(), true)) {
                    isHoldoutRequired.add(holdoutGroup);
                }
            }
        }
        // True when the settings list no holdout groups, or when none marks
        // isGatewayServiceRequired as true. A null flag counts as not required.
        noGatewayHoldouts = (isHoldoutRequired == null || isHoldoutRequired.isEmpty());
        boolean isGatewayServiceRequired = feature.isGatewayServiceRequired();
        if (isGatewayServiceRequired || !noGatewayHoldouts) {
            // Gateway data already on the user context is kept and not fetched again.
            if (context.getVwo() != null) {
                return;
            }
            HashMap headers = new HashMap();
            sdkConfig = SdkConfig.INSTANCE;
            String userAgent2 = sdkConfig.getUserAgent();
            userAgent2.getClass();
            if (userAgent2.length() == 0) {
                return;
            }
            headers.put("userAgent", sdkConfig.getUserAgent());
            Integer accountId = settings.getAccountId();
            // The accountId header is sent only when the settings hold an account id.
            if (accountId != null) {
                String valueOf = String.valueOf(accountId.intValue());
                valueOf.getClass();
                headers.put("accountId", valueOf);
            }
            try {
                GatewayService gatewayService = null;
                String userDetails = getUserDetails(headers, request);
                if (userDetails != null) {
                    RenvitorClient.Companion.getClass();
                    gatewayService = (GatewayService) RenvitorClient.objectMapper.c(userDetails, GatewayService.class);
                }
                context.setVwo(gatewayService);
            } catch (Exception e) {
                FlagLogger flagLogger = FlagLogger.shared;
                Map errorDataMap = Maps.mapOf(ErrorPairFactory.of("err", SettingsQueries.INSTANCE.getErrorMessage(e)));
                Map errorVariablesMap = kotlin.collections.a.l(ErrorPairFactory.of("an", "getFlag"), ErrorPairFactory.of("uuid", context.getUuid$fme_android_release(request)), ErrorPairFactory.of("sId", context.getSessionId$fme_android_release()));
                flagLogger.logMessage("ERROR_SETTING_SEGMENTATION_CONTEXT", errorDataMap, errorVariablesMap, true, request);
            }
        }
    }

    public final boolean validateSegmentation(Object dslOrTags, Map properties, FlagRequest request) {
        dslOrTags.getClass();
        properties.getClass();
        try {
            JsonElement parsedJson;
            // A String is parsed as JSON text, and any other object is serialized to a JSON tree
            // with Gson.
            if (dslOrTags instanceof String) {
                RenvitorClient.Companion.getClass();
                parsedJson = RenvitorClient.objectMapper.a(dslOrTags.toString());
            } else {
                RenvitorClient.Companion.getClass();
                RenvitorClient.objectMapper.getClass();
                dslOrTags.getClass();
                JsonElement tmpOobject = RenvitorClient.gson.toJsonTree(dslOrTags);
                tmpOobject.getClass();
                parsedJson = tmpOobject;
            }
            SegmentationContext currentContext = this.segmentationContext;
            if (currentContext == null) {
                return false;
            }
            return currentContext.matches(parsedJson, properties);
        } catch (Exception err) {
            // The error is logged only when a request carrying a logger is given, and the result
            // is false either way.
            if (request != null) {
                FlagLogger logger = request.logger;
                if (logger != null) {
                    LogLevelEnum logLevelEnum = LogLevelEnum.ERROR;
                    String responseString = "Exception occurred validate segmentation ";
                    String strMessage = err.getMessage();
                    String message = Intrinsics.stringPlus(responseString, strMessage);
                    logger.log(logLevelEnum, message, null);
                }
            }
            return false;
        }
    }
}
